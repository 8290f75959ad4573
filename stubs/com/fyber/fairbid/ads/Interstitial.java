package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/**
 * Part of the stand-in for the FairBid ad SDK: interstitials come from {@link AdInventory} and
 * report on the main looper after the call has returned, to the listener set by then. Showing
 * one is reported as shown, then hidden.
 */
public final class Interstitial {

    private static InterstitialListener listener;

    private Interstitial() {
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void disableAutoRequesting(String placementId) {
        // The stand-in never requests by itself.
    }

    public static void request(String placementId) {
        later(() -> {
            listener.onRequestStart(placementId, placementId);
            if (isAvailable(placementId)) {
                listener.onAvailable(placementId);
            } else {
                listener.onUnavailable(placementId);
            }
        });
    }

    public static boolean isAvailable(String placementId) {
        return AdInventory.AVAILABLE.containsKey(placementId);
    }

    public static ImpressionData getImpressionData(String placementId) {
        Double payout = AdInventory.AVAILABLE.get(placementId);
        return new ImpressionData(payout == null ? 0 : payout);
    }

    public static void show(String placementId, Activity activity) {
        ImpressionData data = getImpressionData(placementId);
        boolean available = AdInventory.AVAILABLE.remove(placementId) != null;
        later(() -> {
            if (available) {
                listener.onShow(placementId, data);
                listener.onHide(placementId);
            } else {
                listener.onShowFailure(placementId, data);
            }
        });
    }

    /** Runs the report on the main looper, once a listener is there to take it. */
    private static void later(Runnable report) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                report.run();
            }
        });
    }
}
