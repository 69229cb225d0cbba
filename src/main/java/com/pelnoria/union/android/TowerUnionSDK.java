/*
 * Lazily created singleton that every game call goes through. init stores the activity and
 * listener, then initialises config, kit and the user, pay and reward ad repositories before
 * calling RotatingNetwork. Each channel call checks the config's isBeta flag. It then goes either
 * to MockView, on the stored activity, or to the matching repository. Results come back through
 * the public TowerUnion...Callback methods, which log them and post them to the main thread via
 * deliver. Lifecycle calls pass to the one ActivityCallbackAdapter a channel may set.
 */
package com.pelnoria.union.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelnoria.union.android.callback.ActivityCallbackAdapter;
import com.pelnoria.union.android.callback.IRewardAdCallback;
import com.pelnoria.union.android.callback.ITowerUnionListener;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;
import com.pelnoria.union.android.mock.MockView;
import com.pelnoria.union.android.plugin.PayRepository;
import com.pelnoria.union.android.plugin.RewardAdRepository;
import com.pelnoria.union.android.plugin.UserRepository;

import java.util.function.Consumer;

/**
 * The game's one entry: init, the channel calls, lifecycle forwarding, and the results back to the
 * game's listener on the main thread. A pack with no merchant (the mother package) runs the mock channel.
 */
public class TowerUnionSDK {
    private final String TAG = "TowerUnionSDK";
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static TowerUnionSDK instance;
    /**
     * Bound to the main looper when the singleton is built, so results posted from any thread run
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The activity passed to init; MockView dialogs are shown on it, and it is null before init.
     */
    private Activity context;
    private ITowerUnionListener listener;
    private ActivityCallbackAdapter activityCallback;

    public static TowerUnionSDK getInstance() {
        if (instance == null) {
            instance = new TowerUnionSDK();
        }
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void init(Activity activity, ITowerUnionListener listener) {
        Log.d(TAG, "init");
        // Listener and activity are stored before any part is initialised, so a result sent while
        // those parts start up already has a listener to reach.
        this.listener = listener;
        this.context = activity;
        // Config is set up first; every channel call below reads isBeta from it.
        TowerUnionConfig.getInstance().init(activity);
        TowerUnionKit.getInstance().init(activity);
        UserRepository.getInstance().init();
        PayRepository.getInstance().init();
        RewardAdRepository.getInstance().init();
        TowerUnionKit.getInstance().RotatingNetwork();
    }

    private boolean isMotherPackage() {
        // isBeta true marks the mother package, which runs the mock views.
        return TowerUnionConfig.getInstance().isBeta();
    }

    public void login() {
        if (isMotherPackage()) {
            MockView.getInstance().ShowLoginView(context);
        } else {
            UserRepository.getInstance().ShowLoginView();
        }
    }

    public void pay(ProductInfo productInfo, String clientId) {
        if (isMotherPackage()) {
            MockView.getInstance().ShowPayView(context, productInfo, clientId);
        } else {
            PayRepository.getInstance().pay(productInfo);
        }
    }

    public void sendRoleInfo(RoleInfo roleInfo, UserInfo userInfo) {
        if (isMotherPackage()) {
            MockView.getInstance().ShowRoleInfoView(context, roleInfo);
        } else {
            UserRepository.getInstance().SendRoleInfo(roleInfo, userInfo);
        }
    }

    public void exitGame() {
        if (isMotherPackage()) {
            MockView.getInstance().ShowExitgameView(context);
        } else {
            UserRepository.getInstance().ShowExitGame();
        }
    }

    public void showRewardAd(String cpAdOrderId, String shopId, String extendParams, IRewardAdCallback callback) {
        // The mock path ignores the ad order id, shop id and extend params; on both paths the
        // callback is set before show so the first ad event reaches it.
        if (isMotherPackage()) {
            MockView.getInstance().setRewardAdCallback(callback);
            MockView.getInstance().showRewardAd();
        } else {
            RewardAdRepository.getInstance().setCallback(callback);
            RewardAdRepository.getInstance().show(cpAdOrderId, shopId, extendParams);
        }
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        // One slot: a later call replaces the adapter, and null turns forwarding off.
        this.activityCallback = callback;
    }

    public void onStart() {
        // With no adapter set, each lifecycle forward does nothing.
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    /**
     * Hands a result to the listener that was set when it was sent, on the main thread.
     */
    private void deliver(final Consumer<ITowerUnionListener> result) {
        // The listener is read now, not when the runnable runs, so a later init with a new
        // listener does not redirect a result already sent; posting also means the listener runs
        // after the current main-thread work, even when called from there.
        final ITowerUnionListener target = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.accept(target);
            }
        });
    }

    public void TowerUnionInitCallback(final int code, final String message) {
        // These callback methods may be called from a background thread, since deliver moves the
        // listener call to the main thread.
        Log.d(TAG, "init callback " + code + " " + message);
        deliver(l -> l.onInit(code, message));
    }

    public void TowerUnionLoginCallback(final int code, final String message, final UserInfo userInfo) {
        Log.d(TAG, "login callback " + code + " " + message);
        deliver(l -> l.onLogin(code, message, userInfo));
    }

    public void TowerUnionLogoutCallback(final int code, final String message) {
        Log.d(TAG, "logout callback " + code + " " + message);
        deliver(l -> l.onLogout(code, message));
    }

    public void TowerUnionPayCallback(final int code, final String message) {
        Log.d(TAG, "pay callback " + code + " " + message);
        deliver(l -> l.onPay(code, message));
    }

    public void TowerUnionExitGameCallback(final int code, final String message) {
        Log.d(TAG, "exit callback " + code + " " + message);
        deliver(l -> l.onExitGame(code, message));
    }
}
