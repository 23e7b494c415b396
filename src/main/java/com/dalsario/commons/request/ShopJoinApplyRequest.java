/*
 * Request form of ShopJoinApply that adds no fields; its equals, hashCode and toString ignore
 * every inherited field, so distinct instances compare equal.
 */
package com.dalsario.commons.request;

import com.dalsario.commons.domain.ShopJoinApply;

/**
 * <p>
 * 店铺入驻设置表
 * </p>
 *
 */

public class ShopJoinApplyRequest extends ShopJoinApply {


    public String toString() {
        return "ShopJoinApplyRequest()";
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShopJoinApplyRequest)) return false;
        final ShopJoinApplyRequest other = (ShopJoinApplyRequest) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ShopJoinApplyRequest;
    }

    /**
     * Returning a constant keeps this consistent with equals, under which all instances match.
     */
    public int hashCode() {
        return 1;
    }
}
