/*
 * Stands in for a channel's own screens with plain AlertDialogs built in code, and reports each
 * user choice back through the matching TowerUnionSDK callback with a numeric result code.
 * ShowInitView must run first, because it stores the activity that showRewardAd later reads, so
 * the reward ad works only on that same instance, reached through getInstance. Login goes from a
 * button through TongSDK.autoRegist to a POST on the configured base URL, and only a "success"
 * reply yields a UserInfo. The reward ad fires its load and show callbacks at once, then a
 * 21-second countdown grants the reward before a close button appears.
 */
package com.pelnoria.union.android.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.callback.ActivityCallbackAdapter;
import com.pelnoria.union.android.callback.IRewardAdCallback;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;
import com.pelnoria.union.android.network.NetworkManager;
import com.pelnoria.union.android.network.StringCallback;
import com.pelnoria.union.android.util.JJJson;
import com.pelnoria.union.android.util.SDKTools;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

//模拟渠道相关的界面
public class MockView {
    /**
     * Created lazily by getInstance; the public constructor can still make other instances, which
     * do not share the stored activity or reward callback.
     */
    private static MockView instance;
    private final String TAG = "MockView";
    /**
     * Set only by ShowInitView and read by showRewardAd; it is held weakly, so showRewardAd
     * returns early once the activity has been collected.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Null until setRewardAdCallback is called; every use checks for null, so the mock ad still
     * shows without a listener.
     */
    private IRewardAdCallback rewardAdCallback;

    public MockView() {

    }

    /**
     * Checks and creates without locking, so this assumes calls come from a single thread such as
     * the UI thread.
     */
    public static MockView getInstance() {
        if (instance == null) {
            instance = new MockView();
        }

        return instance;
    }

    //模拟渠道初始化界面
    public void ShowInitView(Activity activity) {
        mActivity = new WeakReference<>(activity);
        // Registers an adapter whose onStart and onStop only defer to the adapter's own behaviour.
        TowerUnionSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
            }
        });

        final LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView initviewtest = new TextView(activity);
        initviewtest.setText("渠道初始化页面游戏必须第一帧显示");
        // The message fills the whole display, for example 1080 by 1920 pixels on such a screen,
        // so the dialog covers the game while the simulated init runs.
        LinearLayout.LayoutParams initviewtestlayoutParam = new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight());
        initviewtest.setLayoutParams(initviewtestlayoutParam);
        initviewtest.setGravity(Gravity.CENTER);
        initviewtest.setTextSize(18);

        layout.addView(initviewtest);

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(layout, 0, 0, 0, 0);
        // Not cancelable, so only the background thread's dismiss closes this dialog.
        dialog.setCancelable(false);
        dialog.show();
        // The simulated init delay runs off the UI thread so the dialog stays drawn. After 3000 ms
        // it reports code 1 with an empty message and then dismisses; if the sleep is interrupted,
        // neither step runs and the dialog stays up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //模拟执行渠道初始化执行时间
                    Thread.sleep(3000);
                    TowerUnionSDK.getInstance().TowerUnionInitCallback(1, "");
                    dialog.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    //模拟渠道登陆界面
    public void ShowLoginView(final Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView logintitletest = new TextView(activity);
        logintitletest.setText("测试渠道登陆");
        // The title is half the display wide, for example 540 pixels on a 1080-pixel screen; the
        // other dialogs use the same half-width rule.
        LinearLayout.LayoutParams logintitletestlayoutParam = new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        logintitletestlayoutParam.setMargins(0, 20, 0, 20);
        logintitletest.setLayoutParams(logintitletestlayoutParam);
        logintitletest.setGravity(Gravity.CENTER_HORIZONTAL);
        logintitletest.setTextSize(18);

        LinearLayout btnlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnlayout.setLayoutParams(btnlayoutParam);
        btnlayout.setOrientation(LinearLayout.HORIZONTAL);
        btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);


        Button btnlogin = new Button(activity);
        btnlogin.setText("快速登陆");
        Button btnclose = new Button(activity);
        btnclose.setText("取消登陆");
        btnlayout.addView(btnlogin);
        btnlayout.addView(btnclose);

        TextView explaintest = new TextView(activity);
        explaintest.setText("此界面为测试渠道登陆界面，仅出现在游戏母包中");

        layout.addView(logintitletest);
        layout.addView(btnlayout);
        layout.addView(explaintest);

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(layout, 0, 0, 0, 0);
        // The back key cancels this dialog, and that reports a cancel (code 6) like the cancel
        // button.
        dialog.setCancelable(true);
        // Touches outside are ignored, so only back, the cancel button or the login button closes
        // this dialog.
        dialog.setCanceledOnTouchOutside(false);
        // Fires only on a real cancel such as back. The buttons below call dismiss, which does not
        // trigger this listener, so each path reports only once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                TowerUnionSDK.getInstance().TowerUnionLoginCallback(6,"模拟登陆取消",null);
            }
        });
        dialog.show();

        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before registering, so the result arrives through callbacks with no
                // dialog on screen and no second tap possible.
                dialog.dismiss();
                //获取自动登陆的握手协议建立
               TongSDK.autoRegist(activity, SDKTools.GetIMEI(activity), new TongSDK.ILoginListener() {
                    @Override
                    public void onComplete(int lmcode, String message, String data) {
                        // Logs every register result, including the raw data string, before the
                        // code is checked.
                        Log.e("autoRegist", "lmcode=" + lmcode + "  message=" + message + "  data=" + data);
                        //注册成功，向游戏服务端校验
                        if (lmcode == 0) {
                            // Reached only when lmcode is 0. Any other code is reported below as
                            // a failed login (code 5).
                            String LoginUrl = TowerUnionConfig.getInstance().getBaseUrl() + "/mock/channelToken";
                            // The register data supplies user_id and token; user_id is read twice,
                            // once for the request and once kept as channelUserId.
                            JJJson lmdata = new JJJson(data);

                            // Form fields for the mock token check are the channel user id and
                            // token from registration, plus this device's IMEI, the app's process
                            // name and the configured game and channel ids.
                            final Map<String, String> params = new HashMap<String, String>();
                            params.put("channel_uid", lmdata.JsonString("user_id"));
                            params.put("token", lmdata.JsonString("token"));
                            params.put("imei", SDKTools.GetIMEI(activity));
                            params.put("pkg", SDKTools.getAppProcessName(activity));
                            params.put("gameid", TowerUnionConfig.getInstance().getGameId());
                            params.put("channelid", TowerUnionConfig.getInstance().getChannelId());
                            // Kept from the register reply because the server's data object fills
                            // every other UserInfo field but not this one.
                            final String channelUserId = lmdata.JsonString("user_id");
                            Log.e("ReqLoginAuthentication", "Url=" + LoginUrl + "\n" + "Params=" + params.toString());

                            // One POST per tap; the outcome arrives in onSuccess or onFailure
                            // below.
                            NetworkManager request = new NetworkManager(LoginUrl,
                                    NetworkManager.NetworkMode.POST);

                            request.addParams(params);
                            request.execute(new StringCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    Log.e(TAG, result);
                                    JJJson loginjson = new JJJson(result);
                                    // Only an exact "success" in msg counts. Any other value,
                                    // including one that differs only in case, is reported as code
                                    // 5.
                                    if(loginjson.JsonString("msg").equals("success")){
                                        //验证成功，返回给游戏用户信息
                                        UserInfo userInfo = new UserInfo();
                                        // The server's data field is read as a JSON string and
                                        // parsed a second time to reach the user fields.
                                        JJJson data = new JJJson(loginjson.JsonString("data"));
                                        userInfo.setExtension(data.JsonString("extension"));
                                        userInfo.setChannelId(data.JsonString("channelid"));
                                        userInfo.setGameId(data.JsonString("gameid"));
                                        userInfo.setChannelUserId(channelUserId);
                                        userInfo.setToken(data.JsonString("token"));
                                        userInfo.setUserId(data.JsonString("uid"));
                                        // Only the string "1" marks a first login; "0", empty or a
                                        // missing key leaves the flag at whatever UserInfo starts
                                        // with.
                                        String isFirstLogin = data.JsonString("first_login");
                                        if(!SDKTools.isNullOrEmpty(isFirstLogin)&&"1".equals(isFirstLogin)){
                                            userInfo.setFirstLogin(true);
                                        }

                                        // Code 4 with the filled UserInfo is the only success
                                        // result; every failure path passes null.
                                        TowerUnionSDK.getInstance().TowerUnionLoginCallback(4,"模拟登陆认证成功",userInfo);
                                        Toast.makeText(activity, "模拟登陆认证成功", Toast.LENGTH_SHORT).show();
                                    }else{
                                        //验证失败
                                        TowerUnionSDK.getInstance().TowerUnionLoginCallback(5,"登陆认证失败",null);
                                    }

                                }
                                @Override
                                public void onFailure(Exception error) {
                                    // Network errors get the same code 5 as a rejected token and
                                    // differ only in the message.
                                    TowerUnionSDK.getInstance().TowerUnionLoginCallback(5,"认证失败,请检查网路",null);
                                }

                            });
                        } else {
                            // A non-zero register code ends the flow without any network call and
                            // carries the register message in the failure text.
                            TowerUnionSDK.getInstance().TowerUnionLoginCallback(5,"模拟注册失败:" + message,null);
                        }
                    }
                });
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss does not fire the cancel listener, so this handler reports code 6
                // itself.
                dialog.dismiss();
                //登陆取消回调
                TowerUnionSDK.getInstance().TowerUnionLoginCallback(6,"模拟登陆取消",null);
                Toast.makeText(activity, "模拟登陆取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //模拟渠道上报用户角色信息成功后的界面回显
    public void ShowRoleInfoView(Activity activity, RoleInfo roleInfo) {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView roletitletest = new TextView(activity);
        roletitletest.setText("游戏角色信息");
        LinearLayout.LayoutParams roletitletestlayoutParam = new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        roletitletestlayoutParam.setMargins(0, 20, 0, 20);
        roletitletest.setLayoutParams(roletitletestlayoutParam);
        roletitletest.setGravity(Gravity.CENTER_HORIZONTAL);
        roletitletest.setTextSize(18);

        TextView roletest = new TextView(activity);
        // The serverid label shows getClientId and servername shows getClientName; the text is for
        // display only and nothing is reported back.
        roletest.setText("sendtype=" + roleInfo.getSendtype() + "\n" + "playerid="+ roleInfo.getRoleId() + "\n"
                + "rolename=" + roleInfo.getRoleName()
                + "\n" + "rolelevel=" + roleInfo.getRoleLevel() + "\n"
                + "viplevel=" + roleInfo.getVipLevel() + "\n" + "serverid=" + roleInfo.getClientId()
                + "\n" + "laborunion=" + roleInfo.getLaborunion() + "\n"
                + "servername=" + roleInfo.getClientName() + "\n" + "extension=" + roleInfo.getExtension());
        LinearLayout.LayoutParams roletestlayoutParam = new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        roletestlayoutParam.setMargins(0, 20, 0, 20);
        roletest.setLayoutParams(roletestlayoutParam);
        roletest.setGravity(Gravity.CENTER_HORIZONTAL);
        roletest.setTextSize(13);


        Button btnclose = new Button(activity);
        btnclose.setText("确定");

        layout.addView(roletitletest);
        layout.addView(roletest);
        layout.addView(btnclose);


        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(layout, 0, 0, 0, 0);
        // Not cancelable, and only the confirm button dismisses it, so no callback comes from this
        // view.
        dialog.setCancelable(false);
        dialog.show();

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //模拟渠道支付界面验证
    public void ShowPayView(Activity activity, final ProductInfo productInfo, String clientId) {
        Log.d("MockView", "ShowPayView");
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView paytitletest = new TextView(activity);
        paytitletest.setText("商品信息");
        LinearLayout.LayoutParams paytitletestlayoutParam = new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        paytitletestlayoutParam.setMargins(0, 20, 0, 20);
        paytitletest.setLayoutParams(paytitletestlayoutParam);
        paytitletest.setGravity(Gravity.CENTER_HORIZONTAL);
        paytitletest.setTextSize(18);

        TextView productest = new TextView(activity);
        productest.setText("当前是模拟支付，仅供测试使用！");
        // Half the display in both directions, for example 540 by 960 on a 1080 by 1920 screen;
        // the text does not show productInfo.
        LinearLayout.LayoutParams productestlayoutParam = new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2, activity.getWindowManager().getDefaultDisplay().getHeight() / 2);
        productestlayoutParam.setMargins(0, 20, 0, 20);
        productest.setLayoutParams(productestlayoutParam);
        productest.setGravity(Gravity.CENTER_HORIZONTAL);
        productest.setTextSize(13);


        LinearLayout btnlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnlayout.setLayoutParams(btnlayoutParam);
        btnlayout.setOrientation(LinearLayout.HORIZONTAL);
        btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);

        Button btnpay = new Button(activity);
        btnpay.setText("模拟支付");
        Button btnclose = new Button(activity);
        btnclose.setText("取消支付");

        btnlayout.addView(btnpay);
        btnlayout.addView(btnclose);

        layout.addView(paytitletest);
        layout.addView(productest);
        layout.addView(btnlayout);


        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(layout, 0, 0, 0, 0);
        // Not cancelable, so back cannot close it and every exit goes through one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.show();

        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the product and clientId to TongSDK.directPay and closes the dialog;
                // unlike cancel, this handler sends no pay callback itself.
                TongSDK.directPay(productInfo, clientId);
                dialog.dismiss();
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Code 13 marks a payment cancelled by the user.
                TowerUnionSDK.getInstance().TowerUnionPayCallback(13, "取消支付！");
            }
        });

    }
    //模拟渠道退出菜单
    public void ShowExitgameView(final Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParam);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView exittitletest = new TextView(activity);
        exittitletest.setText("模拟渠道退出页面");
        LinearLayout.LayoutParams exittitletestlayoutParam = new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getWidth() / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        exittitletestlayoutParam.setMargins(0, 20, 0, 20);
        exittitletest.setLayoutParams(exittitletestlayoutParam);
        exittitletest.setGravity(Gravity.CENTER_HORIZONTAL);
        exittitletest.setTextSize(18);

        LinearLayout btnlayout = new LinearLayout(activity);
        LinearLayout.LayoutParams btnlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnlayout.setLayoutParams(btnlayoutParam);
        btnlayout.setOrientation(LinearLayout.HORIZONTAL);
        btnlayout.setGravity(Gravity.CENTER_HORIZONTAL);


        Button btnexit = new Button(activity);
        btnexit.setText("退出游戏");
        Button btnclose = new Button(activity);
        btnclose.setText("继续游戏");
        btnlayout.addView(btnexit);
        btnlayout.addView(btnclose);

        TextView explaintest = new TextView(activity);
        explaintest.setText("此界面为测试渠道退出游戏界面，仅出现在游戏母包中");

        layout.addView(exittitletest);
        layout.addView(btnlayout);
        layout.addView(explaintest);

        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(layout, 0, 0, 0, 0);
        // Not cancelable, so the player must choose: code 14 confirms the exit and code 15 returns
        // to the game.
        dialog.setCancelable(false);
        dialog.show();

        btnexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                TowerUnionSDK.getInstance().TowerUnionExitGameCallback(14,"模拟退出成功");
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                TowerUnionSDK.getInstance().TowerUnionExitGameCallback(15,"模拟退出取消");
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops reward ad events.
     */
    public void setRewardAdCallback(IRewardAdCallback callback) {
        this.rewardAdCallback = callback;
    }

    /**
     * Needs ShowInitView to have run on this same instance, because mActivity is assigned only
     * there; returns silently once the activity has been collected.
     */
    public void showRewardAd() {
        if (mActivity.get() == null) return;
        // Load, load complete and show fire back to back before any view exists, since nothing is
        // loaded; each call is null-checked on its own.
        if (this.rewardAdCallback != null) {
            this.rewardAdCallback.onRewardAdLoad();
        }
        if (this.rewardAdCallback != null) {
            this.rewardAdCallback.onRewardAdLoadComplete();
        }
        if (this.rewardAdCallback != null) {
            this.rewardAdCallback.onRewardAdShow();
        }


        final LinearLayout layout = new LinearLayout(mActivity.get());
        // The layout and the text both fill the display, and the close button reuses the text's
        // params, so it is also full display size once added.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(mActivity.get().getWindowManager().getDefaultDisplay().getWidth(), mActivity.get().getWindowManager().getDefaultDisplay().getHeight());
        layout.setLayoutParams(layoutParam);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        final TextView adtest = new TextView(mActivity.get());
        adtest.setText("广告显示");
        LinearLayout.LayoutParams adtestlayoutParam = new LinearLayout.LayoutParams(mActivity.get().getWindowManager().getDefaultDisplay().getWidth(), mActivity.get().getWindowManager().getDefaultDisplay().getHeight());
        adtest.setLayoutParams(adtestlayoutParam);
        adtest.setGravity(Gravity.CENTER);
        adtest.setTextSize(18);

        layout.addView(adtest);
        final Button button = new Button(mActivity.get());
        button.setLayoutParams(adtestlayoutParam);
        button.setTextSize(18);
        button.setText("关闭");

        final AlertDialog dialog = new AlertDialog.Builder(mActivity.get()).create();
        dialog.setView(layout, 0, 0, 0, 0);
        // Not cancelable, and the close button is not attached yet, so the player cannot leave
        // before the countdown ends.
        dialog.setCancelable(false);
        dialog.show();
        // The listener is set now, but the button joins the layout only in onFinish, so
        // onRewardAdClosed always comes after the reward was verified.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rewardAdCallback != null) {
                    rewardAdCallback.onRewardAdClosed();
                }
            }
        });

        //测试的广告倒计时，结束后发放奖励并显示关闭按钮
        new CountDownTimer(21 * 1000, 1000) {
            // Ticks every 1000 ms over 21000 ms; the shown seconds are truncated, so 20500 ms left
            // reads as 20s.
            @Override
            public void onTick(long millisUntilFinished) {
                adtest.setText("广告显示倒计时" + (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the text is hidden to make room for the button, the
                // reward is reported with isValid true, and then the close button appears.
                adtest.setVisibility(View.GONE);
                if (rewardAdCallback != null) {
                    rewardAdCallback.onRewardAdVerify(true);
                }
                layout.addView(button);
            }
        }.start();
    }
}
