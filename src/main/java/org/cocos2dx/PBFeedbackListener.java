/*
 * Callback for the outcome of a feedback submission, as a numeric code and a message.
 */
package org.cocos2dx;

public interface PBFeedbackListener {
    void FeedbackResult(int code, String msg);
}
