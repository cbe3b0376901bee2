/*
 * Runs the whole flow once on ServerFixture's activity and servers. It signs in and uses the
 * account's name as the uid, buys, and opens the installer. It then sends feedback and redeems one
 * code twice, printing each result.
 */
package com.cyledor.fanren.chs.mi;

import static org.robolectric.Shadows.shadowOf;

import com.veltevio.jni.usersystem.implement.UserSystemTest;

import game.ShadowUserSystemCallback;

import org.cocos2dx.ServerFixture;
import org.cocos2dx.feedback.FeedbackSubmitter;
import org.cocos2dx.redeem.RedeemManager;
import org.cocos2dx.util.AppInfo;
import org.json.JSONObject;
import org.junit.Test;

// The start: Android launches AppActivity, then the game does its part. Run: mvn -B test -Dtest=Example
public class Example extends ServerFixture {
    @Test
    public void run() throws Exception {
        activity.userSystem.login();
        // The login callback's JSON "name" becomes the uid that later feedback and redeem requests
        // carry, replacing the fixture's 1001.
        AppInfo.setUid(new JSONObject(ShadowUserSystemCallback.json).getString("name"));

        // The pay type is null. The purchase still reaches the SDK, which answers it unpaid, so
        // the game receives kStatusFail.
        activity.userSystem.purchase(UserSystemTest.product(), null);

        activity.userSystem.update("/sdcard/fanren/update.apk");
        // update only starts an intent. Robolectric records it instead of launching it, so
        // getNextStartedActivity reads it back.
        System.out.println("installer: " + shadowOf(activity).getNextStartedActivity().toUri(0));
        System.out.println("user center: " + activity.userSystem.hasUserCenter()
                + ", pay types: " + activity.userSystem.getSupportPayType());

        FeedbackSubmitter.submit("The sword breaks on level 3", "qq 555", this);
        // next() blocks for up to 20 seconds for the listener's answer and gives null if none
        // arrives.
        System.out.println("feedback: " + next() + ", server record: " + server.feedback);
        RedeemManager.redeem("GOLD50", this);
        // awaitUsed polls because the used report is a separate request that can reach the server
        // after the award.
        System.out.println("redeem: " + next() + ", server marked it used: " + server.awaitUsed("GOLD50"));
        RedeemManager.redeem("GOLD50", this);
        // Expected to be refused with "1 The code has been used", as in RedeemManagerTest.
        System.out.println("redeem again: " + next());
    }
}
