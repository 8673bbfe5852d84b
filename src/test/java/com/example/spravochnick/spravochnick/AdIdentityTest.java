/*
 * Robolectric tests of the advertising id fetch and the id getters that depend on it, on a test
 * device where Google Play services is absent. The fetch helper captures System.err while the
 * fetch runs and waits until it completes, then checks that the expected failure was printed. The
 * tests expect every ad id to read empty or false and the visitor id to stand in, and check that
 * the visitor id is kept in default shared preferences and recreated after they are cleared.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdIdentityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void fetch() throws Exception {
        // Fetcher state is static and may already be final from an earlier test; only a fetch that
        // started from IDLE is expected to print the failure.
        boolean idle = AdvertisingIdFetcher.getState() == AdvertisingIdFetcher.FetchState.IDLE;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // stderr is swapped for a buffer so the logged stack trace can be searched; the finally
        // block restores it even if waiting throws.
        System.setErr(new PrintStream(printed, true));
        try {
            AdvertisingIdFetcher.fetchAdvertisingId(context);
            // Blocks through TestSupport until the fetcher reports completion, so its asynchronous
            // work has finished before the asserts.
            TestSupport.idleUntil(AdvertisingIdFetcher::isComplete);
        } finally {
            System.setErr(err);
        }
        // On the main thread the client would refuse with IllegalStateException instead.
        if (idle) {
            assertTrue(printed.toString(), printed.toString().contains(
                    "com.google.android.gms.common.GooglePlayServicesNotAvailableException"));
        }
    }

    @Test
    public void fetchWithoutPlayServicesFailsAndIdsFallBackToVisitorId() throws Exception {
        fetch();
        // A second fetch call after the failure must leave the state at FAILED.
        AdvertisingIdFetcher.fetchAdvertisingId(context);
        assertEquals(AdvertisingIdFetcher.FetchState.FAILED, AdvertisingIdFetcher.getState());
        assertEquals("", AppContextHolder.getAdId(context));
        // With no ad id available, the advertiser id falls back to the visitor id.
        assertEquals(AppContextHolder.getVisitorId(context), AppContextHolder.getAdvertiserId(context));
        assertEquals("", AdIdentity.getAdIdSource(context));
        assertEquals("", AdIdentity.getAdIdFromProvider(context));
    }

    @Test
    public void failedFetchDeniesEveryId() throws Exception {
        fetch();
        assertFalse(AppContextHolder.isAllowed(context));
        assertEquals("", AppContextHolder.getPlatformValue(context));
        assertFalse(AppContextHolder.isAdIdValid(context));
        assertEquals("", AdIdentity.getAdvertisingId(context));
        assertFalse(AdIdentity.isTrackingAllowed(context));
        assertFalse(AdIdentity.isTrackingEnabled(context));
    }

    @Test
    public void visitorIdIsCreatedOnceAndShared() {
        String vid = AppContextHolder.getVisitorId(context);
        assertEquals(vid, AppContextHolder.getVisitorId(context));
        assertEquals(vid, AdIdentity.getOrCreateDeviceId(context));
        // The id is stored under this key in default shared preferences, which the clear below
        // removes.
        assertEquals(vid, PreferenceManager.getDefaultSharedPreferences(context).getString("mobi.dash.adid.vid", null));
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        // After clearing, a new id is created that differs from the old one and is then returned
        // by both getters.
        String fresh = AdIdentity.getOrCreateDeviceId(context);
        assertNotEquals(vid, fresh);
        assertEquals(fresh, AdIdentity.getOrCreateDeviceId(context));
        assertEquals(fresh, AppContextHolder.getVisitorId(context));
    }
}
