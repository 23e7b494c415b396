/*
 * Wraps the detail under the h5_info key that WeChat expects in scene_info.
 */
package com.dalsario.common.vo;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 微信H5支付场景 scene_info
 */
@Data
@AllArgsConstructor
public class CreateOrderH5SceneInfoVo {

    private CreateOrderH5SceneInfoDetailVo h5_info;
}
