// Stand-in for Getui's com.igexin.sdk.PushManager: no push cloud here. It starts the app's push
// service, and after registration hands the app's intent service its client id.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> pushServiceClass) {
        context.startService(new Intent(context, pushServiceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentServiceClass = serviceClass;
        context.startService(new Intent(context, serviceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
    }

    /** The intent service registered last, or null. */
    public Class<?> getIntentServiceClass() {
        return intentServiceClass;
    }

    /** A client id made once per installation and kept in preferences. */
    public String getClientid(Context context) {
        // Here the id is a random UUID made on the device, so it exists before any registration;
        // Getui's SDK gets it from its server.
        SharedPreferences prefs = context.getSharedPreferences("gt_push", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        return cid;
    }
}
