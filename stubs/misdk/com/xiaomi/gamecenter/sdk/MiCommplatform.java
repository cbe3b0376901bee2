// Stand-in for the Xiaomi game-center SDK (sign-in and billing), which no open registry serves:
// it signs in a local account and answers every payment unpaid (-18003).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.UUID;

public class MiCommplatform {
    private static MiCommplatform sInstance = null;
    private final MiAppInfo appInfo;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        sInstance = new MiCommplatform(appInfo);
        System.out.println("Mi SDK initialised for app " + appInfo.appId);
    }

    public static MiCommplatform getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("MiCommplatform.Init was not called");
        }
        return sInstance;
    }

    public void update_screen_orientation(ScreenOrientation orientation) {
        System.out.println("Mi SDK screen " + orientation);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        // The uid and session are made here at random, and the listener is called at once, unlike
        // the Xiaomi SDK, which signs in through its own account service.
        long uid = Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L);
        String session = UUID.randomUUID().toString();
        System.out.println("Mi SDK signed in " + uid + " to app " + appInfo.appId);
        listener.finishLoginProcess(0, new MiAccountInfo(uid, session));
    }

    public void miUniPayOnline(Activity activity, MiBuyInfoOnline order, Bundle bundle, OnPayProcessListener listener) {
        System.out.println("Mi SDK pay " + order + " " + bundle.toString() + ": unpaid");
        listener.finishPayProcess(-18003);
    }
}
