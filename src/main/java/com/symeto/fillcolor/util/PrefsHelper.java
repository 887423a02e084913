/*
 * Static string and boolean access to the shared preferences file named "config", opened in
 * private mode on first use and cached in a static field. Only the first call's Context is used to
 * open it; later calls reuse the cached object.
 */
package com.symeto.fillcolor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static SharedPreferences prefs;
    private static String prefName = "config";

    public static void putString(Context c, String key, String value) {
        if (prefs == null) {
            prefs = c.getSharedPreferences(prefName,
                    Context.MODE_PRIVATE);
        }

        // commit() writes to disk before it returns; whether it succeeded is ignored.
        prefs.edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context c, String k, boolean defaultValue) {
        if (prefs == null) {
            prefs = c.getSharedPreferences(prefName,
                    Context.MODE_PRIVATE);
        }
        // Returns defaultValue when the key is absent.
        return prefs.getBoolean(k, defaultValue);
    }

    public static String getString(Context c, String k, String defaultValue) {
        if (prefs == null) {
            prefs = c.getSharedPreferences(prefName,
                    Context.MODE_PRIVATE);
        }
        return prefs.getString(k, defaultValue);
    }

}
