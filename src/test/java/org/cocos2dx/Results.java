package org.cocos2dx;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

// what the game's feedback and redeem listeners receive, in order
public class Results implements PBFeedbackListener, PBRedeemListener {
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Override
    public void FeedbackResult(int code, String msg) {
        results.add(code + " " + msg);
    }

    @Override
    public void RedeemSuccess(int award) {
        results.add("award " + award);
    }

    @Override
    public void RedeemFailed(int code, String msg) {
        results.add(code + " " + msg);
    }

    public String next() throws InterruptedException {
        return results.poll(20, TimeUnit.SECONDS);
    }
}
