package com.cyledor.fanren.chs.mi;

import static org.robolectric.Shadows.shadowOf;

import com.veltevio.jni.usersystem.implement.UserSystemTest;

import game.ShadowUserSystemCallback;

import java.util.Map;

import org.cocos2dx.Results;
import org.cocos2dx.feedback.FeedbackSubmitter;
import org.cocos2dx.redeem.PBServer;
import org.cocos2dx.redeem.RedeemManager;
import org.cocos2dx.util.AppInfo;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: Android launches AppActivity, then the game does its part. Run: mvn -B test -Dtest=Example
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        activity.userSystem.login();
        AppInfo.setUid(new JSONObject(ShadowUserSystemCallback.json).getString("name"));

        activity.userSystem.purchase(UserSystemTest.product(), null);

        activity.userSystem.update("/sdcard/fanren/update.apk");
        System.out.println("installer: " + shadowOf(activity).getNextStartedActivity().toUri(0));
        System.out.println("user center: " + activity.userSystem.hasUserCenter()
                + ", pay types: " + activity.userSystem.getSupportPayType());

        PBServer server = new PBServer(Map.of("GOLD50", "50"));
        Results results = new Results();
        FeedbackSubmitter.submit("The sword breaks on level 3", "qq 555", results);
        System.out.println("feedback: " + results.next() + ", server record: " + server.feedback);
        RedeemManager.redeem("GOLD50", results);
        System.out.println("redeem: " + results.next() + ", server marked it used: " + server.awaitUsed("GOLD50"));
        RedeemManager.redeem("GOLD50", results);
        System.out.println("redeem again: " + results.next());
        server.stop();
    }
}
