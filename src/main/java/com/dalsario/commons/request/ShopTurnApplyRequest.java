/*
 * Request form of ShopTurnApply that adds no fields; its equals, hashCode and toString ignore
 * every inherited field, so distinct instances compare equal.
 */
package com.dalsario.commons.request;

import com.dalsario.commons.domain.ShopTurnApply;

/**
 * <p>
 * 店铺转让设置表
 * </p>
 *
 */

public class ShopTurnApplyRequest extends ShopTurnApply {


    public String toString() {
        return "ShopTurnApplyRequest()";
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShopTurnApplyRequest)) return false;
        final ShopTurnApplyRequest other = (ShopTurnApplyRequest) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ShopTurnApplyRequest;
    }

    /**
     * Returning a constant keeps this consistent with equals, under which all instances match.
     */
    public int hashCode() {
        return 1;
    }
}
