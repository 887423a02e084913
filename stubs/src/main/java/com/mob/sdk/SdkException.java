// Stand-in for MobSDK's com.mob.sdk.SdkException.
package com.mob.sdk;

public class SdkException extends Exception {

	public SdkException(String message) {
		super(message);
	}

}
