/*
 * Start and end strings produced by DateUtil.getDateLimit; both null means the range is unbounded.
 */
package com.dalsario.common.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 时间区间 yyyy-MM-dd HH:mm:ss, 为空时不限
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DateLimitUtilVo {

    private String startTime;

    private String endTime;
}
