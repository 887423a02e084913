// Stand-in for the user SDK's com.mob.c.umssdk.UsageTracker: no reports are sent; it does nothing.
package com.mob.c.umssdk;

public class UsageTracker {

	private UmsApiClient client;

	public UsageTracker(UmsApiClient client) {
		this.client = client;
	}

	public void start() {
	}

}
