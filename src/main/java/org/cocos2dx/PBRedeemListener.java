/*
 * Callback for a redeem-code attempt: the award amount on success, or a code and a message on
 * failure.
 */
package org.cocos2dx;

public interface PBRedeemListener {
    void RedeemSuccess(int award);

    void RedeemFailed(int code, String msg);
}
