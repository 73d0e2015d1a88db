package com.evvolin.prirozo2;

import static org.junit.Assert.assertTrue;

import com.evvolin.prirozo2.utils.Utils;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper: runs the main looper until a condition holds, and fails when it does not within ten seconds;
 * forgets Utils.isFastClick's last click.
 */
final class Waiting {
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
        ShadowLooper.idleMainLooper();
    }

    /** Utils.isFastClick's last click outlasts a test: forgotten, a test's first click isn't dropped. */
    static void forgetLastClick() throws ReflectiveOperationException {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }
}
