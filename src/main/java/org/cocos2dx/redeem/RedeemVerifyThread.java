/*
 * Sends the verify request for one code on its own thread and acts on the server's status: on "ok"
 * it checks the reply's sign, pays out the parsed award, stores the code as used and tells the
 * server it was used; on "code used" it stores the used state; anything else is reported as a
 * failure.
 */
package org.cocos2dx.redeem;

import org.cocos2dx.PBInstance;

final class RedeemVerifyThread extends Thread {
    private final String requestUrl;
    private final String code;

    RedeemVerifyThread(String requestUrl_, String code_) {
        requestUrl = requestUrl_;
        code = code_;
    }

    @Override
    public final void run() {
        try {
            String jsonInfo = RedeemManager.fetch(requestUrl);

            PBInstance.LogD("PBRedeem", "request url is " + requestUrl);
            PBInstance.LogD("PBRedeem", "response value is " + jsonInfo);

            // Both fields come back "" if the request or parse failed, which falls through to the
            // final failure branch with an empty message.
            String status = RedeemManager.extractJsonField(jsonInfo, "status");
            String info = RedeemManager.extractJsonField(jsonInfo, "info");

            if (status.equals("ok")) {
                // check before give reward
                String sign = RedeemManager.extractJsonField(jsonInfo, "sign");
                // The expected sign is computeSign over "info,timestamp", using the timestamp sent
                // with the request.
                String localSign = String.format("%d", RedeemManager.computeSign(String.format("%s,%s", info, RedeemManager.timestamp)));
                PBInstance.LogD("PBRedeem", "current time stamp is " + RedeemManager.timestamp);
                PBInstance.LogD("PBRedeem", "local sign is :" + localSign);
                PBInstance.LogD("PBRedeem", "remote sign is :" + sign);
                if (localSign.equals(sign)) {
                    int award = 0;
                    try {
                        award = Integer.parseInt(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RedeemManager.listener.RedeemFailed(4, "Data format error");
                        PBInstance.LogD("PBRedeem", "Data format error!");
                        return;
                    }

                    // The reward is reported before the code is stored as used, and the reply to
                    // the used notice is ignored.
                    RedeemManager.listener.RedeemSuccess(award);

                    RedeemManager.markUsed(code);

                    String usedUrl = RedeemManager.buildUsedUrl(code);
                    PBInstance.LogD("PBRedeem", "usedURL is " + usedUrl);

                    RedeemManager.fetch(usedUrl);
                } else {
                    RedeemManager.listener.RedeemFailed(3, "sign error");
                    PBInstance.LogD("PBRedeem", "Redeem sign check failed!");
                }
            } else if (status.equals("code used")) {
                // Storing 3 makes later redeem calls for this code fail locally without a request.
                RedeemManager.markUsed(code);

                RedeemManager.listener.RedeemFailed(1, info);
                PBInstance.LogD("PBRedeem", "Redeem code has been used!");
            } else {
                RedeemManager.listener.RedeemFailed(-1, info);
                PBInstance.LogD("PBRedeem", "Redeem unkonwn error occured!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
