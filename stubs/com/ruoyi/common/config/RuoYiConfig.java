/* Stand-in for the RuoYi framework class of this name (not served by any registry): only the members this project calls. */
package com.ruoyi.common.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RuoYiConfig {

    private static String publicPath;

    @Value("${ruoyi.publicPath:}")
    public void setPublicPath(String publicPath) {
        RuoYiConfig.publicPath = publicPath;
    }

    public static String getPublicPath() {
        return publicPath;
    }
}
