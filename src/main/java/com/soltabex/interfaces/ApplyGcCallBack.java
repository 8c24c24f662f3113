/*
 * Reports a gift coupon result: the parsed model on success, a message on failure.
 */
package com.soltabex.interfaces;

import com.soltabex.lib.model.PromoCodeModel1;

public interface ApplyGcCallBack {

    void onGCSuccess(PromoCodeModel1 resultGC);
    void onGCFailure(String message);
}
