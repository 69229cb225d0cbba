/* Stand-in for the UC game SDK (a sign-in and billing service no registry serves): just what UCSDK calls.
 * It signs nobody in for real and takes no money: login hands out a fresh sid, and pay always answers
 * unpaid (the pay view closed). Results reach the registered receivers as @Subscribe events on the main
 * thread. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk INSTANCE = new UCGameSdk();
    private final Set<SDKEventReceiver> receivers = new CopyOnWriteArraySet<SDKEventReceiver>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialized;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) {
        Object gameParams = params.get("gameParams");
        if (!(gameParams instanceof ParamInfo) || ((ParamInfo) gameParams).getGameId() <= 0) {
            initialized = false;
            send(2, "invalid gameId");
            return;
        }
        Log.d(TAG, "initSdk " + gameParams);
        initialized = true;
        send(1);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(4, UUID.randomUUID().toString().replace("-", ""));
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(13);
    }

    /**
     * Answers unpaid: the pay view closes (event 8) with the order it was given.
     */
    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "notifyUrl", "cpOrderId", "accountId", "sign");
        String amount = String.valueOf(params.get("amount"));
        if (!amount.matches("\\d+\\.\\d{2}") || !"MD5".equals(params.get("signType"))) {
            throw new IllegalArgumentException("pay: bad amount or signType " + amount);
        }
        Log.d(TAG, "pay " + params);
        send(8, new OrderInfo(String.valueOf(params.get("cpOrderId")), Float.parseFloat(amount), 0, ""));
    }

    /**
     * The player stays in the game: event 16.
     */
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        send(16, "continue");
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "roleId", "roleName", "zoneId", "zoneName");
        if (!(params.get("roleLevel") instanceof Long) || !(params.get("roleCTime") instanceof Long)) {
            throw new IllegalArgumentException("submitRoleData: roleLevel and roleCTime are numbers");
        }
        Log.d(TAG, "submitRoleData " + params);
    }

    private static void require(SDKParams params, String... keys) {
        for (String key : keys) {
            if (params.get(key) == null || String.valueOf(params.get(key)).isEmpty()) {
                throw new IllegalArgumentException(key + " is required");
            }
        }
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (!initialized) {
            throw new AliNotInitException("sdk not initialized");
        }
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
    }

    /**
     * Calls each receiver's @Subscribe(event = N) methods on the main thread, if it is still registered.
     */
    private void send(final int event, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : receivers) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : args);
                        } catch (ReflectiveOperationException e) {
                            Log.e(TAG, "event " + event + " failed", e);
                        }
                    }
                }
            }
        });
    }
}
