/*
 * Base64-encodes bytes on a single line, because NO_WRAP leaves out the line breaks Android's
 * encoder would otherwise insert.
 */
package org.cocos2dx.util;

import android.util.Base64;

public final class Encoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
