/*
 * Wraps one private SharedPreferences file named by NAME. Each call looks the file up again, and
 * each write is committed with apply().
 */
package com.britevik.fenxianggou.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. A missing string reads as "", and setting a string to null removes it.
 */
public class PrefsUtil {

    private static final String NAME = "fenxianggou";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply() returns before the disk write finishes, but a read straight afterwards already
        // sees the new value in memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing int reads as 0, so a stored 0 and no value at all look the same.
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
