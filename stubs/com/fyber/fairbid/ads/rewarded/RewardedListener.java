package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.ImpressionData;

/** Part of the stand-in for the FairBid ad SDK: what a rewarded ad reports. */
public interface RewardedListener {
    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onHide(String placementId);

    void onRequestStart(String placementId, String requestId);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onClick(String placementId);

    void onCompletion(String placementId, boolean userRewarded);
}
