/*
 * Tests the channel's UserSystem under Robolectric. Each test starts AppActivity and clears the
 * last recorded callback. Tests then either drive login, purchase, update and the channel queries,
 * or call the login and pay listeners directly with SDK result codes. They check what the game
 * receives through the shadowed native callback, or what the SDK prints.
 */
package com.veltevio.jni.usersystem.implement;

import static com.cyledor.fanren.chs.mi.AppActivityTest.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyledor.fanren.chs.mi.AppActivity;
import com.veltevio.jni.usersystem.ProductInfo;

import game.ShadowUserSystemCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSystemTest {
    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs onCreate, so each test gets an initialised user system. Clearing action
        // lets a test detect that no callback arrived at all.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowUserSystemCallback.action = null;
    }

    // what the game received last: action, status, JSON
    private static String received() {
        // The parts are joined with spaces, so a missing action or JSON shows as "null" in the
        // failure message.
        return ShadowUserSystemCallback.action + " " + ShadowUserSystemCallback.status + " " + ShadowUserSystemCallback.json;
    }

    /**
     * Also used by Example. Outside debug mode the amount 600 must reach the SDK unchanged.
     */
    public static ProductInfo product() {
        ProductInfo info = new ProductInfo();
        info.itemInfo.orderID = "order-7";
        info.itemInfo.amount = 600;
        info.roleInfo.serverID = "s3";
        info.roleInfo.roleLevel = 12;
        info.roleInfo.roleName = "Han";
        info.roleInfo.roleID = "r42";
        return info;
    }

    @Test
    public void loginSendsTheAccountToTheGame() throws Exception {
        activity.userSystem.login();
        // Only the prefix is compared, because the JSON holds an account id and session that are
        // random for each sign-in.
        assertTrue(received(), received().startsWith("kActionLogin kStatusSuccess "));
        JSONObject json = new JSONObject(ShadowUserSystemCallback.json);
        assertEquals("mi", json.getString("us_type"));
        // "name" must be the numeric account id, and "tokenKey" must not be empty.
        assertTrue(json.getString("name").matches("\\d+"));
        assertFalse(json.getString("tokenKey").isEmpty());
    }

    @Test
    public void loginCancelAndFailure() {
        // Calls the listener as the SDK would, with no account info. -12 maps to a cancel and -102
        // to a failure, and in both cases the JSON carries only us_type.
        LoginListener.getInstance().finishLoginProcess(-12, null);
        assertEquals("kActionLogin kStatusCancel {\"us_type\":\"mi\"}", received());
        LoginListener.getInstance().finishLoginProcess(-102, null);
        assertEquals("kActionLogin kStatusFail {\"us_type\":\"mi\"}", received());
    }

    @Test
    public void purchaseSendsTheOrderAndEndsUnpaid() {
        // The printed order must show the order id, the server id as user info and the amount. The
        // role's level, name and id must appear in the printed Bundle.
        String out = printed(() -> activity.userSystem.purchase(product(), null));
        assertTrue(out, out.contains("order order-7, user info s3, mibi 600 "));
        assertTrue(out, out.contains("lv=12") && out.contains("roleName=Han") && out.contains("roleId=r42"));
        // The SDK answers -18003, which becomes kStatusFail with result FAILED.
        assertEquals("kActionPurchase kStatusFail {\"result\":\"FAILED\"}", received());
    }

    @Test
    public void debugModePaysOne() {
        // A second UserSystem on the same activity, initialised with debug true; its purchase
        // sends 1 instead of 600.
        UserSystem debug = new UserSystem();
        debug.init(activity, true);
        String out = printed(() -> debug.purchase(product(), null));
        assertTrue(out, out.contains("mibi 1 "));
    }

    @Test
    public void paidAndCancelledPayments() {
        // 0 is a paid order and -18004 a cancelled one. Each maps to its status and the matching
        // USPayResult name.
        PayListener.getInstance().finishPayProcess(0);
        assertEquals("kActionPurchase kStatusSuccess {\"result\":\"SUCCESS\"}", received());
        PayListener.getInstance().finishPayProcess(-18004);
        assertEquals("kActionPurchase kStatusCancel {\"result\":\"CANCELED\"}", received());
    }

    @Test
    public void updateOpensTheInstaller() {
        activity.userSystem.update("/sdcard/fanren/update.apk");
        // The intent URI encodes the file path, the APK MIME type and FLAG_ACTIVITY_NEW_TASK
        // (0x10000000).
        assertEquals("file:///sdcard/fanren/update.apk#Intent;"
                + "type=application/vnd.android.package-archive;launchFlags=0x10000000;end",
                shadowOf(activity).getNextStartedActivity().toUri(0));
    }

    @Test
    public void channelAnswers() {
        // This channel has no user center and no pay-type list. logout and openUserCenter must
        // send nothing to the game, so action stays null.
        assertFalse(activity.userSystem.hasUserCenter());
        assertNull(activity.userSystem.getSupportPayType());
        activity.userSystem.logout();
        activity.userSystem.openUserCenter();
        assertNull(ShadowUserSystemCallback.action);
    }
}
