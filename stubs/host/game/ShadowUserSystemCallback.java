// Stand-in for the game's native library on the far side of UserSystemCallback.nativeCallback:
// a Robolectric shadow that keeps and prints what the game receives.
package game;

import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig.USAction;
import com.veltevio.jni.usersystem.UserSystemConfig.USStatusCode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UserSystemCallback.class)
public class ShadowUserSystemCallback {
    public static USAction action;
    public static USStatusCode status;
    public static String json;

    @Implementation
    protected void nativeCallback(USAction action_, USStatusCode status_, String json_) {
        action = action_;
        status = status_;
        json = json_;
        System.out.println("game received " + action + " " + status + " " + json);
    }
}
