// Stand-in for MobSDK's com.mob.sdk.SdkConfig.
package com.mob.sdk;

public class SdkConfig {

	public static String SDK_TAG = "UMSSDK";

}
