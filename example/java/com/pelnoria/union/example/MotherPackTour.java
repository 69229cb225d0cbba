package com.pelnoria.union.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game as the mother package with the backend stand-in and taps through login,
 * role report, pay, reward ad and exit: mvn test -Dtest=MotherPackTour
 */
@RunWith(RobolectricTestRunner.class)
public class MotherPackTour {
    @Test
    public void tour() throws Exception {
        ExampleRun run = new ExampleRun("1.0.0");
        try {
            run.await("init");
            run.game.login();
            run.tap("快速登陆");
            run.await("login");
            run.game.reportRole();
            System.out.print("role view:\n" + run.dialogText());
            run.tap("确定");
            run.game.pay(6);
            run.tap("模拟支付");
            run.await("pay");
            run.game.showRewardAd();
            run.advance(21);
            run.tap("关闭");
            run.await("ad closed");
            run.game.exitGame();
            run.tap("继续游戏");
            run.await("exit");
        } finally {
            run.close();
        }
        for (String result : run.game.results) {
            System.out.println("game received: " + result);
        }
    }
}
