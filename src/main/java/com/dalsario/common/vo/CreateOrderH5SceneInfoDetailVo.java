/*
 * The h5_info part of the WeChat H5 scene_info; type is preset to Wap, and the snake_case names
 * serve as keys.
 */
package com.dalsario.common.vo;

import lombok.Data;

/**
 * 微信H5支付场景信息
 */
@Data
public class CreateOrderH5SceneInfoDetailVo {

    private String type = "Wap";

    private String wap_url;

    private String wap_name;

    public CreateOrderH5SceneInfoDetailVo(String wap_url, String wap_name) {
        this.wap_url = wap_url;
        this.wap_name = wap_name;
    }
}
