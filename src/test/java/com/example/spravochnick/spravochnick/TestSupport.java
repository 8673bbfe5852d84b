/*
 * Shared helper that lets Robolectric tests wait for results delivered from background work.
 */
package com.example.spravochnick.spravochnick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work has handed on its result. */
final class TestSupport {

    /**
     * Checks every 5 ms, running the main looper each time so posted callbacks execute; after ten
     * seconds it asserts and fails with "timed out".
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
