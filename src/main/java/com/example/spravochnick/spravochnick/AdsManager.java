/*
 * Reports support only on API level 9, Gingerbread, and newer.
 */
package com.example.spravochnick.spravochnick;

import android.os.Build;

/**
 * Tells whether ads can run on this platform.
 */
public final class AdsManager {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
