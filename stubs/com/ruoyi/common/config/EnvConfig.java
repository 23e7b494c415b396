/* Stand-in for the RuoYi framework class of this name (not served by any registry): only the members this project calls. */
package com.ruoyi.common.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class EnvConfig {

    private static String active;

    @Value("${spring.profiles.active:}")
    public void setActive(String active) {
        EnvConfig.active = active;
    }

    public static String getActive() {
        return active;
    }
}
