/*
 * Redeems a gift code against a server, keeping each code's state in the RedeemCode
 * SharedPreferences as 1 unused, 2 locked or 3 used. redeem rejects empty or locally used codes,
 * locks the code, builds a signed verify URL and starts a RedeemVerifyThread, which then uses
 * fetch, extractJsonField, computeSign, markUsed and buildUsedUrl to check the reply. The listener
 * and the request timestamp are static fields read by that thread.
 */
package org.cocos2dx.redeem;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.PBInstance;
import org.cocos2dx.PBRedeemListener;
import org.cocos2dx.util.AppInfo;
import org.json.JSONObject;

public final class RedeemManager {
    static PBRedeemListener listener = null;
    static String timestamp = null;

    public static void redeem(String code, PBRedeemListener listener_) {
        listener = listener_;

        if ((code == null) || (code.length() == 0)) {
            listener.RedeemFailed(2, "The code is invalid");
            PBInstance.LogD("PBRedeem", "Redeem code is invalid!");
            return;
        }

        SharedPreferences savedPrefs = AppInfo.getContext().getSharedPreferences("RedeemCode", Context.MODE_PRIVATE);
        // A code never seen before reads as 1; a code left at 2 by an earlier unresolved request
        // is sent again with status "locked".
        int status = (savedPrefs == null) ? 1 : savedPrefs.getInt(code, 1);
        // unknown stored states are reported as unused
        int requestStatus = 1;
        switch (status) {
            case 1:
            case 2:
                requestStatus = status;
                break;

            case 3:
                listener.RedeemFailed(1, "The code has been used");
                PBInstance.LogD("PBRedeem", "Redeem code has been used!");
                return;

            default:
                break;
        }

        // The code is locked before the request, so it stays 2 if the reply is a failure or a sign
        // mismatch.
        saveState(code, 2);

        String verifyURL = buildVerifyUrl(code, requestStatus);

        new RedeemVerifyThread(verifyURL, code).start();
    }

    public static String fetch(String url) {
        String ret = "";

        try {
            HttpURLConnection con = (HttpURLConnection) (new URL(url)).openConnection();
            con.setConnectTimeout(15000);
            con.setReadTimeout(30000);
            // getResponseMessage already connects, and its text stays the return value if reading
            // the body then throws; with no response at all the result is "". Only the first line
            // of the body is returned.
            ret = con.getResponseMessage();
            con.connect();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            ret = in.readLine();
            in.close();
            con.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

   private static void saveState(String code, int status) {
       SharedPreferences savedPrefs = AppInfo.getContext().getSharedPreferences("RedeemCode", Context.MODE_PRIVATE);
       if (savedPrefs != null) {
           SharedPreferences.Editor editor = savedPrefs.edit();
           editor.putInt(code, status);
           editor.commit();
       }
    }

    private static String buildVerifyUrl(String code, int status) {
        String redeemURL = "";
        String statusStr = "";

        switch (status) {
            case 1:
                statusStr = "unused";
                break;

            case 2:
                statusStr = "locked";
                break;

            case 3:
                statusStr = "used";
                break;

            default:
                break;
        }

        // Kept in a static field because RedeemVerifyThread checks the reply's sign with this same
        // timestamp; every call here, including through buildUsedUrl, overwrites it.
        timestamp = String.format("%d", System.currentTimeMillis());
        String appid = AppInfo.getAppId();
        String canal = AppInfo.getChannel();
        String uid = AppInfo.getUid();
        String sign = String.format("%d",
                computeSign(String.format("%s,%s,%s,%s,%s,%s", code, timestamp, canal, appid, uid, statusStr)));

        if (PBInstance.getTestUrlEnabled()) {
            redeemURL = "http://203.0.113.11/exchange/?exchangecode/codeVerifi/";
        } else {
            redeemURL = "http://redeem.example/?exchangecode/codeVerifi/";
        }
        // Only the code is URL-encoded; the other values go in as they are.
        redeemURL += String.format("code=%s&timestamp=%s&canal=%s&appid=%s&uid=%s&status=%s&sign=%s",
                Uri.encode(code), timestamp, canal, appid, uid, statusStr, sign);

        return redeemURL;
    }

    /**
     * Hashes the string from its last character to its first: shift left 6 and keep 28 bits, add
     * ch plus ch shifted 14, then fold bits 21 to 27 back into the low bits. For "A" (65): 0 + 65
     * + 1064960 = 1065025, below 2^21, so no fold. Null or empty input gives 1.
     */
    static long computeSign(String key) {
        long retSign = 0;
        if (key != null && key.length() != 0) {
            for (int i = key.length() - 1; i >= 0; i--) {
                long ch = key.charAt(i);
                retSign = (retSign << 6) & 0x0FFFFFFF;
                retSign += ch + (ch << 14);
                long highBits = retSign & 0xFE00000L;
                if (highBits != 0) {
                    retSign ^= (highBits >> 21);
                }
            }
        } else {
            retSign = 1;
        }
        return retSign;
    }

    static String buildUsedUrl(String code) {
        return buildVerifyUrl(code, 3);
    }

    static void markUsed(String code) {
        saveState(code, 3);
    }

    /**
     * Returns "" when the text is not JSON or lacks the field.
     */
    static String extractJsonField(String jsonInfo, String name) {
        String ret = "";
        try {
            ret = (new JSONObject(jsonInfo)).getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
