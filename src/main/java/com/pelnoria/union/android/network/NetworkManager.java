/*
 * Sends form-encoded HTTP requests in two ways. An instance gathers URL, mode, params and user
 * agent, then execute runs the static request on a new thread and posts either the body or the
 * IOException to the main looper. request itself blocks, and TongUtil.openUrl calls it directly.
 * Fields must be set before execute, since the background thread reads them when it runs.
 */
package com.pelnoria.union.android.network;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One form request run off the main thread; the result is handed to the callback on the main thread.
 */
public class NetworkManager {
    /**
     * POST is the only mode, and its name() is used as the HTTP method string.
     */
    public enum NetworkMode {
        POST
    }

    private final String url;
    private final NetworkMode mode;
    /**
     * addParams merges into this map, so a repeated key keeps the later value.
     */
    private final Map<String, String> params = new HashMap<String, String>();
    /**
     * Empty means no User-Agent header is sent.
     */
    private String userAgent = "";

    public NetworkManager(String url, NetworkMode mode) {
        this.url = url;
        this.mode = mode;
    }

    public void addParams(Map<String, String> map) {
        params.putAll(map);
    }

    public void reSetUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // A fresh thread per call; only an IOException is posted back, so any other exception ends
        // the thread without a callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = request(url, mode.name(), params, userAgent);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Blocking request with the params as a UTF-8 form body; an answer outside 2xx is an IOException.
     */
    public static String request(String url, String method, Map<String, String> params, String userAgent) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent empty: {a=x y, b=null} becomes a=x+y&b=, in the HashMap's
            // unspecified order.
            String value = entry.getValue() == null ? "" : entry.getValue();
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            // Connecting and reading each get up to 10 s.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (userAgent != null && !userAgent.isEmpty()) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // A body is always written, even an empty one.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Any status outside 200 to 299 throws, and the error body is not read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return body.toString("UTF-8");
            }
        } finally {
            // Runs after the input stream is closed, on success and on failure.
            conn.disconnect();
        }
    }
}
