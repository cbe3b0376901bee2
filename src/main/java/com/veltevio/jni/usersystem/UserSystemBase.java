/*
 * Base class for one channel's user system. init stores the activity and the debug flag and only
 * then calls the subclass's initSDK, so initSDK can already use both. Subclasses supply logout,
 * the user-center checks and purchase handling. update hands a downloaded APK to Android's package
 * installer. The static helpers log under the "UserSystem" tag and build the default payment JSON.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserSystemBase implements UserSystemConfig {
    protected Activity mActivity;
    protected boolean isDebugMode;

    public void init(Activity activity, boolean debugMode) {
        mActivity = activity;
        isDebugMode = debugMode;
        initSDK();
    }

    public abstract void initSDK();

    /**
     * This base version only logs, so the game gets no login callback unless a subclass overrides
     * it.
     */
    public void login() {
        LogD("login");
    }

    public abstract void logout();

    public abstract boolean hasUserCenter();

    public abstract void openUserCenter();

    public abstract void purchase(ProductInfo info, USPayType type);

    public void update(String newVersionPath) {
        LogD("update to " + newVersionPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(newVersionPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    public abstract USPayType[] getSupportPayType();

    public static void LogD(String msg) {
        Log.d("UserSystem", msg);
    }

    public static JSONObject getDefaultPayJson() throws JSONException {
        // The enum itself is stored, and JSONObject writes it as its name, giving
        // {"result":"SUCCESS"}.
        return new JSONObject().put("result", USPayResult.SUCCESS);
    }
}
