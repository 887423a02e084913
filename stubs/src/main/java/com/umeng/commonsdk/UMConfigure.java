// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure: no analytics are sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    /**
     * All five arguments are ignored.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init, analytics off");
    }
}
