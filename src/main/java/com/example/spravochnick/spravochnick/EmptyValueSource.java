/*
 * Implementation of AdProviderTwo that reports an empty display name and an empty ad id. It takes
 * isAllowed from AdvertisingIdFetcher's limit-tracking flag when consent is given.
 */
package com.example.spravochnick.spravochnick;

/**
 * Default provider with an empty name and ad id.
 */
public class EmptyValueSource implements AdProviderTwo {

    @Override
    public final boolean isAllowed(final boolean hasConsent) {
        // Without consent the result is always false; with consent it is whatever
        // isLimitAdTrackingEnabled returns.
        return hasConsent
                ? AdvertisingIdFetcher.isLimitAdTrackingEnabled()
                : false;
    }

    @Override
    public final String getDisplayName() {
        return "";
    }

    @Override
    public final String getAdId() {
        return "";
    }
}
