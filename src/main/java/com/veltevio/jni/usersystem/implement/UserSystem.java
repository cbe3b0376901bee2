/*
 * Binds the game's user-system calls to the Mi SDK: initSDK registers DataConfig's id and key
 * against mActivity and sets landscape orientation, after which login and purchase reach the SDK
 * through MiCommplatform.getInstance. Results come back asynchronously through the LoginListener
 * and PayListener singletons rather than from these methods. Logout and the user center do nothing
 * here.
 */
package com.veltevio.jni.usersystem.implement;

import android.os.Bundle;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

public class UserSystem extends UserSystemBase {

    @Override
    public void login() {
        super.login();
        
        MiCommplatform.getInstance().miLogin(mActivity, LoginListener.getInstance());
    }

    @Override
    public void initSDK() {
        // xiaomi
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(DataConfig.US_APP_ID);
        appInfo.setAppKey(DataConfig.US_APP_KEY);
        
        MiCommplatform.Init(mActivity, appInfo);
        
        MiCommplatform.getInstance().update_screen_orientation(ScreenOrientation.horizontal);
    }

    @Override
    public void logout() {
    }

    @Override
    public boolean hasUserCenter() {
        return false;
    }

    @Override
    public void openUserCenter() {
    }

    @Override
    public void purchase(ProductInfo info, UserSystemConfig.USPayType type) {
        int amount = info.itemInfo.amount;
        
        // In debug mode every purchase is sent as 1, whatever the item's amount; an item of 60
        // still goes out as 1.
        if (isDebugMode) {
            amount = 1;
        }

        MiBuyInfoOnline miBuyInfoOnline = new MiBuyInfoOnline();
        miBuyInfoOnline.setCpOrderId(info.itemInfo.orderID); // 这里上传游戏自己的订单id
        miBuyInfoOnline.setCpUserInfo(info.roleInfo.serverID); // 这里上传游戏的userInfo
        miBuyInfoOnline.setMiBi(amount);// 支付金额

        // Role details go in a Bundle; fields the game does not track are sent as the string "-1".
        Bundle mBundle = new Bundle();
        mBundle.putString("balance", "-1");// 用户游戏币余额
        mBundle.putString("vip", "-1");// vip信息
        mBundle.putString("lv", String.valueOf(info.roleInfo.roleLevel));// 角色等级
        mBundle.putString("partyName", "-1");// 帮派
        mBundle.putString("roleName", info.roleInfo.roleName);// 用户角色
        mBundle.putString("roleId", info.roleInfo.roleID);// 角色id
        // serverID fills both the cpUserInfo and the server name.
        mBundle.putString("serverName", info.roleInfo.serverID);// 区服名称

        MiCommplatform.getInstance().miUniPayOnline(mActivity, miBuyInfoOnline, mBundle, PayListener.getInstance());
    }

    @Override
    public void update(String newVersionPath) {
        super.update(newVersionPath);
    }

    @Override
    public UserSystemConfig.USPayType[] getSupportPayType() {
        // Returns null, not an empty array, so callers must check for it.
        return null;
    }

}
