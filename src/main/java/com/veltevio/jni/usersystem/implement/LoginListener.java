/*
 * Converts the Mi SDK login result into a JSON string tagged with us_type "mi" and hands it, with
 * a status code, to the native callback under the login action. UserSystem.login passes this
 * single shared instance to miLogin, so every login attempt ends here.
 */
package com.veltevio.jni.usersystem.implement;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginListener implements OnLoginProcessListener, UserSystemConfig {
    private static LoginListener sInstance = null;

    public static LoginListener getInstance() {
        if (sInstance == null) {
            sInstance = new LoginListener();
        }

        return sInstance;
    }

    @Override
    public void finishLoginProcess(int errCode, MiAccountInfo info) {
        UserSystem.LogD("loign result code is " + errCode);
        // Stays kStatusFail unless errCode is 0 and both fields were stored, since a JSONException
        // skips the later assignment.
        USStatusCode status = USStatusCode.kStatusFail;
        JSONObject result = new JSONObject();
        try {
            result.put("us_type", "mi");
            if (errCode == 0) {
                // On success the uid and session id are sent as name and tokenKey.
                result.put("name", String.valueOf(info.getUid()));
                result.put("tokenKey", info.getSessionId());
                status = USStatusCode.kStatusSuccess;
            } else if (errCode == -12) {
                // -12 为取消登录
                status = USStatusCode.kStatusCancel;
            } else {
                status = USStatusCode.kStatusFail;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UserSystem.LogD("the json result is " + result.toString());
        
        UserSystemCallback.getInstance().nativeCallback(USAction.kActionLogin, status, result.toString());
    }

}
