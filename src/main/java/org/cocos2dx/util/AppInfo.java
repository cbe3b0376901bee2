/*
 * Static store of app and device facts for the whole process. init must run first, because every
 * getter that reads context throws a NullPointerException before it. The channel and uid are plain
 * strings and stay empty until they are set. The version and device values are read from Android
 * on each call.
 */
package org.cocos2dx.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public final class AppInfo {
    private static Context context = null;
    private static String channel = "";
    /**
     * Stays empty until setUid is called; feedback records and redeem requests carry this value.
     */
    private static String uid = "";

    public static void init(Context context_, String channel_) {
        // Keeps the application context rather than the activity passed in, so this static field
        // never holds an activity.
        context = context_.getApplicationContext();
        channel = channel_;
    }

    // the player's id, set by the game after sign-in
    public static void setUid(String uid_) {
        uid = uid_;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return context.getPackageName();
    }

    public static String getChannel() {
        return channel;
    }

    public static String getUid() {
        return uid;
    }

    public static String getVersion() {
        try {
            // Returns the manifest's versionName, or an empty string if the package lookup fails.
            return context.getPackageManager().getPackageInfo(getAppId(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemName() {
        return "Android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        // Android's ANDROID_ID setting; feedback records end with this value.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
