package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.constant.PluginType;
import com.pelnoria.union.android.entity.ProductInfo;

/**
 * Lazy singleton over pay plugin id 2. Until init loads a plugin, pay is silently ignored.
 */
public class PayRepository {
    private IPay payPlugin;
    private static PayRepository instance;
    public static PayRepository getInstance(){
        if(instance == null){
            instance = new PayRepository();
        }
        return instance;
    }

    public void init(){
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_PAY);
    }

    public void pay(ProductInfo productInfo){
        if (payPlugin == null){
            return;
        }
        payPlugin.pay(productInfo);
    }
}
