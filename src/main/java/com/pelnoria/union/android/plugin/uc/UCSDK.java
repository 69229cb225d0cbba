/*
 * Connects the game's union SDK layer to the UC game SDK through one shared instance. initSDK must
 * run first. It stores the activity and the SDK handle, registers the event receiver, sets the
 * game ID and orientation, and installs activity lifecycle hooks. Login, logout, pay, exit and
 * role submission pass their requests on to the UC SDK. Results come back later through the
 * receiver's event methods, and each one is turned into a TowerUnionSDK callback with its own
 * code. Most calls catch the SDK's exceptions and log them instead of rethrowing.
 */
package com.pelnoria.union.android.plugin.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.callback.ActivityCallbackAdapter;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;
import com.pelnoria.union.android.util.JJJson;

import java.util.HashMap;
import java.util.Map;

public class UCSDK {
    /**
     * Created by the first getInstance call and never reset.
     */
    private static UCSDK instance   = null;
    private final static String TAG = "UCSDK";

    /**
     * Filled in by sendRoleInfo from the user most recently submitted.
     */
    private String       accountId;
    /**
     * Stored by initSDK. exitGame, pay, sendRoleInfo and the delayed relogin use this activity,
     * not their own parameter, so initSDK must run before them.
     */
    private Activity     activity;
    private RoleInfo     roleinfo;
    private UserInfo     userInfo;
    /**
     * Obtained in initSDK. logout, sendRoleInfo and the onDestroy hook call through this field, so
     * they need initSDK to have run first.
     */
    private UCGameSdk    Ucsdk;

    /**
     * Set to true by initSDK and never cleared in this class. The lifecycle hooks only write an
     * extra log line when it is set.
     */
    public boolean mRepeatCreate = false;

    public static UCSDK getInstance() {
        if (instance == null) {
            instance = new UCSDK();
        }
        return instance;
    }

    public void initSDK(Activity activity) {
        Log.d(TAG, "initSDK");
        this.activity = activity;
        this.Ucsdk = UCGameSdk.defaultSdk();
        // Registered before initSdk is called, so the receiver is already in place when the init
        // result event arrives.
        this.Ucsdk.registerSDKEventReceiver(receiver);

        mRepeatCreate = true;

        ParamInfo paramInfo = new ParamInfo();

        // Integer.parseInt throws NumberFormatException when UC_GAMEID is missing or not numeric.
        // This line sits outside the try below, so that exception reaches the caller and nothing
        // is initialized.
        paramInfo.setGameId(Integer.parseInt(TowerUnionConfig.getInstance().getSDKParamValue("UC_GAMEID")));
        paramInfo.setEnablePayHistory(true);  //支持充值历史
        paramInfo.setEnableUserChange(false);  //是否支持在SDK登录界面切换用户
        // An orientation value of 0 selects landscape. Any other value selects portrait.
        if (TowerUnionConfig.getInstance().getScreenOrientation() == 0) {
            paramInfo.setOrientation(UCOrientation.LANDSCAPE); //横屏
        } else {
            paramInfo.setOrientation(UCOrientation.PORTRAIT); //竖屏
        }

        SDKParams params = new SDKParams();
        params.put("gameParams", paramInfo);//必须项
        params.put("game_had_request_permission", true);
        try {
            // The lifecycle hooks are installed only if this call does not throw. Any exception is
            // printed and swallowed, so a failed init leaves no hooks and gives the caller no
            // error.
            UCGameSdk.defaultSdk().initSdk(activity, params);
            TowerUnionSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onStart() {
                    Log.d(TAG, "onStart");
                    if (mRepeatCreate) {
                        Log.i(TAG, "onStart is repeat activity!");
                    }
                }

                @Override
                public void onPause() {
                    Log.d(TAG, "onPause");
                    if (mRepeatCreate) {
                        Log.i(TAG, "AppActivity:onPause is repeat activity!");
                    }
                }

                @Override
                public void onResume() {
                    Log.d(TAG, "onResume");
                    if (mRepeatCreate) {
                        Log.i("onResume", "is repeat activity!");
                    }
                }

                @Override
                public void onNewIntent(Intent intent) {
                    Log.d(TAG, "onNewIntent");
                    if (mRepeatCreate) {
                        Log.i(TAG, "onNewIntent is repeat activity!");
                    }
                }

                @Override
                public void onStop() {
                    Log.d(TAG, "onStop");
                    if (mRepeatCreate) {
                        Log.i(TAG, "onStop is repeat activity!");
                    }
                }

                // The unregister here matches the registration done in initSDK.
                @Override
                public void onDestroy() {
                    Log.d(TAG, "onDestroy");
                    //注销SDK事件回调
                    Ucsdk.unregisterSDKEventReceiver(receiver);
                }

                @Override
                public void onRestart() {
                    Log.d(TAG, "onRestart");
                    if (mRepeatCreate) {
                        Log.i(TAG, "onRestart is repeat activity!");
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is passed to UC; the call only logs.
     */
    public void accountCenter(Activity paramActivity) {
        Log.d(TAG, "accountCenter");
    }

    /**
     * Uses the activity stored by initSDK and ignores paramActivity. The outcome arrives later at
     * onExit or onExitCanceled.
     */
    public void exitGame(Activity paramActivity) {
        Log.d(TAG, "exitGame");
        try {
            //退出SDK
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always true. UCUser returns this value unchanged from its own isUnionExitGame.
     */
    public boolean isUnionExitGame() {
        Log.d(TAG, "isUnionExitGame");
        return true;
    }

    /**
     * The outcome arrives later at onLoginSucc or onLoginFailed. Only the two SDK exceptions are
     * caught; any other exception reaches the caller.
     */
    public void login(Activity paramActivity) {
        Log.d(TAG, "login");
        try {
            // Goes through defaultSdk() rather than the Ucsdk field, so this line does not depend
            // on the stored handle.
            UCGameSdk.defaultSdk().login(paramActivity, null);
        } catch (AliLackActivityException ex) {
            Log.i("UnionSDKLog.Uc", "---login AliLackActivityException:" + ex.getMessage());
        } catch (AliNotInitException ex) {
            Log.i("UnionSDKLog.Uc", "---login AliNotInitException:" + ex.getMessage());
        }
    }

    public void logout(Activity paramActivity) {
        Log.d(TAG, "logout");
        try {
            // Unlike login, this goes through the Ucsdk field. The outcome arrives at onLogoutSucc
            // or onLogoutFailed.
            Ucsdk.logout(paramActivity, null);
        } catch (AliLackActivityException ex) {
            Log.i("UnionSDKLog.Uc", "---logout AliLackActivityException:" + ex.getMessage());
        } catch (AliNotInitException ex) {
            Log.i("UnionSDKLog.Uc", "---logout AliNotInitException:" + ex.getMessage());
        }
    }

    /**
     * Builds the UC payment request from the product and from the JSON in its extension.
     * notifyUrl, accountId and sign come from that JSON. callbackInfo is empty and signType is
     * fixed to MD5. No game callback fires here; pay events arrive at the receiver.
     */
    public void pay(Activity paramActivity, ProductInfo productInfo) {
        Log.d(TAG, "pay productInfo" + productInfo);

        JJJson json = new JJJson(productInfo.getExtension());
        Log.e(TAG, json.toString());
        // 组装参数
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("callbackInfo", "");
        paramMap.put("notifyUrl", json.JsonString("notifyUrl"));
        // Appends the literal text ".00" to the price, so a price of 6 becomes "6.00".
        paramMap.put("amount", productInfo.getPrice() + ".00");
        paramMap.put("cpOrderId", productInfo.getOrderId());
        paramMap.put("accountId", json.JsonString("accountId"));
        paramMap.put("signType", "MD5");

        SDKParams sdkParams = new SDKParams();
        // The String-valued map is copied into one with Object values so SDKParams.putAll can take
        // it.
        Map<String, Object> params = new HashMap<>();
        params.putAll(paramMap);
        sdkParams.putAll(params);
        // The signature is taken unchanged from the extension JSON and is not computed here.
        sdkParams.put("sign", json.JsonString("sign"));

        System.out.println("sdkParams:" + sdkParams.toString());

        try {
            //请求SDK支付
            UCGameSdk.defaultSdk().pay(activity, sdkParams);

        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(activity, "charge failed - Exception: " + e1.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //UC SDK事件回调
    SDKEventReceiver receiver = new SDKEventReceiver() {

        //初始化成功回调
        @Subscribe(event = 1)
        private void onInitSucc() {
            TowerUnionSDK.getInstance().TowerUnionInitCallback(1, "");

        }

        //初始化失败回调
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            Log.e("UnionSDKLog.Uc", "---init failed with message:" + msg);
            // The failure message is only logged; the callback gets an empty string.
            TowerUnionSDK.getInstance().TowerUnionInitCallback(2, "");

        }

        //登陆回调
        @Subscribe(event = 4)
        private void onLoginSucc(final String sid) {
            //登陆成功返回sid，作为token传给游戏
            UserInfo info = new UserInfo();
            // Only the sid identifies the session. channelUserId is the fixed string "uc_user" and
            // the profile fields are empty.
            info.setChannelId(TowerUnionConfig.getInstance().getChannelId());
            info.setToken(sid);
            info.setGameId(TowerUnionConfig.getInstance().getGameId());
            info.setChannelUserId("uc_user");
            info.setAvatarUrl("");
            info.setChannelUsername("");
            info.setChannelNickname("");
            info.setExtension("");

            TowerUnionSDK.getInstance().TowerUnionLoginCallback(4, "", info);
        }

        //登陆失败回调
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            Log.e("UnionSDKLog.Uc", "---Login failed with message:" + msg);
            // A failed login passes null user info, so whatever handles this callback has to
            // accept null.
            TowerUnionSDK.getInstance().TowerUnionLoginCallback(5, "", null);

        }

        //下单成功回调，只记录日志
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // A null orderInfo is ignored. Either way, no TowerUnionSDK callback fires for this
            // event.
            if (orderInfo != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
                sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
                Log.i("UnionSDKLog.Uc", "---pay success: callback orderInfo = " + sb);
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            //支付界面退出，回退至游戏界面
            if (orderInfo != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
                sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
                Log.i("UnionSDKLog.Uc", "---pay view close: callback orderInfo = " + sb);
                //仅游戏ID为1148419时，支付界面关闭后回调支付结果

                if (TowerUnionConfig.getInstance().getSDKParamValue("UC_GAMEID").equals("1148419")) {
                    TowerUnionSDK.getInstance().TowerUnionPayCallback(11, "");
                }
            }
        }

        //登出成功
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // Code 9 is also what onAccountSwitchRequest sends, so the game sees an account switch
            // as an ordinary logout.
            TowerUnionSDK.getInstance().TowerUnionLogoutCallback(9, "");
        }


        //登出失败
        @Subscribe(event = 14)
        private void onLogoutFailed() {
            TowerUnionSDK.getInstance().TowerUnionLogoutCallback(10, "");
        }

        //退出游戏成功
        @Subscribe(event = 15)
        private void onExit(String msg) {
            TowerUnionSDK.getInstance().TowerUnionExitGameCallback(14, "");
            // The callback is posted to the main thread, so the process ends only after it runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Ends the whole process, not only the activity.
                    System.exit(0);
                }
            });
        }

        //退出取消
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            // Only notifies the game; the process keeps running.
            TowerUnionSDK.getInstance().TowerUnionExitGameCallback(15, "");
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String msg) {
            Log.d(TAG, "onAccountSwitchRequest");
            TowerUnionSDK.getInstance().TowerUnionLogoutCallback(9, "");
            //延迟3秒后重新登录
            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Calls the outer login, so the new result arrives at onLoginSucc or
                    // onLoginFailed like a normal login.
                    UCSDK.this.login(activity);
                }
            }, 3000);
        }
    };

    /**
     * Records the user and role, then submits the role's ID, name, level, creation time and zone
     * to UC. The creation time is the "ctime" value in the role's extension JSON, and the zone
     * comes from the client ID and name. Only the three listed exceptions are caught.
     */
    public void sendRoleInfo(RoleInfo roleInfo, UserInfo userInfo) {
        Log.d(TAG, "sendRoleInfo");
        this.roleinfo = roleInfo;
        this.userInfo = userInfo;
        this.accountId = userInfo.getUserId();
        JJJson json = new JJJson(roleInfo.getExtension());
        Log.d(TAG, json.toString());

        SDKParams data = new SDKParams();
        data.put("roleId", roleInfo.getRoleId());
        data.put("roleName", roleInfo.getRoleName());
        // Long.parseLong throws NumberFormatException for a non-numeric or null level. It runs
        // outside the try, so that exception reaches the caller and nothing is submitted.
        data.put("roleLevel", Long.parseLong(roleInfo.getRoleLevel()));
        data.put("roleCTime", json.JsonLong("ctime"));
        data.put("zoneId", roleInfo.getClientId());
        data.put("zoneName", roleInfo.getClientName());

        try {
            //提交角色数据
            Ucsdk.submitRoleData(activity, data);
        } catch (IllegalArgumentException ex) {
            Log.i("UnionSDKLog.Uc", "---infoload IllegalArgumentException:" + ex.getMessage());
        } catch (AliNotInitException ex) {
            Log.i("UnionSDKLog.Uc", "---infoload AliNotInitException:" + ex.getMessage());
        } catch (AliLackActivityException ex) {
            Log.i("UnionSDKLog.Uc", "---infoload AliLackActivityException:" + ex.getMessage());
        }
    }

    /**
     * Only logs; no floating window is shown or hidden.
     */
    public void showWindowManager(Activity paramActivity, boolean show) {
        Log.d(TAG, "showWindowManager");
    }
}
