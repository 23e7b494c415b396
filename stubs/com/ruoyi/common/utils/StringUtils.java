/* Stand-in for the RuoYi framework class of this name (not served by any registry): commons-lang3 StringUtils under the framework's name, with its format. */
package com.ruoyi.common.utils;

public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /** Fills the {} placeholders of the template with the parameters in order. */
    public static String format(String template, Object... params) {
        return cn.hutool.core.util.StrUtil.format(template, params);
    }
}
