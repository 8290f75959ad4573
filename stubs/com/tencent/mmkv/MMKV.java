package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the MMKV key-value store, whose native library is built for Android devices only.
 * It keeps the same keys and values in a private SharedPreferences file, with just the members
 * that this app calls.
 */
public final class MMKV {

    private static Context appContext;

    private final SharedPreferences file;

    private MMKV(SharedPreferences file) {
        this.file = file;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize has not run");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return file.edit().putString(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        return file.getString(key, defaultValue);
    }
}
