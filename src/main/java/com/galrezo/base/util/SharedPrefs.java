/*
 * Static helpers that store and read string and long values by key. Each call fetches the
 * preferences file from the BaseApplication instance, so BaseApplication.instance must be set
 * before any call.
 */
package com.galrezo.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrezo.base.BaseApplication;

public class SharedPrefs {

    public static void putString(String key, String value) {
        // All accessors share the private "galrezo_finance" file. apply() writes to disk
        // asynchronously.
        SharedPreferences sharedPreferences = BaseApplication.instance.getSharedPreferences("galrezo_finance", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key) {
        SharedPreferences sharedPreferences = BaseApplication.instance.getSharedPreferences("galrezo_finance", Context.MODE_PRIVATE);
        // A missing key reads as an empty string, so a stored empty value and an absent key look
        // the same.
        return sharedPreferences.getString(key, "");
    }

    public static void putLong(String key, long value) {
        SharedPreferences sharedPreferences = BaseApplication.instance.getSharedPreferences("galrezo_finance", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key) {
        SharedPreferences sharedPreferences = BaseApplication.instance.getSharedPreferences("galrezo_finance", Context.MODE_PRIVATE);
        // A missing key reads as 0, and a key stored with another type throws ClassCastException.
        return sharedPreferences.getLong(key, 0);
    }

}
