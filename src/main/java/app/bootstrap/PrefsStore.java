/*
 * Holds string settings in the default MMKV store and answers an unwritten key with a fixed
 * default taken from a map, or "" when the key has none. Callers take a fresh wrapper from
 * getInstance each time; every wrapper reads and writes the same default store.
 */
package app.bootstrap;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * The remote settings store, kept in MMKV. A key that was never written reads as its default:
 * the numbers that the screens parse, or an empty string.
 */
public final class PrefsStore {

    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        // These values are copied when the class loads. If an AppSettings timing field changes
        // later, the stored default does not follow it.
        DEFAULTS.put(PrefKeys.LAUNCH_COUNT, "0");
        DEFAULTS.put(PrefKeys.RATE_COUNTER, "0");
        DEFAULTS.put(PrefKeys.CONNECT_TIMEOUT, "8000");
        DEFAULTS.put(PrefKeys.DISCONNECT_DELAY, "60000");
        DEFAULTS.put(PrefKeys.SPLASH_DURATION, String.valueOf(AppSettings.splashDuration));
        DEFAULTS.put(PrefKeys.LOADING_TIME, String.valueOf(AppSettings.defaultLoadingTime));
        DEFAULTS.put(PrefKeys.REWARD_TIME, String.valueOf(AppSettings.defaultRewardTime));
        DEFAULTS.put(PrefKeys.disconnectTimerKey, String.valueOf(AppSettings.disconnectTimer));
    }

    private final MMKV store;

    private PrefsStore(MMKV store) {
        this.store = store;
    }

    /**
     * MMKV.initialize runs on each call before defaultMMKV is opened, so a caller may reach the
     * store before anything else has set MMKV up.
     */
    public static PrefsStore getInstance(Context context) {
        MMKV.initialize(context.getApplicationContext());
        return new PrefsStore(MMKV.defaultMMKV());
    }

    public String getString(String key) {
        String fallback = DEFAULTS.get(key);
        // Only a missing key falls back to the default. A stored empty string is returned as it
        // is.
        return store.decodeString(key, fallback == null ? "" : fallback);
    }

    public void putString(String key, String value) {
        store.encode(key, value);
    }

    public String readString(String key) {
        return getString(key);
    }

    public void writeString(String key, String value) {
        putString(key, value);
    }
}
