package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/**
 * Part of the stand-in for the FairBid ad SDK: interstitials come from {@link AdInventory} and
 * report to the listener at once. Showing one is reported as shown, then hidden.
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
        if (listener == null) {
            return;
        }
        listener.onRequestStart(placementId, placementId);
        if (isAvailable(placementId)) {
            listener.onAvailable(placementId);
        } else {
            listener.onUnavailable(placementId);
        }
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
        if (listener == null) {
            return;
        }
        if (available) {
            listener.onShow(placementId, data);
            listener.onHide(placementId);
        } else {
            listener.onShowFailure(placementId, data);
        }
    }
}
