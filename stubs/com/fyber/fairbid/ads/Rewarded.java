package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

/**
 * Part of the stand-in for the FairBid ad SDK: rewarded ads come from {@link AdInventory} and
 * report on the main looper after the call has returned, to the listener set by then. Showing
 * one is reported as shown, completed, then hidden.
 */
public final class Rewarded {

    private static RewardedListener listener;

    private Rewarded() {
    }

    public static void setRewardedListener(RewardedListener rewardedListener) {
        listener = rewardedListener;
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

    public static void show(String placementId, Activity activity) {
        Double payout = AdInventory.AVAILABLE.remove(placementId);
        ImpressionData data = new ImpressionData(payout == null ? 0 : payout);
        later(() -> {
            if (payout != null) {
                listener.onShow(placementId, data);
                listener.onCompletion(placementId, true);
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
