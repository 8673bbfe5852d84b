/*
 * Tests DensityUtils: the connection class taken from the active network and, for mobile networks,
 * the telephony network type; two mode pickers and minSixth against tables of expected values; and
 * dp-to-px conversion at a fixed density. Network state is faked through Robolectric shadows of
 * ConnectivityManager and TelephonyManager.
 */
package com.example.spravochnick.spravochnick;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.net.ConnectivityManager.*;
import static android.telephony.TelephonyManager.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.*;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DensityUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A negative type clears the active network; any other type installs a connected NetworkInfo
     * of that type before the class is read.
     */
    private int classOn(int type) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
        return DensityUtils.getConnectionClass(app);
    }

    @Test
    public void connectionClassByActiveNetwork() {
        // With the permission granted, the expected classes are 2 for Wi-Fi, 3 to 6 for the listed
        // mobile types, 6 for Ethernet and 1 with no active network.
        shadowOf(app).grantPermissions(ACCESS_NETWORK_STATE);
        assertEquals(2, classOn(TYPE_WIFI));
        for (int[] c : new int[][]{{NETWORK_TYPE_GPRS, 3}, {NETWORK_TYPE_UMTS, 4},
                {NETWORK_TYPE_LTE, 5}, {NETWORK_TYPE_NR, 6}}) {
            shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(c[0]);
            assertEquals(c[1], classOn(TYPE_MOBILE));
        }
        assertEquals(6, classOn(TYPE_ETHERNET));
        assertEquals(1, classOn(-1));
        // Without ACCESS_NETWORK_STATE the same no-network case gives 6 instead of 1, so the
        // permission is checked before the network.
        shadowOf(app).denyPermissions(ACCESS_NETWORK_STATE);
        assertEquals(6, classOn(-1));
    }

    @Test
    public void modePicks() {
        // These are parallel arrays: for each mode, pickFirstByMode(mode, 300, 200) must return
        // first[i] and pickSecondByMode(mode, 200, 300) must return second[i]. For example, mode 4
        // gives 200 and 33.
        int[] modes = {0, 1, 2, 3, 4, 5, 6, 7, 14};
        int[] first = {0, 300, 300, 200, 200, 200, 300, 0, 300};
        int[] second = {0, 300, 300, 200, 33, 33, 300, 0, 300};
        for (int i = 0; i < modes.length; i++) {
            assertEquals(first[i], DensityUtils.pickFirstByMode(modes[i], 300, 200));
            assertEquals(second[i], DensityUtils.pickSecondByMode(modes[i], 200, 300));
        }
        assertEquals(-1, DensityUtils.minSixth(8, -7));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxByDensity() {
        assertEquals(32f, DensityUtils.dpToPx(app, 16), 0f);
    }
}
