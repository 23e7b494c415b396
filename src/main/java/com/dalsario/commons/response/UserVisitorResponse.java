/*
 * Visitor record with the visitor's user name and avatar added; equality includes the inherited
 * UserVisitor fields.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.UserVisitor;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 访客
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserVisitorResponse extends UserVisitor {

    @ApiModelProperty("访客用户名")
    private String visitorUserName;

    @ApiModelProperty("访客头像")
    private String visitorAvatar;
}
