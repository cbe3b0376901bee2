/*
 * Maps the Mi SDK payment result code to a status and a pay JSON built from
 * UserSystem.getDefaultPayJson, then reports both to the native callback under the purchase
 * action.
 */
package com.veltevio.jni.usersystem.implement;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListener implements UserSystemConfig, OnPayProcessListener {

    private static PayListener sInstance = null;

    public static PayListener getInstance() {
        if (sInstance == null) {
            sInstance = new PayListener();
        }

        return sInstance;
    }
    
    @Override
    public void finishPayProcess(int msg) {
        try {
            JSONObject result = UserSystem.getDefaultPayJson();
            USStatusCode status = USStatusCode.kStatusSuccess;
            // Only -18003 and -18004 change the outcome; any other code is reported as success
            // with the default JSON left as is.
            if (msg == -18003) {
                //支付失败
                status = USStatusCode.kStatusFail;
                result.put("result", USPayResult.FAILED);
            } else if (msg == -18004) {
                //支付取消
                status = USStatusCode.kStatusCancel;
                result.put("result", USPayResult.CANCELED);
            }
            UserSystemCallback.getInstance().nativeCallback(USAction.kActionPurchase, status, result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
