/*
 * Base class for tests that talk to the servers. Before each test it builds AppActivity, sets uid
 * 1001 and starts a PBServer holding three redeem codes; after each test it stops the server.
 * Listener answers are added as text to a shared queue, and next() hands them out in arrival
 * order.
 */
package org.cocos2dx;

import com.cyledor.fanren.chs.mi.AppActivity;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.redeem.PBServer;
import org.cocos2dx.util.AppInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app and the feedback and redeem servers; as the game's listener it keeps what it receives, in order.
@RunWith(RobolectricTestRunner.class)
public abstract class ServerFixture implements PBFeedbackListener, PBRedeemListener {
    /**
     * LinkedBlockingQueue is thread-safe, so listener calls from any thread can add to it while
     * next() waits on the test thread.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    protected AppActivity activity;
    protected PBServer server;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A fixed uid for feedback records and redeem requests; Example replaces it after sign-in.
        AppInfo.setUid("1001");
        // GOLD50 awards 50 and USED1 awards 10. BROKEN's award is not a number, which
        // RedeemManagerTest expects to end as a data format error.
        server = new PBServer(Map.of("GOLD50", "50", "USED1", "10", "BROKEN", "fifty"));
    }

    @After
    public void stop() {
        // The proxy properties stay set after the stop; the next test's PBServer replaces them
        // with its own port.
        server.stop();
    }

    @Override
    public void FeedbackResult(int code, String msg) {
        // Feedback answers and redeem failures share the "code message" form, so tests compare
        // plain strings.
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

    protected String next() throws InterruptedException {
        // Returns null on timeout, so a missing callback fails an assertEquals instead of hanging
        // the test.
        return results.poll(20, TimeUnit.SECONDS);
    }
}
