/*
 * Tests redeem codes against the loopback server and the app's "RedeemCode" shared preferences. A
 * good code pays its award once and is then remembered locally. Empty, already-used, unknown and
 * malformed codes each report their own code and message.
 */
package org.cocos2dx.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.ServerFixture;
import org.cocos2dx.util.AppInfo;
import org.junit.Test;

public class RedeemManagerTest extends ServerFixture {
    private int storedState(String code) {
        // Reads the code's stored state, or 1 if none is stored; the tests expect 3 once a code
        // has been used.
        return AppInfo.getContext().getSharedPreferences("RedeemCode", 0).getInt(code, 1);
    }

    @Test
    public void codeGivesItsAwardOnce() throws Exception {
        RedeemManager.redeem("GOLD50", this);
        assertEquals("award 50", next());
        assertTrue(server.awaitUsed("GOLD50"));
        assertEquals(3, storedState("GOLD50"));

        RedeemManager.redeem("GOLD50", this);
        assertEquals("1 The code has been used", next());
    }

    @Test
    public void refusedCodes() throws Exception {
        // An empty code gives 2, while an unknown code gives -1 with the same text, so only the
        // number tells the two apart.
        RedeemManager.redeem("", this);
        assertEquals("2 The code is invalid", next());

        // USED1 is marked used only on the server, yet the refusal still stores state 3 locally.
        server.used.add("USED1");
        RedeemManager.redeem("USED1", this);
        assertEquals("1 The code has been used", next());
        assertEquals(3, storedState("USED1"));

        RedeemManager.redeem("NOSUCH", this);
        assertEquals("-1 The code is invalid", next());

        // BROKEN's award "fifty" is not a number, giving 4 with "Data format error".
        RedeemManager.redeem("BROKEN", this);
        assertEquals("4 Data format error", next());
    }
}
