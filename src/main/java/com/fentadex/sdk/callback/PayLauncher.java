/*
 * Starts a payment for one order, given its subject, callback URL, result code, payment type and
 * client.
 */
package com.fentadex.sdk.callback;

import android.content.Context;

import com.fentadex.sdk.enums.PayResultCode;

public interface PayLauncher {
    void launchPay(Context context, Long orderId, String subject, String callBackUrl, PayResultCode resultCode,int payType,Integer payClient);

}
