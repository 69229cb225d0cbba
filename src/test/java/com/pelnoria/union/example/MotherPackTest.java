/*
 * Runs the example GameActivity as the mother package, where the union shows its own dialogs,
 * against a UnionBackend on a local port. Each test builds an ExampleRun, taps dialog buttons by
 * their labels, and waits for the matching entry in the game's result list, such as "login 4",
 * "pay 11" or "exit 14". Those codes are the asserted outcomes. The @After hook closes the run so
 * that no backend or activity carries over into the next test. The last test adds a UC config
 * asset and shows that a bad game id fails during activity setup.
 */
package com.pelnoria.union.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.TowerUnionKit;
import com.pelnoria.union.android.TowerUnionSDK;
import com.pelnoria.union.android.entity.ProductInfo;
import com.pelnoria.union.android.plugin.DataRepository;
import com.pelnoria.union.android.plugin.UserRepository;
import com.pelnoria.union.android.plugin.uc.UCUser;
import com.pelnoria.union.backend.UnionBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The example game as the mother package: every job through TowerUnionSDK, MockView and TongSDK
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MotherPackTest {
    private ExampleRun run;

    /**
     * Builds the run with latest version 1.0.0 and blocks until init reports code 1.
     */
    private ExampleRun started() throws IOException {
        run = new ExampleRun("1.0.0");
        run.await("init 1");
        return run;
    }

    @After
    public void stop() {
        if (run != null) {
            run.close();
        }
    }

    @Test
    public void initShowsTheChannelScreenThenReportsOk() throws IOException {
        started();
        assertTrue(run.dialogText().contains("渠道初始化页面游戏必须第一帧显示"));
        // The channel screen must close once init has reported success.
        assertTrue(shadowOf(run.dialog()).hasBeenDismissed());
    }

    @Test
    public void initWaitsForTheNetwork() throws IOException {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, construction shows the toast asserted below and holds init back.
        shadowOf(cm).setActiveNetworkInfo(null);
        run = new ExampleRun("1.0.0");
        assertEquals("未链接网络，请检查", ShadowToast.getTextOfLatestToast());
        // After advancing the run, the result list is still empty, so init is waiting rather than
        // failed.
        run.advance(1);
        assertTrue(run.game.results.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Restoring the saved network info lets init finish with code 1.
        run.await("init 1");
    }

    @Test
    public void quickLoginVerifiesWithTheBackendAndCancelReports6() throws IOException {
        started().game.login();
        run.tap("快速登陆");
        String first = run.await("login");
        // A first quick login gives a uid, a 32-character token, game 1001, channel 12999986 and
        // first=true. The second login in the same run must end with first=false.
        assertTrue(first, first.matches("login 4 uid=u\\d+ token=\\w{32} game=1001 channel=12999986 first=true"));
        run.game.login();
        run.tap("快速登陆");
        assertTrue(run.await("login").endsWith("first=false"));
        run.game.login();
        run.tap("取消登陆");
        assertEquals("login 6", run.await("login"));
    }

    @Test
    public void loginFailsWhenTheTokenIsRefusedOrTheServerIsGone() throws IOException {
        started().game.login();
        run.tap("快速登陆");
        // First case: the backend's answer is queued on the main thread but not yet run. The
        // server is then replaced by one started with an empty third argument, and the login ends
        // with code 5.
        awaitPostedAnswer();
        run.backend.stop();
        run.backend = UnionBackend.start(ExampleRun.port(), "1.0.0", "");
        assertEquals("login 5", run.await("login"));

        run.game.login();
        run.tap("快速登陆");
        awaitPostedAnswer();
        // Second case: the answer is queued, then the server stops with no replacement, which
        // again gives code 5.
        run.backend.stop();
        assertEquals("login 5", run.await("login"));

        // Third case: no server is running before the tap, so the request itself fails with code
        // 5.
        run.game.login();
        run.tap("快速登陆");
        assertEquals("login 5", run.await("login"));
    }

    /** Waits, without running it, for the backend's answer to be handed to the main thread. */
    private void awaitPostedAnswer() {
        // Records the main queue's size on entry and spins until a message is added or ten seconds
        // pass. It never idles the looper, so the posted answer stays unhandled until the test's
        // next step.
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        int queued = queue.internalGetSize();
        long deadline = System.currentTimeMillis() + 10000;
        while (queue.internalGetSize() == queued && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
    }

    @Test
    public void roleReportShowsTheRole() throws IOException {
        started().game.reportRole();
        String text = run.dialogText();
        // Each role field must appear on its own line, in this order, in the dialog text.
        assertTrue(text, text.contains("playerid=r1001\nrolename=Hero\nrolelevel=12\nviplevel=3\nserverid=s1\nlaborunion=Guild\nservername=Server 1"));
        run.tap("确定");
        assertFalse(run.dialog().isShowing());
    }

    @Test
    public void payIsConfirmedByTheBackendElseFails() throws IOException {
        started().game.pay(6);
        run.tap("模拟支付");
        assertEquals("pay 11", run.await("pay"));
        run.game.pay(6);
        run.tap("取消支付");
        assertEquals("pay 13", run.await("pay"));
        // A blank ProductInfo with server s1 is paid through the SDK directly and must end in code
        // 12.
        TowerUnionSDK.getInstance().pay(new ProductInfo(), "s1");
        run.tap("模拟支付");
        assertEquals("pay 12", run.await("pay"));
        // Once the backend stops, even the valid order from game.pay fails with code 12.
        run.backend.stop();
        run.game.pay(6);
        run.tap("模拟支付");
        assertEquals("pay 12", run.await("pay"));
    }

    @Test
    public void rewardAdRunsItsCountdownThenRewards() throws IOException {
        started().game.showRewardAd();
        // After 10 units the countdown dialog is still up and no reward has been given; 11 more
        // end it so 关闭 can be tapped.
        run.advance(10);
        assertTrue(run.dialogText().contains("广告显示倒计时"));
        assertFalse(run.game.results.contains("ad verify true"));
        run.advance(11);
        run.tap("关闭");
        run.await("ad closed");
        // The exact order of ad events, from init through load, show and reward to close.
        assertEquals("[init 1, ad load, ad loadComplete, ad show, ad verify true, ad closed]", run.game.results.toString());
    }

    @Test
    public void exitDialogExitsOrContinues() throws IOException {
        started().game.exitGame();
        run.tap("退出游戏");
        assertEquals("exit 14", run.await("exit"));
        run.game.exitGame();
        run.tap("继续游戏");
        assertEquals("exit 15", run.await("exit"));
    }

    @Test
    public void configAndServicesAnswerFromTheManifestAndDefaults() throws IOException {
        started();
        TowerUnionConfig config = TowerUnionConfig.getInstance();
        assertTrue(config.isBeta());
        assertEquals("1001", config.getGameId());
        assertEquals("2001", config.getAppId());
        assertEquals("12999986", config.getChannelId());
        assertEquals("cps77", config.getCpsId());
        assertEquals("http://127.0.0.1:18080/pay/getGameOrder", config.getPayUrl());
        assertEquals(0, config.getScreenOrientation());
        assertTrue(config.isPayTest());
        assertEquals(2, config.getIdentityLevel());
        assertEquals(6.5f, config.getTTPriceLimit(), 0f);
        // The session id must be 32 characters long and return the same value on every call.
        assertEquals(32, config.getSessionId().length());
        assertEquals(config.getSessionId(), config.getSessionId());
        TowerUnionKit.getInstance().DataBreakPoint("login", "ext");
        // DataBreakPoint has no return value, so it is checked only through its log line.
        run.awaitLog("TowerUnionKit", "DataBreakPoint login ext");

        UserRepository user = UserRepository.getInstance();
        assertTrue(user.IsUnionExitGame());
        assertEquals(2, user.IsMusic());
        assertTrue(user.IsShowMoreGames());
        assertEquals("", user.Extension());
        assertFalse(user.isSelfChannel() || user.isSupportUserCenter() || user.isSupportCustomerCenter());
        // In this package, the data service's init returns false and both reads return null.
        assertFalse(DataRepository.getInstance().init(run.game, config.getNotifyUrl(), null));
        assertNull(DataRepository.getInstance().getData("k"));
        assertNull(DataRepository.getInstance().sendData("e"));
    }

    @Test
    public void aUCPackWithANonNumericGameIdFailsAtInit() throws IOException {
        // Builds a zip holding one asset: a config that names UCUser for plugin type 1, with a UC
        // game id that is not a number.
        File pack = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad-uc.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack))) {
            zip.putNextEntry(new ZipEntry("assets/developer_config.properties"));
            zip.write(("TowerUnionMerchantName=UC\nUC_GAMEID=uc1148000\nTowerUnionPlugin_1=" + UCUser.class.getName()).getBytes(StandardCharsets.UTF_8));
        }
        // Registers the zip as an asset path, so PluginFactory.initAll finds this config when the
        // activity starts.
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication().getAssets(), "addAssetPath", ClassParameter.from(String.class, pack.getPath()));
        // Setup must throw NumberFormatException itself. initPlugin rethrows a RuntimeException
        // from a plugin constructor as it is, instead of wrapping it or returning null.
        assertThrows(NumberFormatException.class, () -> Robolectric.buildActivity(GameActivity.class).setup());
    }
}
