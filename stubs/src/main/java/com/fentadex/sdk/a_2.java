// Stand-in for the pay SDK's entry class under its obfuscated name; the work is in PaySdk.
package com.fentadex.sdk;

import android.content.Context;

import com.fentadex.sdk.callback.PayLauncher;

public class a_2 extends PaySdk {
    public static a_2 a(Context context) {
        return (a_2) getInstance(context);
    }

    public void a(String appKey, String appSecret, String appId, String userId) {
        init(appKey, appSecret, appId, userId);
    }

    public void a(String name, String des, int cashFee, String outTradeNo, String sessionId, String notifyUrl, PayLauncher callback) {
        pay(name, des, cashFee, outTradeNo, sessionId, notifyUrl, callback);
    }

    public void i() {
        close();
    }
}
