// Stand-in for the app's backend: a small in-process HTTP server (JDK httpserver + fastjson) that keeps its
// state in memory, seeded from stubs/server/seed.json, and answers the app's requests from that state.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BackendServer {

    /** The whole state: the seed file's object, changed by the requests. Tests may set it directly. */
    public JSONObject state;
    /** SMS codes "sent": each entry is phone + ":" + code. */
    public final List<String> smsOutbox = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Random random = new Random();
    private HttpServer http;

    interface Handler {
        Object handle(Request request);
    }

    /** A refusal answered as {"code": code, "msg": msg}. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Text answered as data rather than as the message. */
    static class Data {
        final Object value;

        Data(Object value) {
            this.value = value;
        }
    }

    static class Request {
        final Map<String, String> params = new HashMap<>();
        byte[] file;
        JSONObject user;

        String get(String key) {
            return params.containsKey(key) ? params.get(key) : "";
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JSONObject user() {
            if (user == null) {
                throw new Refusal(8000, "请重新登录");
            }
            return user;
        }
    }

    public BackendServer() throws IOException {
        reset();
        AccountRoutes.register(this);
        BorrowRoutes.register(this);
        MusicRoutes.register(this);
    }

    /** Puts the state back to the seed file's. */
    public synchronized void reset() throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8));
        for (Object child : state.getJSONArray("children")) {
            ((JSONObject) child).put("age", AccountRoutes.age(((JSONObject) child).getString("birth_day")));
        }
        smsOutbox.clear();
        smsCodes.clear();
    }

    void route(String path, Handler handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** Starts on a free loopback port. */
    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
        byte[] body = readAll(exchange.getRequestBody());
        Object answer;
        synchronized (this) {
            if (path.startsWith("/mock/")) {
                answer = state.getJSONObject("config");
            } else if (path.startsWith("/uploads/") && uploads.containsKey(path)) {
                send(exchange, 200, "image/jpeg", uploads.get(path));
                return;
            } else if (path.startsWith("/audio/")) {
                send(exchange, 200, "audio/wav", MusicRoutes.tone());
                return;
            } else {
                answer = api(path, exchange, body);
            }
        }
        send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                answer == null ? new byte[0] : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Object api(String path, HttpExchange exchange, byte[] body) {
        Handler handler = routes.get(path.replaceFirst("^/api/", "").toLowerCase());
        if (handler == null) {
            return null;
        }
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
        request.user = find(state.getJSONArray("users"), "auth_token", request.get("auth_token"));
        JSONObject envelope = new JSONObject(true);
        try {
            Object data = handler.handle(request);
            envelope.put("code", 1);
            if (data instanceof Data) {
                envelope.put("msg", "成功");
                envelope.put("data", ((Data) data).value);
            } else if (data instanceof String) {
                envelope.put("msg", data);
            } else {
                envelope.put("msg", "成功");
                envelope.put("data", data);
            }
        } catch (Refusal refusal) {
            envelope.put("code", refusal.code);
            envelope.put("msg", refusal.getMessage());
        }
        System.out.println("[server] " + path + " " + request.params + " -> " + envelope.getIntValue("code"));
        return envelope;
    }

    // ---- helpers shared by the routes ----

    String code4() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    int nextId(String list) {
        int max = 0;
        for (Object o : state.getJSONArray(list)) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return max + 1;
    }

    /** The item of the list with that id, or a refusal with the message. */
    JSONObject item(String list, String id, String missing) {
        JSONObject item = find(state.getJSONArray(list), "id", id);
        if (item == null) {
            throw new Refusal(0, missing);
        }
        return item;
    }

    static JSONObject find(JSONArray array, String key, Object value) {
        for (Object o : array) {
            JSONObject item = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(item.getString(key)) && !"".equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    static JSONArray where(JSONArray array, String key, Object value) {
        JSONArray found = new JSONArray();
        for (Object o : array) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                found.add(o);
            }
        }
        return found;
    }

    static JSONArray page(JSONArray array, Request request) {
        int size = Math.max(1, request.getInt("pageSize", 10));
        int from = Math.max(0, (request.getInt("page", 1) - 1) * size);
        return new JSONArray(array.subList(Math.min(from, array.size()), Math.min(from + size, array.size())));
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                request.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                request.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
