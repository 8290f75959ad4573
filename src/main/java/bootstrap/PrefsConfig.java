/*
 * Keeps one process-wide SharedPreferences that Builder.build() picks and get() hands out to every
 * caller. get() throws IllegalStateException until build() has run, so the builder must be used
 * first. Each later build() replaces the instance for all callers.
 */
package bootstrap;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

/**
 * Chooses the SharedPreferences file behind {@link app.bootstrap.AppSettings}: the default one,
 * or the named file opened with the given mode.
 */
public final class PrefsConfig {

    /**
     * Written only by Builder.build(). It stays null until then, which is the state get() checks
     * for.
     */
    private static SharedPreferences preferences;

    private PrefsConfig() {
    }

    public static SharedPreferences get() {
        if (preferences == null) {
            throw new IllegalStateException("PrefsConfig.Builder().build() has not run");
        }
        return preferences;
    }

    public static final class Builder {
        private Context context;
        private int mode;
        private String prefsName;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            this.useDefault = useDefault;
            return this;
        }

        public void build() {
            // With useDefault true, prefsName and mode are ignored. Otherwise mode stays 0 unless
            // setMode was called. setContext must be called before build(), because the named
            // branch calls a method on context directly.
            preferences = useDefault
                    ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences(prefsName, mode);
        }
    }
}
