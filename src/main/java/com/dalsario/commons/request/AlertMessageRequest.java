/*
 * Request form of AlertMessage that adds no fields; the equals, hashCode and toString below read
 * none of the inherited state.
 */
package com.dalsario.commons.request;

import com.dalsario.commons.domain.AlertMessage;

/**
 * 消息记录表
 */

public class AlertMessageRequest extends AlertMessage {

    @Override
    public String toString() {
        return "AlertMessageRequest()";
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AlertMessageRequest)) return false;
        final AlertMessageRequest other = (AlertMessageRequest) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AlertMessageRequest;
    }

    /**
     * A constant keeps hash codes consistent with equals, under which any two instances match.
     */
    public int hashCode() {
        return 1;
    }
}
