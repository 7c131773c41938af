// Stand-in for the Zalvitra back end (not reachable here): a small HTTP server on 127.0.0.1 that answers the SDK's
// requests, keeps each one in arrival order and prints it as one line.
package io.zalvitra.backend;

import app.util.ApiPaths;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    public static class Request {
        public final String path;
        public final JsonObject body;

        Request(String path, JsonObject body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    public final String serviceKey;
    public final String packageName;
    public final List<Request> requests = new ArrayList<>();
    public final Map<String, String> userIds = new ConcurrentHashMap<>();
    public HttpServer server;

    public BackendServer(String serviceKey, String packageName) {
        this.serviceKey = serviceKey;
        this.packageName = packageName;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** the address the SDK's apiHost and apiPath are set to */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body = JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (this) {
            requests.add(new Request(path, body));
        }
        System.out.println("[back end] POST " + path + " " + body);

        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "success");
        if (path.equals(ApiPaths.AUTH_PATH) && !accepts(body)) {
            answer.addProperty("resultCode", "fail");
        } else if (path.equals(ApiPaths.LOGIN_PATH)) {
            answer.addProperty("userId", userIds.computeIfAbsent(body.get("memberId").getAsString(),
                    member -> UUID.randomUUID().toString()));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    boolean accepts(JsonObject body) {
        JsonObject appData = body.has("appData") ? body.getAsJsonObject("appData") : new JsonObject();
        return body.has("serviceKey") && serviceKey.equals(body.get("serviceKey").getAsString())
                && appData.has("packageName") && packageName.equals(appData.get("packageName").getAsString());
    }
}
