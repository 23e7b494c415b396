/*
 * Sends order notices for refund and payment and to the worker and shopkeeper, each returning a
 * Boolean.
 */
package com.dalsario.commons.service;

import com.dalsario.common.vo.Orders;

public interface MessagePushService {
    Boolean refundSuccess(Orders orders);
    Boolean paySuccess(Orders orders);
    Boolean notifyWorker(Orders orders);
    Boolean notifyShopkeeper(Orders orders);
}
