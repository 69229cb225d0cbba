/*
 * Rewarded-ad plugin contract; RewardAdRepository forwards callback registration and show requests
 * to it.
 */
package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.callback.IRewardAdCallback;

public interface IRewardAd {
    void setCallback(IRewardAdCallback callback);
    void show(String cpAdOrderId, String shopId, String extendParams);
}
