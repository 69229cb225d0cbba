/*
 * Runs the example game under UCPackRunner as the UC pack, whose config makes the union create
 * UCUser and UCPay and send jobs through UCSDK. Each test starts an ExampleRun with a given latest
 * version, then waits for init code 1 and the version-check log. From there it drives login,
 * logout, account switch, role report, pay, exit and update. It checks both the codes the game
 * receives and the lines logged under UCGameSdk and UnionSDKLog.Uc.
 */
package com.pelnoria.union.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnoria.union.android.TowerUnionConfig;
import com.pelnoria.union.android.plugin.DataRepository;
import com.pelnoria.union.android.plugin.PluginFactory;
import com.pelnoria.union.android.plugin.RewardAdRepository;
import com.pelnoria.union.android.plugin.UserRepository;
import com.pelnoria.union.android.plugin.uc.UCSDK;
import com.pelnoria.union.android.plugin.uc.UCUser;

import cn.gundam.sdk.shell.even.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The example game as the UC pack: the union loads UCUser and UCPay from the config data and runs
 * the UC SDK stand-in.
 */
@RunWith(UCPackRunner.class)
public class UCPackTest {
    private ExampleRun run;

    /**
     * Waiting for the "VersionCheck success" log ensures the version check has answered before the
     * test acts, so a later dialog or intent comes from the test's own step.
     */
    private ExampleRun started(String latestVersion) throws IOException {
        run = new ExampleRun(latestVersion);
        run.await("init 1");
        run.awaitLog("TowerUnionKit", "VersionCheck success");
        return run;
    }

    @After
    public void stop() {
        run.close();
    }

    @Test
    public void loginGivesTheSidAsTokenAndLogoutReports9() throws IOException {
        started("1.0.0").game.login();
        String login = run.await("login");
        // The UC login reports uid=null, a 32-character token, channel 20 and first=false.
        assertTrue(login, login.matches("login 4 uid=null token=\\w{32} game=1001 channel=20 first=false"));
        run.game.logout();
        assertEquals("logout 9", run.await("logout"));
    }

    @Test
    public void accountSwitchLogsOutThenLogsInAgainAfter3s() throws Exception {
        started("1.0.0");
        // Reads UCSDK's private receiver by reflection so its handler can be called directly.
        Field field = UCSDK.class.getDeclaredField("receiver");
        field.setAccessible(true);
        Object receiver = field.get(UCSDK.getInstance());
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            // Finds the method subscribed to event 23 and invokes it with "switch".
            if (method.getAnnotation(Subscribe.class).event() == 23) {
                method.setAccessible(true);
                method.invoke(receiver, "switch");
            }
        }
        assertEquals("logout 9", run.await("logout"));
        // No login has happened two units after the logout; one more unit brings login 4.
        run.advance(2);
        assertFalse(run.game.results.toString().contains("login"));
        run.advance(1);
        assertTrue(run.await("login").startsWith("login 4"));
    }

    @Test
    public void roleReportReachesSubmitRoleData() throws IOException {
        started("1.0.0").game.login();
        run.await("login 4");
        run.game.reportRole();
        String submitted = run.awaitLog("UCGameSdk", "submitRoleData");
        // Role level and creation time from the game must reach submitRoleData.
        assertTrue(submitted, submitted.contains("roleLevel=12") && submitted.contains("roleCTime=1700000000"));
    }

    @Test
    public void payReachesTheUCSDKAndUnpaidGivesNoSuccess() throws IOException {
        started("1.0.0").game.login();
        // Pulls the token out of the login result, so the pay log can be matched against it as
        // accountId.
        String token = run.await("login").replaceAll(".*token=(\\w+).*", "$1");
        run.game.pay(6);
        String pay = run.awaitLog("UCGameSdk", "pay {");
        // Amount 6 is logged as 6.00. The log must also carry a sign and the notify url on port
        // 18080.
        assertTrue(pay, pay.contains("amount=6.00") && pay.contains("accountId=" + token) && pay.contains("sign=")
                && pay.contains("notifyUrl=http://127.0.0.1:18080/SDK20/payResult"));
        run.awaitLog("UnionSDKLog.Uc", "pay view close");
        // Closing the pay view without paying gives the game no pay result at all.
        assertFalse(run.game.results.toString().contains("pay"));
    }

    @Test
    public void exitContinuesAndDestroyUnregistersTheReceiver() throws IOException {
        started("1.0.0").game.exitGame();
        assertEquals("exit 15", run.await("exit"));
        // Destroying the activity unregisters the receiver, so a later UCSDK login adds no result.
        run.controller.pause().stop().destroy();
        UCSDK.getInstance().login(run.game);
        run.advance(1);
        assertFalse(run.game.results.toString().contains("login"));
    }

    @Test
    public void versionCheckOffersTheUpdateOnlyWhenNewer() throws IOException {
        started("1.0.0");
        // With the same version, no update dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        run.close();
        // A newer latest version offers the update; tapping 更新 must start an ACTION_VIEW intent
        // for the download url.
        started("1.0.1");
        run.tap("更新");
        Intent intent = shadowOf(run.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:18080/download", intent.getDataString());
    }

    @Test
    public void configAndServicesAnswerFromTheUCConfig() throws IOException {
        started("1.0.0");
        TowerUnionConfig config = TowerUnionConfig.getInstance();
        assertFalse(config.isBeta());
        assertEquals("1001", config.getGameId());
        assertEquals("2001", config.getAppId());
        assertEquals("20", config.getChannelId());
        assertEquals("uc.gem.60", config.getChannelProductid("gem60"));
        // A product with no channel mapping gives an empty id.
        assertEquals("", config.getChannelProductid("gem1"));
        assertEquals(0, config.getScreenOrientation());

        assertTrue(PluginFactory.getInstance().initPlugin(1) instanceof UCUser);
        // The config names no class for type 8, so initPlugin returns null.
        assertNull(PluginFactory.getInstance().initPlugin(8));
        UserRepository user = UserRepository.getInstance();
        assertTrue(user.IsUnionExitGame());
        assertEquals(2, user.IsMusic());
        assertFalse(user.IsShowMoreGames());
        RewardAdRepository.getInstance().setCallback(run.game);
        run.game.showRewardAd();
        assertFalse(DataRepository.getInstance().init(run.game, config.getNotifyUrl(), null));
        assertNull(DataRepository.getInstance().getData("k"));
        run.advance(1);
        // The reward ad adds no result in this pack.
        assertFalse(run.game.results.toString().contains("ad"));
    }
}
