/*
 * Keeps the context and version-check URL as a singleton, and drives the update check.
 * RotatingNetwork warns when offline, then polls connectivity on a background thread every 2
 * seconds for up to 300 tries. Once the network is up, it sends an empty message to
 * VersionVerificationHandler. The handler calls VersionVerification, which posts a
 * VersionCheckRunnable back onto the same handler. TowerUnionConfig.init must run before init so
 * the base URL is set.
 */
package com.pelnoria.union.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.pelnoria.union.android.util.SDKTools;

public class TowerUnionKit {
    private final String TAG = "TowerUnionKit";
    private static TowerUnionKit instance;
    Context context;
    /**
     * Device id joined with the current time by "_", set in init.
     */
    private String breakPointSession;

    private String VERSION_UPDATE_URL = "/check/gameVersion";

    private long TDOA = System.currentTimeMillis();

    public static TowerUnionKit getInstance() {
        if (instance == null) {
            instance = new TowerUnionKit();
        }
        return instance;
    }

    public void init(Context context) {
        Log.d(TAG, "init");
        this.context = context;
        // Reads the base URL from TowerUnionConfig; if that has not been initialized the result is
        // just the relative path.
        VERSION_UPDATE_URL = TowerUnionConfig.getInstance().getBaseUrl() + "/check/gameVersion";
        breakPointSession = SDKTools.GetIMEIByUUID(context) + "_" + SDKTools.GetTime();
    }

    public Context getContext() {
        return context;
    }

    String getVersionUpdateUrl() {
        return VERSION_UPDATE_URL;
    }

    public void RotatingNetwork() {
        if (!SDKTools.isNetworkAvailable(context)) {
            // Only a warning: polling starts whether or not the network is available.
            Toast.makeText(context, "未链接网络，请检查", Toast.LENGTH_SHORT).show();
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Poll for up to 300 attempts, 2 seconds apart
                for (int count = 0; count < 300; count++) {
                    if (SDKTools.isNetworkAvailable(context)) {
                        // The message carries no data because the handler ignores it. Sending it
                        // hands control from the polling thread to the handler's looper thread.
                        Message msg = new Message();
                        TowerUnionKit.getInstance().VersionVerificationHandler.sendMessage(msg);
                        break;
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the first instance, so
     * the first getInstance call must come from a thread with a Looper.
     */
    private Handler VersionVerificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TowerUnionKit.getInstance().VersionVerification();
        }
    };

    /**
     * Only logs the event; nothing is sent.
     */
    public void DataBreakPoint(String eventType, String extension) {
        Log.d(TAG, "DataBreakPoint " + eventType + " " + extension);
    }

    /**
     * Posting rather than running inline makes the check and any dialog it opens run on the
     * handler's looper thread.
     */
    public void VersionVerification() {
        Log.d(TAG, "VersionVerification");
        VersionVerificationHandler.post(new VersionCheckRunnable(this));
    }

}
