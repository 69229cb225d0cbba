/*
 * User plugin contract behind UserRepository: login, logout, account and customer centers, exit,
 * role reporting and channel extras. UserRepository supplies its own fixed answer for each query
 * when no plugin is loaded.
 */
package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;

public interface IUser {
    void login();
    void logout();
    void accountCenter();
    boolean isSupportUserCenter();
    boolean isSupportCustomerCenter();
    void showCustomCenter();
    void showWindowManager(boolean isShow);
    void exitGame();
    boolean isUnionExitGame();
    void sendRoleInfo(RoleInfo roleInfo,UserInfo userInfo);
    public int IsMusic(); // 使用自渠的音乐暂停或播放1:使用，2:不使用
    public boolean IsShowMoreGames();//是否打开或关闭更多游戏
    public void MoreGames();//弹出更多游戏页面
    public String Extension();//留个接口做扩展
    public void BindPhone();//渠道自己的电话号码绑定页面，通用自查看是否绑定
    public boolean isSelfChannel();
    public void desktopLoginByScanQrCode();
}
