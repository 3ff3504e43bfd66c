// Stand-in for the game's stats server: on 127.0.0.1, answers GET /general/statsinfo with the GDT keys
// that apps.json holds for the query's appId, and prints each request that it gets.
package com.torlelia.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

public class StatsServer {
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<String>();

    public static HttpServer start() throws IOException {
        final Gson gson = new Gson();
        final Map<String, Map<String, String>> apps = gson.fromJson(
                new InputStreamReader(StatsServer.class.getResourceAsStream("/apps.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, String>>>() {}.getType());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/general/statsinfo", exchange -> {
            String request = exchange.getRequestURI() + " pkgId/pkGid headers: " + exchange.getRequestHeaders().get("pkgId");
            System.out.println("stats server got: " + request);
            REQUESTS.add(request);
            Map<String, String> app = apps.get(HttpUrl.get("http://127.0.0.1" + exchange.getRequestURI()).queryParameter("appId"));
            Map<String, Object> answer = new HashMap<String, Object>();
            answer.put("errorCode", app == null ? 1 : 0);
            answer.put("message", app == null ? "unknown appId" : "ok");
            answer.put("data", app);
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
