package com.pelnoria.union.android.callback;

/**
 * 激励视频广告回调
 */
public interface IRewardAdCallback {
    /**
     * 激励广告开始加载
     * */
    void onRewardAdLoad();
    /**
     * 激励广告加载完成
     * */
    void onRewardAdLoadComplete();
    /**
     * 激励广告开始展示
     * */
    void onRewardAdShow();
    /**
     * 激励广告可以发放奖励
     *
     * @param isValid 本次广告激励是否有效
     * */
    void onRewardAdVerify(Boolean isValid);
    /**
     * 激励广告关闭
     * */
    void onRewardAdClosed();
    /**
     * 激励广告加载失败
     * */
    void onRewardAdLoadFail(String message);
    /**
     * 激励广告展示错误
     * */
    void onRewardAdShowFail(String message);
}
