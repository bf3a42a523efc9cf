/*
 * Lets tests wait for work that finishes on other threads: each round runs the tasks posted to the
 * main looper, then checks the condition.
 */
package com.eltalix.car;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** The stand-in server's replies come on io threads: runs the main looper between looks until they are in. */
public final class MainLooper {
    /** Idles the main looper until done holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 1000 rounds with a 10 ms sleep give the ten-second limit. The check runs before the
        // sleep, so a condition that is already true returns after one idle.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("no reply in ten seconds");
    }
}
