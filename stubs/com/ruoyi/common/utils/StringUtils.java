/* Stand-in for the RuoYi framework class of this name (not served by any registry): commons-lang3 StringUtils under the framework's name. */
package com.ruoyi.common.utils;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
