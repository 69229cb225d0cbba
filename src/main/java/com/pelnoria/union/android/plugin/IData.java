/*
 * Contract a data plugin implements; DataRepository forwards init, reads, async reads and event
 * sends to it.
 */
package com.pelnoria.union.android.plugin;

import android.content.Context;
import android.os.Handler;

public interface IData {
    boolean init(Context c,String notifyurl, Handler.Callback callback);
    String getData(String key);
    void getDataAsync(String key, Handler.Callback callback);
    String sendData(String eventData);
}
