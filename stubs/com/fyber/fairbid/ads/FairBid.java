package com.fyber.fairbid.ads;

import android.app.Activity;

/** Part of the stand-in for the FairBid ad SDK: starting it only records that it started. */
public final class FairBid {

    private static boolean started;

    private final String appId;

    private FairBid(String appId) {
        this.appId = appId;
    }

    public static FairBid configureForAppId(String appId) {
        return new FairBid(appId);
    }

    public void start(Activity activity) {
        started = appId != null;
    }

    public static boolean hasStarted() {
        return started;
    }
}
