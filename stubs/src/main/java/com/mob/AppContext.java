// Stand-in for the MobSDK context holder com.mob.AppContext: the running application.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class AppContext {

	public static Context getContext() {
		return ActivityThread.currentApplication();
	}

}
