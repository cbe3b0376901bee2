package org.cocos2dx.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyledor.fanren.chs.mi.AppActivity;

import java.util.Map;

import org.cocos2dx.Results;
import org.cocos2dx.util.AppInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedeemManagerTest {
    private final Results results = new Results();
    private PBServer server;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppInfo.setUid("1001");
        server = new PBServer(Map.of("GOLD50", "50", "USED1", "10", "BROKEN", "fifty"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private int storedState(String code) {
        return AppInfo.getContext().getSharedPreferences("RedeemCode", 0).getInt(code, 1);
    }

    @Test
    public void codeGivesItsAwardOnce() throws Exception {
        RedeemManager.redeem("GOLD50", results);
        assertEquals("award 50", results.next());
        assertTrue(server.awaitUsed("GOLD50"));
        assertEquals(3, storedState("GOLD50"));

        RedeemManager.redeem("GOLD50", results);
        assertEquals("1 The code has been used", results.next());
    }

    @Test
    public void refusedCodes() throws Exception {
        RedeemManager.redeem("", results);
        assertEquals("2 The code is invalid", results.next());

        server.used.add("USED1");
        RedeemManager.redeem("USED1", results);
        assertEquals("1 The code has been used", results.next());
        assertEquals(3, storedState("USED1"));

        RedeemManager.redeem("NOSUCH", results);
        assertEquals("-1 The code is invalid", results.next());

        RedeemManager.redeem("BROKEN", results);
        assertEquals("4 Data format error", results.next());
    }
}
