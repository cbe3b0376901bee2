/*
 * Tests feedback submission against the loopback server. A good message is stored as one record of
 * nine fields, and a second message within three minutes is refused. Refused, wrong-length and
 * unreachable submissions each report their own code and message.
 */
package org.cocos2dx.feedback;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.cocos2dx.ServerFixture;
import org.cocos2dx.util.AppInfo;
import org.junit.Before;
import org.junit.Test;

public class FeedbackSubmitterTest extends ServerFixture {
    @Before
    public void noFeedbackYet() {
        // lastSubmitTime is static and so carries across tests; setting it to -1 clears any hold
        // left by an earlier test.
        FeedbackSubmitter.lastSubmitTime = -1L;
    }

    @Test
    public void feedbackIsRecordedThenHeldForThreeMinutes() throws Exception {
        FeedbackSubmitter.submit("The sword, it breaks", "qq 555", this);
        assertEquals("0 Feedback successful", next());
        // The server decodes the Base64 message before storing it, so the stored record shows the
        // plain text with its comma.
        assertEquals(AppInfo.getAppId() + ",mi,1001," + AppInfo.getVersion() + ",qq 555,Android-" + Build.VERSION.RELEASE
                + "," + Build.MANUFACTURER + "-" + Build.MODEL + ",The sword, it breaks," + AppInfo.getDeviceId(),
                server.feedback.get(0));

        FeedbackSubmitter.submit("Another message", "qq 555", this);
        assertEquals("1 You can only submit feedback message once in every 3 minutes", next());
    }

    @Test
    public void refusedFeedbackIsReported() throws Exception {
        // The comma in the contact splits the record into ten fields instead of nine. The server
        // answers "bad record" and nothing is stored.
        FeedbackSubmitter.submit("The sword, it breaks", "qq 555, tel 1234", this);
        assertEquals("-1 Feedback failed", next());
        assertEquals(0, server.feedback.size());
    }

    @Test
    public void messageLength() throws Exception {
        // 5 and 251 characters fall outside the allowed 6 to 250, so both are refused with code 2
        // and nothing reaches the server's records.
        FeedbackSubmitter.submit("short", "", this);
        assertEquals("2 The message must between 6 and 250 characters", next());
        FeedbackSubmitter.submit("x".repeat(251), "", this);
        assertEquals("2 The message must between 6 and 250 characters", next());
        assertEquals(0, server.feedback.size());
    }

    @Test
    public void noServer() throws Exception {
        server.stop();
        // With the server stopped, proxy port 1 makes the connection fail, giving -1 with the
        // connecting message.
        System.setProperty("http.proxyPort", "1");
        FeedbackSubmitter.submit("Is anyone there?", "", this);
        assertEquals("-1 Feedback failed when connecting service", next());
    }
}
