package com.pelnoria.union.example;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Starts the example game as the UC pack (UC SDK stand-in, backend stand-in) and taps through
 * login, role report, pay, logout and exit: mvn test -Dtest=UCPackTour
 */
@RunWith(UCPackRunner.class)
public class UCPackTour {
    @Test
    public void tour() throws Exception {
        ExampleRun run = new ExampleRun("1.0.0");
        try {
            run.await("init");
            run.awaitLog("TowerUnionKit", "VersionCheck success");
            run.game.login();
            run.await("login");
            run.game.reportRole();
            System.out.println("UC stand-in: " + run.awaitLog("UCGameSdk", "submitRoleData"));
            run.game.pay(6);
            System.out.println("UC stand-in: " + run.awaitLog("UCGameSdk", "pay {"));
            run.game.logout();
            run.await("logout");
            run.game.exitGame();
            run.await("exit");
        } finally {
            run.close();
        }
        for (String result : run.game.results) {
            System.out.println("game received: " + result);
        }
    }
}
