/*
 * Checks that starting AppActivity initialises the game-center SDK with its app id and a
 * horizontal screen, judged from what the SDK prints. It also provides a helper that captures
 * System.out while a task runs.
 */
package com.cyledor.fanren.chs.mi;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    // what the Mi SDK stand-in prints while r runs
    public static String printed(Runnable r) {
        // The original stream is kept so the finally block restores it even if r throws. Without
        // that, later output from other tests would go into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            r.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    public void startInitialisesMiSdk() {
        // setup() runs create, start, resume and visible, so onCreate and the SDK initialisation
        // happen inside the capture.
        String out = printed(() -> Robolectric.buildActivity(AppActivity.class).setup());
        // Passing out as the message shows everything that was printed when the check fails.
        assertTrue(out, out.contains("Mi SDK initialised for app YOUR_APP_ID"));
        assertTrue(out, out.contains("Mi SDK screen horizontal"));
    }
}
