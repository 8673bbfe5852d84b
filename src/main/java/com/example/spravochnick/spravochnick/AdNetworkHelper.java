/*
 * Checks each row of NETWORKS by whether its SDK class can be found and returns the names of the
 * rows that pass, in table order. The list is empty when none is present.
 */
package com.example.spravochnick.spravochnick;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the ad networks whose SDK is in the app.
 */
public final class AdNetworkHelper {
    /** Network name, then the SDK class that must load. */
    private static final String[][] NETWORKS = {
            {"gms", "com.google.android.gms.ads.identifier.AdvertisingIdClient"},
    };

    public static List<String> getAvailableNetworks(Context context) {
        List<String> names = new ArrayList<>();
        for (String[] network : NETWORKS) {
            if (DensityUtils.isClassAvailable(network[1])) {
                names.add(network[0]);
            }
        }
        return names;
    }
}
