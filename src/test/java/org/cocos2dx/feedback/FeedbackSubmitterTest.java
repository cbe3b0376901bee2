package org.cocos2dx.feedback;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.cyledor.fanren.chs.mi.AppActivity;

import java.util.Collections;

import org.cocos2dx.Results;
import org.cocos2dx.redeem.PBServer;
import org.cocos2dx.util.AppInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitterTest {
    private final Results results = new Results();
    private PBServer server;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppInfo.setUid("1001");
        FeedbackSubmitter.lastSubmitTime = -1L;
        server = new PBServer(Collections.emptyMap());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void feedbackIsRecordedThenHeldForThreeMinutes() throws Exception {
        FeedbackSubmitter.submit("The sword, it breaks", "qq 555", results);
        assertEquals("0 Feedback successful", results.next());
        assertEquals(AppInfo.getAppId() + ",mi,1001," + AppInfo.getVersion() + ",qq 555,Android-" + Build.VERSION.RELEASE
                + "," + Build.MANUFACTURER + "-" + Build.MODEL + ",The sword, it breaks," + AppInfo.getDeviceId(),
                server.feedback.get(0));

        FeedbackSubmitter.submit("Another message", "qq 555", results);
        assertEquals("1 You can only submit feedback message once in every 3 minutes", results.next());
    }

    @Test
    public void messageLength() throws Exception {
        FeedbackSubmitter.submit("short", "", results);
        assertEquals("2 The message must between 6 and 250 characters", results.next());
        FeedbackSubmitter.submit("x".repeat(251), "", results);
        assertEquals("2 The message must between 6 and 250 characters", results.next());
        assertEquals(0, server.feedback.size());
    }

    @Test
    public void noServer() throws Exception {
        server.stop();
        System.setProperty("http.proxyPort", "1");
        FeedbackSubmitter.submit("Is anyone there?", "", results);
        assertEquals("-1 Feedback failed when connecting service", results.next());
    }
}
