// Stand-in for the union backend (a game platform's server, not rebuilt here): a small HTTP server on this machine for the four endpoints the SDK calls.
// It keeps its state in memory and computes every answer from the posted values.

package com.pelnoria.union.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionBackend {
    /** Key the login sign is checked with: sign == md5(imei + pkg + SIGN_KEY). */
    public static final String SIGN_KEY = "MD5_KEY_PLACEHOLDER";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String latestVersion;
    private final String updateUrl;
    private final AtomicLong nextUserId = new AtomicLong(10001);
    private final Map<String, String> userIdByDevice = new ConcurrentHashMap<>();
    private final Map<String, String> tokenByUserId = new ConcurrentHashMap<>();
    private final Set<String> verifiedUsers = ConcurrentHashMap.newKeySet();
    private final Set<String> seenOrders = ConcurrentHashMap.newKeySet();

    private UnionBackend(int port, String latestVersion, String updateUrl) throws IOException {
        this.latestVersion = latestVersion;
        this.updateUrl = updateUrl;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static UnionBackend start(int port, String latestVersion, String updateUrl) throws IOException {
        UnionBackend backend = new UnionBackend(port, latestVersion, updateUrl);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: UnionBackend PORT [VERSION [URL]]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        String version = args.length > 1 ? args[1] : "1.0.0";
        String url = args.length > 2 ? args[2] : "http://127.0.0.1:" + port + "/download";
        UnionBackend backend = start(port, version, url);
        System.out.println("UnionBackend listening on http://127.0.0.1:" + backend.port()
                + " (version " + version + ", url " + url + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            JSONObject answer;
            int status = 200;
            if (path.equals("/mock/login")) {
                answer = login(form);
            } else if (path.equals("/mock/channelToken")) {
                answer = channelToken(form);
            } else if (path.equals("/pay/tong/payCallback")) {
                answer = payCallback(form);
            } else if (path.equals("/check/gameVersion")) {
                answer = gameVersion(form);
            } else {
                status = 404;
                answer = new JSONObject().put("code", 404);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    private JSONObject login(Map<String, String> form) throws JSONException {
        JSONObject params = null;
        try {
            params = new JSONObject(form.getOrDefault("ticket", "")).optJSONObject("params");
        } catch (JSONException e) {
            // bad ticket: answered as a sign error below
        }
        String imei = params == null ? "" : params.optString("imei", "");
        String pkg = params == null ? "" : params.optString("pkg", "");
        String sign = params == null ? "" : params.optString("sign", "");
        if (params == null || sign.isEmpty() || !sign.equals(md5(imei + pkg + SIGN_KEY))) {
            return new JSONObject().put("code", 1).put("msg", "sign error");
        }
        String userId = userIdByDevice.computeIfAbsent(imei + "\n" + pkg,
                k -> String.valueOf(nextUserId.getAndIncrement()));
        String token = newToken();
        tokenByUserId.put(userId, token);
        JSONObject data = new JSONObject().put("user_id", userId).put("token", token);
        return new JSONObject().put("code", 0).put("msg", "success").put("data", data);
    }

    private JSONObject channelToken(Map<String, String> form) throws JSONException {
        String userId = form.getOrDefault("channel_uid", "");
        String token = form.getOrDefault("token", "");
        String issued = tokenByUserId.get(userId);
        if (token.isEmpty() || !token.equals(issued)) {
            return new JSONObject().put("msg", "token invalid");
        }
        boolean first = verifiedUsers.add(userId);
        JSONObject data = new JSONObject()
                .put("uid", "u" + userId)
                .put("token", newToken())
                .put("channelid", form.getOrDefault("channelid", ""))
                .put("gameid", form.getOrDefault("gameid", ""))
                .put("extension", "")
                .put("first_login", first ? "1" : "0");
        return new JSONObject().put("msg", "success").put("data", data);
    }

    private JSONObject payCallback(Map<String, String> form) throws JSONException {
        String gameOrder = form.getOrDefault("game_order", "");
        String order = form.getOrDefault("order", "");
        String channelId = form.getOrDefault("channelId", "");
        if (gameOrder.isEmpty() || order.isEmpty() || channelId.isEmpty()) {
            return new JSONObject().put("code", 102).put("msg", "missing parameter");
        }
        if (!seenOrders.add(order)) {
            return new JSONObject().put("code", 101).put("msg", "duplicate order");
        }
        return new JSONObject().put("code", 100).put("msg", "success");
    }

    private JSONObject gameVersion(Map<String, String> form) throws JSONException {
        if (form.getOrDefault("gameid", "").isEmpty() || form.getOrDefault("channelid", "").isEmpty()) {
            return new JSONObject().put("code", 102).put("msg", "missing parameter");
        }
        JSONObject update = new JSONObject().put("version", latestVersion).put("url", updateUrl);
        return new JSONObject().put("code", 100).put("update", update);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(decode(key), decode(value));
        }
        return form;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text; // malformed escape: keep the raw text
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
