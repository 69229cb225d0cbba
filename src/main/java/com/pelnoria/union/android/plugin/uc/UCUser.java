/*
 * Implements the union IUser interface for the UC channel by passing each supported action to the
 * UCSDK singleton, along with the activity given at construction. Building an instance initializes
 * the UC SDK, so one must exist before login or logout is used. Features UC does not offer here
 * return false or do nothing.
 */
package com.pelnoria.union.android.plugin.uc;

import android.app.Activity;

import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;
import com.pelnoria.union.android.plugin.IUser;

public class UCUser implements IUser {
    private Activity context;

    /**
     * Because initSDK is called here, a second UCUser would run initSDK again on the same shared
     * UCSDK instance.
     */
    public UCUser(Activity context) {
        this.context = context;
        this.initSDK();
    }

    public void initSDK() {
        UCSDK.getInstance().initSDK(context);
    }

    @Override
    public String Extension() {
        return "";
    }

    @Override
    public int IsMusic() {
        // Returns the constant 2 on every call.
        return 2;
    }

    /*登录*/
    @Override
    public void login() {
        UCSDK.getInstance().login(context);
    }

    @Override
    public void logout() {
        UCSDK.getInstance().logout(context);
    }

    @Override
    public boolean IsShowMoreGames() {
        return false;
    }

    @Override
    public void MoreGames() {

    }

    /*个人中心  显示游戏中心   不需要实现*/
    @Override
    public void accountCenter() {
        // UCSDK.accountCenter only logs, so no account center appears.
        UCSDK.getInstance().accountCenter(context);
    }


    @Override
    public void BindPhone() {

    }

    @Override
    public boolean isSupportUserCenter() {
        // This and isSupportCustomerCenter return false, which matches the empty showCustomCenter.
        return false;
    }

    @Override
    public boolean isSupportCustomerCenter() {
        return false;
    }

    @Override
    public void showCustomCenter() {

    }

    @Override
    public void desktopLoginByScanQrCode() {

    }

    /*退出游戏*/
    @Override
    public void exitGame() {
        UCSDK.getInstance().exitGame(context);
    }

    /**
     * 是否渠道自身弹出退出框
     */
    @Override
    public boolean isUnionExitGame() {
        return UCSDK.getInstance().isUnionExitGame();
    }

    @Override
    public boolean isSelfChannel() {
        return false;
    }

    /*显示or隐藏 悬浮窗*/
    @Override
    public void showWindowManager(boolean show) {
        // The show flag is passed on but UCSDK only logs it.
        UCSDK.getInstance().showWindowManager(context, show);

    }

    @Override
    public void sendRoleInfo(RoleInfo roleInfo, UserInfo userInfo) {
        UCSDK.getInstance().sendRoleInfo(roleInfo, userInfo);
    }
}
