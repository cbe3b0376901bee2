/*
 * Static helpers: debug logging under a tag the caller gives, and a test-server switch fixed to
 * false.
 */
package org.cocos2dx;

import android.util.Log;

public final class PBInstance {
    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    // the test servers are off in this build
    public static boolean getTestUrlEnabled() {
        return false;
    }
}
