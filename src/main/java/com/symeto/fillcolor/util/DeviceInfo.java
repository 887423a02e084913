/*
 * Static helpers that read package and display facts for a Context. The package lookups go through
 * getPackageInfo, and its null for a missing package turns into 0 or an empty string. The system
 * bar heights go through getDimension, which looks up framework dimensions by name.
 */
package com.symeto.fillcolor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.symeto.fillcolor.config.AppConstants;

/**
 * Package and screen facts read from the system.
 */
public class DeviceInfo {

    /**
     * Looks up the calling app's own package with flags 0, and returns null only when the package
     * manager does not know that package.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The app's version code; the server's VersionModel.v is compared with it.
     */
    public static long getSessionTimestamp(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * Ignores the context and always returns the empty string.
     */
    public static String getEmptyString(Context context) {
        return "";
    }

    /**
     * Ignores the context and returns AppConstants.defaultId as it is at call time.
     */
    public static String getDefaultId(Context context) {
        return AppConstants.defaultId;
    }

    /**
     * [0] width and [1] height in px.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimension(context, "navigation_bar_height");
    }

    // 0 when the system has no such dimension.
    private static int getDimension(Context context, String name) {
        // The name is looked up in the framework's "android" package, not in the app's resources;
        // getIdentifier gives 0 for a name it does not know.
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
