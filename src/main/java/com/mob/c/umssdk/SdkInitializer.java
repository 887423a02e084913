package com.mob.c.umssdk;

import com.mob.sdk.SdkConfig;

public class SdkInitializer {

	private UmsApiClient logger;

	public SdkInitializer() {
		logger = new UmsApiClient(SdkConfig.SDK_TAG.toLowerCase());
		UmsManager.create();
		logger.loadConfig();
		new UsageTracker(logger).start();
	}

}
