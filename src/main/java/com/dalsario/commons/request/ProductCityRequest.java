/*
 * Request form of ProductCity with no fields of its own; equals, hashCode and toString override
 * the parent's and read none of its inherited state.
 */
package com.dalsario.commons.request;

import com.dalsario.commons.domain.ProductCity;

/**
 * 商品城市表
 */

public class ProductCityRequest extends ProductCity {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProductCityRequest)) return false;
        final ProductCityRequest other = (ProductCityRequest) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof ProductCityRequest;
    }

    /**
     * Constant 1 matches equals, which accepts any two instances.
     */
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return "ProductCityRequest()";
    }
}
