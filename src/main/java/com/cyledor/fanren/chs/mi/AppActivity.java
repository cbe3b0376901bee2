/*
 * Configures the app when Android creates this activity: it stores the application context and the
 * "mi" channel in AppInfo, then starts the user system.
 */
package com.cyledor.fanren.chs.mi;

import android.app.Activity;
import android.os.Bundle;

import com.veltevio.jni.usersystem.implement.UserSystem;

import org.cocos2dx.util.AppInfo;

public class AppActivity extends Activity {
    // the user system the game's native code calls
    public final UserSystem userSystem = new UserSystem();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.init(this, "mi");
        // BuildConfig.DEBUG is the debug flag, so a debug build charges 1 for every purchase, as
        // UserSystemTest.debugModePaysOne expects.
        userSystem.init(this, BuildConfig.DEBUG);
    }
}
