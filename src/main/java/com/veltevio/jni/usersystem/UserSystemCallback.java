/*
 * Reports login and purchase results to the game's native code as an action, a status code and a
 * JSON string. It does this through one instance that is created lazily.
 */
package com.veltevio.jni.usersystem;

import com.veltevio.jni.usersystem.UserSystemConfig.USAction;
import com.veltevio.jni.usersystem.UserSystemConfig.USStatusCode;

public class UserSystemCallback {
    private static UserSystemCallback sInstance = null;

    public static UserSystemCallback getInstance() {
        if (sInstance == null) {
            sInstance = new UserSystemCallback();
        }

        return sInstance;
    }

    // implemented by the game's native library
    public native void nativeCallback(USAction action, USStatusCode status, String json);
}
