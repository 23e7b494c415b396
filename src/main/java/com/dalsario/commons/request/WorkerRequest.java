/*
 * Fields for editing a worker's profile, identified by id: display name, avatar, phone, city,
 * coordinates as strings and an introduction.
 */
package com.dalsario.commons.request;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 技师 编辑
 */
@Data
public class WorkerRequest {

    @ApiModelProperty("技师ID")
    private Long id;

    @ApiModelProperty("技师名称")
    private String workerName;

    @ApiModelProperty("头像")
    private String avatar;

    @ApiModelProperty("联系电话")
    private String phone;

    @ApiModelProperty("城市")
    private String city;

    @ApiModelProperty("经度")
    private String longitude;

    @ApiModelProperty("纬度")
    private String latitude;

    @ApiModelProperty("技师介绍")
    private String describes;
}
