package com.pelnoria.union.android.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelnoria.union.android.util.SDKConfigData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the channel's config data file from assets and creates the plugins it names by type, e.g.
 * TowerUnionPlugin_1=com.pelnoria.union.android.plugin.uc.UCUser. The mother package has no such file.
 */
public class PluginFactory {
    private static final String TAG = "PluginFactory";
    private static final String CONFIG_FILE = "developer_config.properties";
    private static PluginFactory instance;
    private Context context;
    private SDKConfigData configData;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Plugins are not created here: they read TowerUnionConfig, which is set after this returns.
     */
    public void initAll(Context context) {
        this.context = context;
        Properties params = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            params.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.d(TAG, "no " + CONFIG_FILE + ", mother package");
        }
        configData = new SDKConfigData(params);
    }

    public SDKConfigData getSDKConfigData(Context context) {
        return configData;
    }

    /**
     * Creates the plugin class the config names for this type with the game's Activity, or null.
     */
    public Object initPlugin(int type) {
        String className = configData == null ? null : configData.getString("TowerUnionPlugin_" + type);
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Activity.class).newInstance(context);
        } catch (InvocationTargetException e) {
            // A plugin that fails to start fails the union's init with its own error.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "initPlugin " + type + " " + className + " fail", e);
            return null;
        }
    }
}
