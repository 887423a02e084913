// Stand-in for the pay SDK's com.fentadex.sdk.util.TextUtil.
package com.fentadex.sdk.util;

public class TextUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
