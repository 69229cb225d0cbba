/*
 * Lazily created singleton that forwards rewarded-ad calls to the plugin PluginFactory builds in
 * init.
 */
package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.callback.IRewardAdCallback;
import com.pelnoria.union.android.constant.PluginType;

public class RewardAdRepository {
    private IRewardAd adPlugin;
    private static RewardAdRepository instance;
    public static RewardAdRepository getInstance(){
        if(instance == null){
            instance = new RewardAdRepository();
        }
        return instance;
    }

    /**
     * Must run before setCallback and show: until a plugin exists both return silently, and a
     * callback passed earlier is not kept for later.
     */
    public void init(){
        adPlugin = (IRewardAd) PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_REWARDAD);
    }

    public void setCallback(IRewardAdCallback callback){
        if (adPlugin == null){
            return;
        }
        adPlugin.setCallback(callback);
    }

    public void show(String cpAdOrderId, String shopId, String extendParams){
        if (adPlugin == null){
            return;
        }
        adPlugin.show(cpAdOrderId, shopId, extendParams);
    }
}
