/*
 * Constructing it boots the SDK in order: API client, UmsManager, config load, then usage
 * tracking.
 */
package com.mob.c.umssdk;

import com.mob.sdk.SdkConfig;

public class SdkInitializer {

	private UmsApiClient apiClient;

	public SdkInitializer() {
		apiClient = new UmsApiClient(SdkConfig.SDK_TAG.toLowerCase());
		UmsManager.create();
		apiClient.loadConfig();
		new UsageTracker(apiClient).start();
	}

}
