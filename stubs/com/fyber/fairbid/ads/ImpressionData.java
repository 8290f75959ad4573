package com.fyber.fairbid.ads;

/** Part of the stand-in for the FairBid ad SDK: what an impression paid. */
public final class ImpressionData {

    private final double netPayout;

    public ImpressionData(double netPayout) {
        this.netPayout = netPayout;
    }

    public double getNetPayout() {
        return netPayout;
    }
}
