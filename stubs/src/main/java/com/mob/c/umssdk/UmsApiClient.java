// Stand-in for the user SDK's com.mob.c.umssdk.UmsApiClient: there is no remote service, so the
// configuration is the one cached on the device.
package com.mob.c.umssdk;

import java.util.HashMap;

public class UmsApiClient {

	private String tag;
	private HashMap<String, Object> config;

	public UmsApiClient(String tag) {
		this.tag = tag;
	}

	public void loadConfig() {
		config = ConfigCache.getConfig();
		if (config == null) {
			config = new HashMap<String, Object>();
			ConfigCache.setConfig(config);
		}
	}

}
