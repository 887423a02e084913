// Stand-in for the user SDK's com.mob.c.umssdk.UmsManager: the SDK's single instance; warnings go
// to its Logger.
package com.mob.c.umssdk;

import com.mob.sdk.SdkConfig;
import com.mob.tools.log.Logger;

public class UmsManager {

	private static UmsManager instance;

	public static synchronized void create() {
		if (instance == null) {
			instance = new UmsManager();
		}
	}

	public static UmsManager getInstance() {
		create();
		return instance;
	}

	public void warn(Throwable t) {
		Logger.getLogger(SdkConfig.SDK_TAG).warn(t);
	}

}
