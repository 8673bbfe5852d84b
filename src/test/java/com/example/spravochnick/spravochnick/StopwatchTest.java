/*
 * Checks Stopwatch against the wall clock. A stopped watch keeps its elapsed time, starting it
 * again restarts the count, reset while running restarts counting, and reset after stop gives zero
 * that stays zero. Sleeps set the lower bounds, and clock reads taken around the calls set the
 * upper bounds.
 */
package com.example.spravochnick.spravochnick;

import static java.lang.System.currentTimeMillis;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StopwatchTest {

    @Test
    public void stopKeepsRunLength() throws Exception {
        Stopwatch w = new Stopwatch();
        long t0 = currentTimeMillis();
        w.start();
        Thread.sleep(20);
        long e = w.stop();
        // The elapsed time is at least the sleep and at most the wall time since just before
        // start.
        assertTrue(e >= 20 && e <= currentTimeMillis() - t0);
        Thread.sleep(5);
        assertEquals(e, w.getElapsedMillis());
    }

    @Test
    public void restartAndReset() throws Exception {
        Stopwatch w = new Stopwatch();
        w.start();
        Thread.sleep(20);
        long t0 = currentTimeMillis();
        w.start();
        // Calling start while running restarts the count, so elapsed time is no more than the time
        // since just before that call.
        assertTrue(w.getElapsedMillis() <= currentTimeMillis() - t0);
        Thread.sleep(20);
        t0 = currentTimeMillis();
        w.reset();
        assertTrue(w.getElapsedMillis() <= currentTimeMillis() - t0);
        Thread.sleep(5);
        assertTrue(w.getElapsedMillis() >= 5);
        w.stop();
        w.reset();
        Thread.sleep(5);
        // After stop and then reset, elapsed time stays 0 even after a sleep.
        assertEquals(0, w.getElapsedMillis());
    }
}
