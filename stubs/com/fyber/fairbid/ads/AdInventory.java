package com.fyber.fairbid.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the FairBid ad SDK, which is not served here: the ads on offer, by
 * placement id, with their net payout. It is empty, so no ad is available unless a test puts one
 * in; a shown ad is taken out.
 */
public final class AdInventory {

    private AdInventory() {
    }

    public static final Map<String, Double> AVAILABLE = new HashMap<>();
}
