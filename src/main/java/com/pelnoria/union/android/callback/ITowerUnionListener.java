package com.pelnoria.union.android.callback;

import com.pelnoria.union.android.entity.UserInfo;

/**
 * 联运SDK结果回调，在主线程调用
 */
public interface ITowerUnionListener {
    /**
     * 初始化结果 1:成功 2:失败
     * */
    void onInit(int code, String message);
    /**
     * 登录结果 4:成功(带用户信息) 5:失败 6:取消
     * */
    void onLogin(int code, String message, UserInfo userInfo);
    /**
     * 登出结果 9:成功 10:失败
     * */
    void onLogout(int code, String message);
    /**
     * 支付结果 11:成功 12:失败 13:取消
     * */
    void onPay(int code, String message);
    /**
     * 退出结果 14:退出游戏 15:继续游戏
     * */
    void onExitGame(int code, String message);
}
