package com.example.spravochnick.spravochnick;

import android.content.Context;

import java.util.List;
import java.util.ArrayList;

/**
 * Holds one process-wide list of available network names.
 */
public final class StringListCache {
    private static List<String> cache = null;

    /**
     * Returns the cached list of names, loading it on the first call.
     */
    public static List<String> getNames(Context context) {
        // The Context from the first call decides the contents; later calls return the same
        // mutable list instance.
        if (cache == null) {
            cache = new ArrayList<String>();
            loadNames(context, cache);
        }
        return cache;
    }

    /**
     * @param list {@link #cache}
     */
    protected static void loadNames(Context context, List<String> list) {
        List<String> nets = AdNetworkHelper.getAvailableNetworks(context);

        for (String net : nets) {
            list.add(net);
        }
    }
}
