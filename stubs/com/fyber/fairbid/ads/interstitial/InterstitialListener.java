package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.ImpressionData;

/** Part of the stand-in for the FairBid ad SDK: what an interstitial reports. */
public interface InterstitialListener {
    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onHide(String placementId);

    void onRequestStart(String placementId, String requestId);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onClick(String placementId);
}
