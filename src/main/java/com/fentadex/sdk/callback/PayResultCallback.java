/*
 * Reports whether a payment succeeded, with a message and the result object.
 */
package com.fentadex.sdk.callback;

import com.fentadex.sdk.model.PayResult;

public interface PayResultCallback {
    public abstract void onPayResult(boolean isSuccess, String message,PayResult payResult);
}
