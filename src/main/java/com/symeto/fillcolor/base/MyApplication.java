/*
 * Process-wide setup. It stores the application as a static context and starts the push client
 * with the app's push service and intent service. It then fills AppConstants from DeviceInfo,
 * starts UMConfigure and another SDK, and finally runs Navigator.autoLogin. The order matters
 * because later steps read values that earlier steps set.
 */
package com.symeto.fillcolor.base;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.umeng.commonsdk.UMConfigure;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.service.FcIntentService;
import com.symeto.fillcolor.service.FcPushService;
import com.symeto.fillcolor.util.DeviceInfo;
import com.symeto.fillcolor.util.Navigator;

public class MyApplication extends Application {
    public static Context appContext;

    /**
     * Returns null until onCreate has run, so nothing should call it before the application is
     * created.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        PushManager.getInstance().initialize(this.getApplicationContext(), FcPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), FcIntentService.class);
        // RequestSigner reads sessionTimestamp and defaultId, so they must be set before it is
        // used. defaultId must also come before the pay SDK init, which receives it.
        AppConstants.sessionTimestamp = DeviceInfo.getSessionTimestamp(this);
        AppConstants.versionName = DeviceInfo.getVersionName(this);
        AppConstants.emptyString = DeviceInfo.getEmptyString(this);
        AppConstants.defaultId = DeviceInfo.getDefaultId(this);
        UMConfigure.init(this, null, null, 0, null);

        com.fentadex.sdk.a_2.a(getApplicationContext())
                .a("YOUR_APP_KEY", "YOUR_APP_SECRET", "YOUR_APP_ID", AppConstants.defaultId);
        // Runs last so that it sees every AppConstants value set above.
        Navigator.autoLogin(this);
    }
}
