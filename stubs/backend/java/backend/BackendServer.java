// A small stand-in for the app's back-end server (for tests and the start command); not the real server.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Serves sign-in from users.json and every other GET from a JSON file under the data folder. */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Binds 127.0.0.1 on the port (0 = any free port) and starts serving dataDir. */
    public static BackendServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body;
                if (path.endsWith("/Login")) {
                    body = login(dataDir, exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
                } else {
                    File file = new File(dataDir, path.substring(1) + ".json");
                    if (path.contains("..") || !file.isFile()) {
                        exchange.sendResponseHeaders(404, -1);
                        exchange.close();
                        return;
                    }
                    body = Files.readAllBytes(file.toPath());
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return new BackendServer(server);
    }

    /** Answers {"LoginResult":{"menuList":[...]}} for a known user and password, else {"LoginResult":null}. */
    private static String login(File dataDir, String rawQuery) throws IOException {
        String userName = null;
        String password = null;
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (key.equals("userName")) userName = value;
            if (key.equals("password")) password = value;
        }
        String users = new String(Files.readAllBytes(new File(dataDir, "users.json").toPath()), StandardCharsets.UTF_8);
        JsonObject answer = new JsonObject();
        answer.add("LoginResult", null);
        for (JsonElement element : GSON.fromJson(users, JsonArray.class)) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("userName").getAsString().equals(userName) && user.get("password").getAsString().equals(password)) {
                JsonObject result = new JsonObject();
                result.add("menuList", user.get("menuList"));
                answer.add("LoginResult", result);
                break;
            }
        }
        return GSON.toJson(answer);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
