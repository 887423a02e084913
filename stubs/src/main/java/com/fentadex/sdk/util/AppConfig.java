// Stand-in for the pay SDK's com.fentadex.sdk.util.AppConfig: the checkout settings. The checkout
// host comes from the fillcolor.checkoutHost property.
package com.fentadex.sdk.util;

import com.fentadex.sdk.enums.PayChannel;

public class AppConfig {
    public static final String DEFAULT_BASE_URL = "https://checkout-service.example";
    /** Text under the pay button; null keeps the layout's. */
    public static String contractText;
    /** Codes of the enabled channels, comma separated; empty means all, chosen by the user. */
    public static String enabledChannels;

    public static String getBaseUrl() {
        return System.getProperty("fillcolor.checkoutHost", DEFAULT_BASE_URL);
    }

    public static boolean isDiscountShown() {
        return false;
    }

    public static boolean isChannelEnabled(PayChannel channel) {
        if (TextUtil.isEmpty(enabledChannels)) {
            return true;
        }
        for (String code : enabledChannels.split(",")) {
            if (code.trim().equals(String.valueOf(channel.getCode()))) {
                return true;
            }
        }
        return false;
    }
}
