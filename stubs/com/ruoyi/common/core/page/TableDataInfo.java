/* Stand-in for the RuoYi framework class of this name (not served by any registry): only the members this project calls. */
package com.ruoyi.common.core.page;

import java.util.List;

import lombok.Data;

@Data
public class TableDataInfo<T> {

    private long total;

    private List<?> rows;

    private int code;

    private String msg;
}
