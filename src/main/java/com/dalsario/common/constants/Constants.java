package com.dalsario.common.constants;

/**
 * 通用常量
 */
public class Constants {

    /** 星期, 周一开始 */
    public static final String[] WEEK_DAY_ARR = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** 月份 */
    public static final String[] MONTH_ARR = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
}
