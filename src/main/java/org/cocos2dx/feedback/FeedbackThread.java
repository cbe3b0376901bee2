/*
 * Posts the feedback record through HttpUtil on its own thread and turns the JSON reply into a
 * FeedbackSubmitter result code.
 */
package org.cocos2dx.feedback;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpUtil;
import org.json.JSONObject;

final class FeedbackThread extends Thread {
    private final String params;

    FeedbackThread(String params_) {
        params = params_;
    }

    @Override
    public final void run() {
        try {
            String feedbackURL = "http://feedback.example/?s1/feedback";

            if (PBInstance.getTestUrlEnabled()) {
                feedbackURL = "http://203.0.113.10/appark/www/?s1/feedback/";
            }

            String jsonString = HttpUtil.send(feedbackURL, params);

            PBInstance.LogD("PBFeedback", "feedback url : " + feedbackURL);
            PBInstance.LogD("PBFeedback", "feedback params : " + params);
            PBInstance.LogD("PBFeedback", "feedback result : " + jsonString);

            // Only a status of "ok" counts as success (code 0) and starts the 3 minute wait; a
            // reply without that field throws and is reported as a connection failure.
            if (new JSONObject(jsonString).getString("status").equals("ok")) {
                FeedbackSubmitter.notifyResult(0, "Feedback successful");
                FeedbackSubmitter.lastSubmitTime = System.currentTimeMillis();
            } else {
                FeedbackSubmitter.notifyResult(-1, "Feedback failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FeedbackSubmitter.notifyResult(-1, "Feedback failed when connecting service");
        }
        // Runs after every outcome so the next submit is not blocked.
        FeedbackSubmitter.submitting = false;
    }
}
