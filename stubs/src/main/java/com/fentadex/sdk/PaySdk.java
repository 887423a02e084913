// Stand-in for the pay SDK's entry class com.fentadex.sdk.PaySdk (obfuscated name: a_2): keeps the
// app's keys, starts the checkout screen EPayActivity for an order and hands the result to the
// callback given with it.
package com.fentadex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fentadex.sdk.activity.EPayActivity;
import com.fentadex.sdk.callback.PayLauncher;
import com.fentadex.sdk.model.PayModel;

public class PaySdk {
    private static PaySdk instance;
    private Context context;
    private String appKey, appId, userId;
    private PayLauncher resultHandler;

    PaySdk() {
    }

    public static synchronized PaySdk getInstance(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        instance.context = context;
        return instance;
    }

    public void init(String appKey, String appSecret, String appId, String userId) {
        this.appKey = appKey;
        this.appId = appId;
        this.userId = userId;
    }

    /** Opens the checkout for cashFee cents; the outcome reaches callback. */
    public void pay(String name, String des, int cashFee, String outTradeNo, String sessionId, String notifyUrl, PayLauncher callback) {
        resultHandler = callback;
        String shopName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        PayModel model = new PayModel(appKey, appId, userId, shopName, name, des, cashFee, outTradeNo, sessionId, notifyUrl);
        Intent intent = new Intent(context, EPayActivity.class).putExtra("payModel", model);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public PayLauncher getResultHandler() {
        return resultHandler;
    }

    /** Closes the checkout screen once its result has been handed on. */
    public void close() {
        if (context instanceof EPayActivity) {
            ((Activity) context).finish();
        }
    }
}
