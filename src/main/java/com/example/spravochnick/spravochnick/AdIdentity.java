/*
 * Gathers the identifiers and the tracking decision used for ad requests. The provider's display
 * name, its ad ID and its allow decision all come from ProviderLoader's second provider. A random
 * ID is generated once and kept in the default SharedPreferences. The advertising ID is given out
 * only when AdvertisingIdFetcher has one and AppContextHolder allows it.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public final class AdIdentity {
    private static final String PREF_VID = "mobi.dash.adid.vid";

    public static String getAdIdSource(Context context) {
        return ProviderLoader.getSecondProvider(context).getDisplayName();
    }

    public static String getAdIdFromProvider(Context context) {
        return ProviderLoader.getSecondProvider(context).getAdId();
    }

    public static boolean isTrackingEnabled(Context context) {
        // AppContextHolder's allow flag is passed in as input, and the provider makes the final
        // decision.
        return ProviderLoader.getSecondProvider(context).isAllowed(AppContextHolder.isAllowed(context));
    }

    /**
     * Synchronized so that two concurrent first calls cannot each create and store a different
     * UUID.
     */
    public static synchronized String getOrCreateDeviceId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String id = prefs.getString(PREF_VID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the ID is persisted before it is returned and later
            // calls read the same value.
            prefs.edit().putString(PREF_VID, id).commit();
        }
        return id;
    }

    public static String getAdvertisingId(Context context) {
        if (AdvertisingIdFetcher.isAdvertisingIdAvailable()) {
            if (AppContextHolder.isAllowed(context)) {
                return AdvertisingIdFetcher.getAdvertisingId();
            }
        }
        // Returns the empty string rather than null when the fetcher has no ID or the context is
        // not allowed.
        return "";
    }

    /**
     * If the fetcher is unavailable, tracking counts as allowed. Otherwise only DONE allows it.
     */
    public static boolean isTrackingAllowed(Context context) {
        if (AdvertisingIdFetcher.isAdvertisingIdAvailable()) {
            return AdvertisingIdFetcher.getState() == AdvertisingIdFetcher.FetchState.DONE;
        }
        return true;
    }
}
