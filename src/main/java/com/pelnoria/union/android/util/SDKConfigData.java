/*
 * Wraps the channel config Properties so callers can look up values by key; getString gives null
 * for an absent key.
 */
package com.pelnoria.union.android.util;

import java.util.Properties;

/**
 * 渠道SDK参数，来自渠道包的配置文件
 */
public class SDKConfigData {
    private final Properties params;

    public SDKConfigData(Properties params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public String getString(String key) {
        return params.getProperty(key);
    }
}
