package app.bootstrap;

import android.content.Context;

/** Reads the ad placements from the settings into {@link AdState}, then marks them loaded. */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context) {
        PrefsStore store = PrefsStore.getInstance(context);
        AdState.primaryPlacementId = store.getString(PrefKeys.PRIMARY_INTERSTITIAL);
        AdState.finalPlacementId = store.getString(PrefKeys.SECONDARY_INTERSTITIAL);
        AdState.defaultPlacement = store.getString(PrefKeys.INTERSTITIAL_PLACEMENT);
        AdRegistry.mLoaded = true;
    }
}
