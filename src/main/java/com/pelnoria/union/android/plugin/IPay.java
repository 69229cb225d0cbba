package com.pelnoria.union.android.plugin;

import com.pelnoria.union.android.entity.ProductInfo;

/**
 * Contract for the channel pay plugin that PayRepository loads under plugin id 2.
 */
public interface IPay {
    void pay(ProductInfo productInfo);
}
