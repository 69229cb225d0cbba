/*
 * Sends NetworkManager POST requests to a UnionBackend started locally on port 18081 and checks
 * what reaches the StringCallback on the main thread. It covers a normal answer, a missing
 * parameter, an unknown path and a server that is no longer running.
 */
package com.pelnoria.union.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelnoria.union.android.util.JJJson;
import com.pelnoria.union.backend.UnionBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    private final String[] result = new String[1];

    /**
     * Records the outcome in result[0] as "ok " plus the body or "fail " plus the message. It
     * pumps the main looper, where the callback runs, for up to 500 rounds of 10 ms, about five
     * seconds, and returns null if nothing arrives.
     */
    private String post(String url, Map<String, String> params) throws InterruptedException {
        result[0] = null;
        NetworkManager manager = new NetworkManager(url, NetworkManager.NetworkMode.POST);
        manager.addParams(params);
        manager.execute(new StringCallback() {
            @Override
            public void onSuccess(String body) {
                result[0] = "ok " + body;
            }

            @Override
            public void onFailure(Exception e) {
                result[0] = "fail " + e.getMessage();
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void postsTheFormAndFailsOnErrorsOrNoServer() throws Exception {
        UnionBackend backend = UnionBackend.start(18081, "2.0.0", "http://127.0.0.1/u");
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("gameid", "10 01&x");
            params.put("channelid", "20");
            String answer = post("http://127.0.0.1:18081/check/gameVersion", params);
            // substring(3) drops the "ok " prefix so the rest parses as JSON. The gameid contains
            // a space and an ampersand, so the form must be encoded for code 100 to come back.
            assertEquals(100, new JJJson(answer.substring(3)).JsonInt("code"));
            // With channelid set to null, the backend answers code 102 instead of 100.
            params.put("channelid", null);
            assertEquals(102, new JJJson(post("http://127.0.0.1:18081/check/gameVersion", params).substring(3)).JsonInt("code"));
            assertTrue(post("http://127.0.0.1:18081/none", params).startsWith("fail HTTP 404"));
        } finally {
            backend.stop();
        }
        // After stop, nothing listens on the port, so the request must end in onFailure.
        assertTrue(post("http://127.0.0.1:18081/check/gameVersion", new HashMap<String, String>()).startsWith("fail "));
    }
}
