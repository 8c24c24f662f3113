/*
 * Delivers refund data from the response body, or a failure message.
 */
package com.soltabex.interfaces;

import com.soltabex.model.RefundToBankModel;

public interface RefundToBankResponseCallback {
    void onRefundSuccess(RefundToBankModel.BodyEntity.DataEntity refundData);
    void onRefundFailure(String message);
}
