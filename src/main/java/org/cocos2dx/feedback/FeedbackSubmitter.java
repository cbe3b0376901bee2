/*
 * Validates a feedback message, builds one comma-separated record of app, device and user details,
 * and sends it on a FeedbackThread. The static submitting flag and lastSubmitTime are shared with
 * that thread, which clears the flag and records the time of a successful send.
 */
package org.cocos2dx.feedback;

import android.os.Build;

import org.cocos2dx.PBFeedbackListener;
import org.cocos2dx.PBInstance;
import org.cocos2dx.util.AppInfo;
import org.cocos2dx.util.Encoder;

public final class FeedbackSubmitter {
    private static PBFeedbackListener listener = null;
    static boolean submitting = false;
    static long lastSubmitTime = -1L;

    public static void submit(String message, String contact, PBFeedbackListener listener_) {
        // The listener is replaced even when a submit already in progress makes this call return
        // silently.
        listener = listener_;

        if (submitting) {
            return; // no error message, lock
        }

        // A new send is allowed only before any success or more than 180000 ms (3 minutes) after
        // the last one; the 6 to 250 character check is applied only then.
        if ((lastSubmitTime == -1L) || ((System.currentTimeMillis() - lastSubmitTime) > 180000L)) { // 3分钟
            if ((message.length() < 6) || (message.length() > 250)) {
                notifyResult(2, "The message must between 6 and 250 characters");
                return;
            }
        } else {
            notifyResult(1, "You can only submit feedback message once in every 3 minutes");
            return;
        }

        submitting = true;

        message = Encoder.encode(message.getBytes());
        String userInfo = AppInfo.getAppId() + "," + AppInfo.getChannel() + "," + AppInfo.getUid() + ","
                        + AppInfo.getVersion() + "," + contact + ","
                        + AppInfo.getSystemName() + "-" + AppInfo.getSystemVersion() + "," + Build.MANUFACTURER + "-"
                        + Build.MODEL + "," + message + "," + AppInfo.getDeviceId();

        new FeedbackThread(userInfo).start();
    }

    static void notifyResult(int code, String msg) {
        listener.FeedbackResult(code, msg);
        PBInstance.LogD("PBFeedback", "PBFeedback result code : " + code + " , message : " + msg);
    }
}
