package app.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fyber.fairbid.ads.FairBid;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;

/**
 * Ad state shared by the screens. A placement is enabled when the settings store holds an id for
 * it; the ids are read into the fields below by {@link SdkInitializer}.
 */
public final class AdState {

    private AdState() {
    }

    public static String defaultPlacement = "";
    public static String primaryPlacementId = "";
    public static String finalPlacementId = "";

    public static boolean adsInitialized, adShown, adShowing, secondaryShown;
    public static boolean interstitialRequested, interstitialLoaded;
    public static double secondaryPayout;

    private static boolean hasPlacement(Context context, String key) {
        return !PrefsStore.getInstance(context).getString(key).isEmpty();
    }

    public static boolean isPrimaryEnabled(Context context) {
        return hasPlacement(context, PrefKeys.PRIMARY_INTERSTITIAL);
    }

    public static boolean isSecondaryEnabled(Context context) {
        return hasPlacement(context, PrefKeys.SECONDARY_INTERSTITIAL);
    }

    public static boolean isInterstitialEnabled(Context context) {
        return hasPlacement(context, PrefKeys.INTERSTITIAL_PLACEMENT);
    }

    public static boolean isRewardedEnabled(Context context) {
        return hasPlacement(context, PrefKeys.REWARDED_PLACEMENT);
    }

    public static boolean isAdsEnabled(Context context) {
        return isInterstitialEnabled(context);
    }

    public static boolean shouldLoadAds(Context context) {
        return isInterstitialEnabled(context) || isRewardedEnabled(context);
    }

    /** Starts the ad SDK with the app id from the settings. */
    public static void initAds(Activity activity) {
        FairBid.configureForAppId(PrefsStore.getInstance(activity).getString(PrefKeys.AD_APP_ID)).start(activity);
        adsInitialized = true;
        AppSettings.adSdkStarted = true;
    }

    public static void init(Activity activity) {
        initAds(activity);
    }

    public static boolean isInitialized() {
        return FairBid.hasStarted();
    }

    public static boolean isLoaded(String placementId) {
        return Interstitial.isAvailable(placementId);
    }

    public static boolean isReady(String placementId) {
        return Interstitial.isAvailable(placementId);
    }

    /** An interstitial or a rewarded ad is ready for the placement. */
    public static boolean isAvailable(String placementId) {
        return Interstitial.isAvailable(placementId) || Rewarded.isAvailable(placementId);
    }

    /** Requests the interstitial of the next screen. */
    public static void loadNextAd(Context context) {
        interstitialRequested = true;
        Interstitial.request(PrefsStore.getInstance(context).getString(PrefKeys.INTERSTITIAL_PLACEMENT));
    }

    /** Counts an ad attempt in the counter that the application zeroes at start. */
    public static void recordAdAttempt(Context context) {
        AppSettings.putInt(PrefKeys.counterKey, AppSettings.getInt(PrefKeys.counterKey, 0) + 1);
    }

    public static void onInterstitialShown(Context context) {
        interstitialLoaded = false;
        recordAdAttempt(context);
    }

    public static void onRewardedUnavailable(Context context) {
        Log.d(IntentConstants.TAG, "no rewarded ad");
    }
}
