// Stand-in for Tencent MMKV (com.tencent.mmkv): key-value stores kept in SharedPreferences (see the class comment).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for Tencent MMKV, whose served AAR holds only Android native libraries that the JVM host can't load:
 * the same key-value stores, one per id, kept in SharedPreferences.
 */
public class MMKV {

    private static Context context;

    private final String name;

    private MMKV(String name) {
        this.name = name;
    }

    /** The store's preferences in the application that initialize was last given (a new run starts afresh). */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext();
        return context.getFilesDir() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV("mmkv_" + mmapID);
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs().contains(key) ? Double.longBitsToDouble(prefs().getLong(key, 0L)) : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
