/*
 * Lazily created singleton that forwards data-plugin calls to whatever PluginFactory builds for
 * the data plugin type during init. Until a plugin exists, getData and sendData return null and
 * getDataAsync does nothing.
 */
package com.pelnoria.union.android.plugin;

import android.content.Context;
import android.os.Handler;

import com.pelnoria.union.android.constant.PluginType;

public class DataRepository {
    private IData dataPlugin;
    private static DataRepository instance;
    public static DataRepository getInstance(){
        if(instance == null){
            instance = new DataRepository();
        }

        return instance;
    }

    /**
     * Returns false when no plugin could be built; otherwise returns the plugin's own init result,
     * and dataPlugin stays set even when that result is false.
     */
    public boolean init(Context c,String notifyurl, Handler.Callback callback){
        dataPlugin = (IData) PluginFactory.getInstance().initPlugin(PluginType.PLUGIN_TYPE_DATA);
        if (dataPlugin == null){
            return false;
        }
        return dataPlugin.init(c,notifyurl, callback);
    }

    public String getData(String key){
        if (dataPlugin == null){
            return null;
        }
        return dataPlugin.getData(key);
    }

    public void getDataAsync(String key, Handler.Callback callback){
        if (dataPlugin == null){
            return;
        }
        dataPlugin.getDataAsync(key, callback);
    }

    public String sendData(String eventData){
        if (dataPlugin == null){
            return null;
        }
        return dataPlugin.sendData(eventData);
    }

    /**
     * True once a plugin object exists, whether or not its init succeeded.
     */
    public boolean pluginLoaded(){
        return dataPlugin != null;
    }
}
