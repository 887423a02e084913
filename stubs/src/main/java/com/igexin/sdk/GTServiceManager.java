// Stand-in for Getui's com.igexin.sdk.GTServiceManager: the work behind the app's push service.
// A message handed to that service is passed on to the registered intent service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GTServiceManager {
    private static final GTServiceManager instance = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return instance;
    }

    public void onCreate(Service service) {
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        Class<?> target = PushManager.getInstance().getIntentServiceClass();
        if (intent != null && target != null && intent.hasExtra(GTIntentService.EXTRA_PAYLOAD)) {
            service.startService(new Intent(service, target).putExtras(intent));
        }
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
