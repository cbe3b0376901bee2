// Stand-in for the game's feedback and redeem servers, on loopback: it checks and keeps feedback records,
// and keeps redeem codes with their awards, answering each request signed by RedeemManager.computeSign's rule.
// It points the JVM's HTTP proxy at itself, so the code's own URLs reach it.
package org.cocos2dx.redeem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PBServer {
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    public final Set<String> used = ConcurrentHashMap.newKeySet();
    private final Map<String, String> awards;
    private final HttpServer server;

    public PBServer(Map<String, String> awards_) throws IOException {
        awards = awards_;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    // waits up to ten seconds for the game to report the code used
    public boolean awaitUsed(String code) throws InterruptedException {
        for (int i = 0; i < 200 && !used.contains(code); i++) {
            Thread.sleep(50);
        }
        return used.contains(code);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        JSONObject answer;
        try {
            answer = query.startsWith("s1/feedback")
                    ? feedback(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : redeem(query.substring(query.indexOf("codeVerifi/") + "codeVerifi/".length()));
        } catch (Exception e) {
            answer = new JSONObject(Map.of("status", "error", "info", e.toString()));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // app, channel, uid, version, contact, system, device, message (Base64), device id
    private JSONObject feedback(String record) throws JSONException {
        String[] fields = record.split(",", -1);
        if (fields.length != 9) {
            return answer("bad record", record);
        }
        fields[7] = new String(Base64.getDecoder().decode(fields[7]), StandardCharsets.UTF_8);
        feedback.add(String.join(",", fields));
        return answer("ok", "recorded");
    }

    private JSONObject redeem(String query) throws JSONException {
        Map<String, String> p = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String code = p.get("code");
        String timestamp = p.get("timestamp");
        long sign = RedeemManager.computeSign(String.join(",", code, timestamp, p.get("canal"), p.get("appid"), p.get("uid"), p.get("status")));
        if (!String.valueOf(sign).equals(p.get("sign"))) {
            return answer("sign error", "The request sign is wrong");
        } else if (!awards.containsKey(code)) {
            return answer("invalid", "The code is invalid");
        } else if (used.contains(code)) {
            return answer("code used", "The code has been used");
        } else if ("used".equals(p.get("status"))) {
            used.add(code);
            return answer("ok", "The code is marked used");
        }
        String award = awards.get(code);
        return answer("ok", award).put("sign", String.valueOf(RedeemManager.computeSign(award + "," + timestamp)));
    }

    private static JSONObject answer(String status, String info) throws JSONException {
        return new JSONObject().put("status", status).put("info", info);
    }
}
