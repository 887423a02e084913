// Stand-in for the user SDK's com.mob.c.umssdk.UsageTracker: no reports are sent; it records the
// time of the run.
package com.mob.c.umssdk;

public class UsageTracker {

	private UmsApiClient client;

	public UsageTracker(UmsApiClient client) {
		this.client = client;
	}

	public void start() {
		ConfigCache.setLastRun(System.currentTimeMillis());
	}

}
