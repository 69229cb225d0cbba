/*
 * Runs the version check on the handler's thread. In beta mode it shows the mock init view.
 * Otherwise it collects device and app identifiers into POST parameters and sends them to the
 * kit's version URL, with VersionCheckCallback handling the reply.
 */
package com.pelnoria.union.android;

import android.util.Log;

import com.pelnoria.union.android.mock.MockView;
import com.pelnoria.union.android.network.NetworkManager;
import com.pelnoria.union.android.util.SDKTools;

import java.util.HashMap;
import java.util.Map;

class VersionCheckRunnable implements Runnable {
    final TowerUnionKit kit;

    VersionCheckRunnable(TowerUnionKit kit) {
        this.kit = kit;
    }

    @Override
    public void run() {
        if (TowerUnionConfig.getInstance().isBeta()) {
            // Uses TowerUnionSDK's context here rather than the kit's.
            MockView.getInstance().ShowInitView(TowerUnionSDK.getInstance().getContext());
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("macaddress", SDKTools.getMacAddress(kit.context));
            map.put("version", SDKTools.GetVersionName(kit.context));
            map.put("udid", SDKTools.GetIMEI(kit.context));
            map.put("cpsid", SDKTools.GetCPSID(kit.context));
            map.put("gameid", TowerUnionConfig.getInstance().getGameId());
            map.put("channelid", TowerUnionConfig.getInstance().getChannelId());

            Log.d("TowerUnionKit", "VersionCheck params=" + map.toString());

            // The parameters are logged before validation, and the request is skipped when the
            // game or channel id is empty.
            if (TowerUnionConfig.getInstance().getGameId().isEmpty() || TowerUnionConfig.getInstance().getChannelId().isEmpty()) {
                Log.d("TowerUnionKit", "VersionCheck fail,params error");
                return;
            }

            NetworkManager manager = new NetworkManager(kit.getVersionUpdateUrl(), NetworkManager.NetworkMode.POST);
            manager.addParams(map);
            manager.execute(new VersionCheckCallback(this));
        }
    }
}
