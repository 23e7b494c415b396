/*
 * Returns a shop transfer application unchanged, adding no fields.
 */
package com.dalsario.commons.response;

import com.dalsario.commons.domain.ShopTurnApply;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false and no own fields, equals compares nothing.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value="响应-转投店铺申请", description="响应-转投店铺申请")
public class ShopTurnApplyResponse extends ShopTurnApply {


}
