/*
 * Builds a vertical layout of six buttons above a result text view, then initialises TowerUnionSDK
 * with itself as both activity and listener. Each button and each public method issues one SDK
 * call. Every callback from the SDK or the reward ad flow passes through show, which logs it and
 * appends it both to results and to the screen. Lifecycle methods call super and then forward to
 * the SDK, which hands them to any channel adapter. userInfo, kept from a successful login, feeds
 * reportRole and pay.
 */
package com.pelnoria.union.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.callback.IRewardAdCallback;
import com.pelnoria.union.android.callback.ITowerUnionListener;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.entity.RoleInfo;
import com.pelnoria.union.android.entity.UserInfo;
import com.pelnoria.union.android.plugin.UserRepository;
import com.pelnoria.union.android.util.Md5Code;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: inits the union SDK, forwards its lifecycle, offers the channel calls and shows
 * every result it receives.
 */
public class GameActivity extends Activity implements ITowerUnionListener, IRewardAdCallback {
    private static final String TAG = "ExampleGame";
    /**
     * Filled only by show, in arrival order; ExampleRun polls it by prefix such as "login" or "ad
     * closed", so the text formats in the callbacks below are what the tours match against.
     */
    public final List<String> results = new ArrayList<String>();
    /**
     * Null until onLogin brings code 4, and left unchanged by any other login code; reportRole
     * hands it on and pay reads its token.
     */
    public UserInfo userInfo;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each button runs the same public method a test calls directly; the pay button always
        // charges 6.
        addButton(layout, "登录", v -> login());
        addButton(layout, "上报角色", v -> reportRole());
        addButton(layout, "支付", v -> pay(6));
        addButton(layout, "激励广告", v -> showRewardAd());
        addButton(layout, "登出", v -> logout());
        addButton(layout, "退出", v -> exitGame());
        resultView = new TextView(this);
        layout.addView(resultView);
        setContentView(layout);
        // Init comes after resultView is set, since results can reach show once the SDK is
        // running.
        TowerUnionSDK.getInstance().init(this, this);
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
    }

    public void login() {
        TowerUnionSDK.getInstance().login();
    }

    public void reportRole() {
        RoleInfo role = new RoleInfo();
        // Fixed sample values; every field is text, the levels included.
        role.setSendtype("1");
        role.setRoleId("r1001");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        role.setVipLevel("3");
        role.setClientId("s1");
        role.setClientName("Server 1");
        role.setLaborunion("Guild");
        role.setExtension("{\"ctime\":1700000000}");
        TowerUnionSDK.getInstance().sendRoleInfo(role, userInfo);
    }

    /**
     * The order's extension is what the game's server signs for the channel.
     */
    public void pay(int price) {
        // Derived from the current millisecond, so two pays in the same millisecond share an order
        // id.
        String orderId = "order" + System.currentTimeMillis();
        // Before a successful login the account id is empty, and the sign input is then just order
        // id and price.
        String accountId = userInfo == null ? "" : userInfo.getToken();
        ProductInfo product = new ProductInfo();
        product.setOrderId(orderId);
        product.setPrice(price);
        // Built by string concatenation with no escaping; with token t, order id order1700 and
        // price 6, the sign input is the string torder17006.
        product.setExtension("{\"notifyUrl\":\"" + TowerUnionConfig.getInstance().getNotifyUrl() + "\",\"accountId\":\""
                + accountId + "\",\"sign\":\"" + Md5Code.GetMD5Code(accountId + orderId + price) + "\"}");
        TowerUnionSDK.getInstance().pay(product, "s1");
    }

    public void showRewardAd() {
        // A new ad order id per call, a fixed shop id, empty extend params, and this activity as
        // the reward ad callback.
        TowerUnionSDK.getInstance().showRewardAd("ad" + System.currentTimeMillis(), "shop1", "", this);
    }

    public void logout() {
        // Goes to UserRepository directly rather than through TowerUnionSDK, so no mother-package
        // branch is taken.
        UserRepository.getInstance().Logout();
    }

    public void exitGame() {
        TowerUnionSDK.getInstance().exitGame();
    }

    private void show(String result) {
        Log.i(TAG, result);
        results.add(result);
        resultView.append(result + "\n");
    }

    @Override
    public void onInit(int code, String message) {
        show("init " + code);
    }

    @Override
    public void onLogin(int code, String message, UserInfo info) {
        // Code 4 is the only one read as success; only then are the user info fields printed, in
        // the format the tours match on.
        if (code == 4) {
            userInfo = info;
            show("login 4 uid=" + info.getUserId() + " token=" + info.getToken() + " game=" + info.getGameId()
                    + " channel=" + info.getChannelId() + " first=" + info.isFirstLogin());
        } else {
            show("login " + code);
        }
    }

    @Override
    public void onLogout(int code, String message) {
        show("logout " + code);
    }

    @Override
    public void onPay(int code, String message) {
        show("pay " + code);
    }

    @Override
    public void onExitGame(int code, String message) {
        show("exit " + code);
    }

    @Override
    public void onRewardAdLoad() {
        show("ad load");
    }

    @Override
    public void onRewardAdLoadComplete() {
        show("ad loadComplete");
    }

    @Override
    public void onRewardAdShow() {
        show("ad show");
    }

    @Override
    public void onRewardAdVerify(Boolean isValid) {
        // isValid is a Boolean, so it prints as true, false or null.
        show("ad verify " + isValid);
    }

    @Override
    public void onRewardAdClosed() {
        show("ad closed");
    }

    @Override
    public void onRewardAdLoadFail(String message) {
        show("ad loadFail " + message);
    }

    @Override
    public void onRewardAdShowFail(String message) {
        show("ad showFail " + message);
    }

    @Override
    protected void onStart() {
        // In each lifecycle method super runs first, so the framework's step is done before the
        // channel adapter's.
        super.onStart();
        TowerUnionSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TowerUnionSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TowerUnionSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TowerUnionSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TowerUnionSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TowerUnionSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TowerUnionSDK.getInstance().onNewIntent(intent);
    }
}
