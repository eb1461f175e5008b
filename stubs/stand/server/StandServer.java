// Stand-in for the app's own servers (the config CDN and the API server): one small HTTP server on
// 127.0.0.1 serving what the app requests, plus plain TCP listeners on the ports of the servers it
// lists, so latency probes measure a real round trip. Data files beside this file (servers.json,
// ad_config.json, reward.json); the AES key is derived from src/main/res/raw/zz as the app derives it.
//
// start() returns the base URL and sets the system property "app.server.base" to it, which the app
// reads where it builds its base URLs (ConfigClient, config2.ApiUrls, the engine's ApiConfig).
// Routes (relative to the base URL):
//   GET  /release/server_list.json   server groups (servers.json without its "delay_ms" fields)
//   GET  /release/ad_config.json     ad configuration (ad_config.json)
//   POST /v1/login/visitor           visitor login: {uid, token, profile{cnl}, cnl, vuname, vpwd}
//   POST /v1/vip/reward_time         reward-video time: {reward_time} seconds (reward.json)
//   POST /v1/usage/summary           engine usage report: recorded, empty data
//   POST /v1/location/request        "request a new location" ({want}): recorded, empty data
//   GET  /generate_204               reachability probe: 204
// POST bodies are Base64 AES/CBC/PKCS5 ciphertext with the IV in the X-Yolo-Auth header; answers
// are encrypted the same way under a fresh IV: {"error":0 (5 = unknown user),"msg":"","data":...}.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandServer {
    public static final String BASE_PROPERTY = "app.server.base";
    private static final String IV_HEADER = "X-Yolo-Auth";
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static HttpServer http;
    private static int lastPort;
    private static String baseUrl;
    private static File dataDir;
    private static byte[] key;
    private static ExecutorService pool;
    private static final List<ServerSocket> probes = new ArrayList<>();
    /** device id -> {uid, token} of the visitors logged in. */
    private static final Map<String, String[]> visitors = new ConcurrentHashMap<>();
    /** path -> decrypted JSON bodies received, in order. */
    private static final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private StandServer() {
    }

    /** Starts the server (once per JVM until stop()) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (http == null) {
            File root = projectRoot();
            dataDir = new File(root, "stubs/stand/server");
            key = deriveKey(Files.readAllBytes(new File(root, "src/main/res/raw/zz").toPath()));
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-server");
                t.setDaemon(true);
                return t;
            });
            http = bind(lastPort);
            http.setExecutor(pool);
            http.createContext("/", StandServer::handle);
            http.start();
            lastPort = http.getAddress().getPort();
            baseUrl = "http://127.0.0.1:" + lastPort;
            openProbes();
        }
        System.setProperty(BASE_PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        http = null;
        for (ServerSocket socket : probes) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        probes.clear();
        pool.shutdownNow();
        visitors.clear();
        received.clear();
    }

    /** Decrypted JSON bodies the server has received on a path (e.g. "/v1/location/request"). */
    public static List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private static HttpServer bind(int port) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        try {
            return HttpServer.create(new InetSocketAddress(loopback, port), 0);
        } catch (BindException e) {
            return HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                switch (path) {
                    case "/release/server_list.json":
                        send(ex, 200, null, serverList().toString());
                        return;
                    case "/release/ad_config.json":
                        send(ex, 200, null, read("ad_config.json"));
                        return;
                    case "/generate_204":
                        ex.sendResponseHeaders(204, -1);
                        ex.close();
                        return;
                    default:
                        send(ex, 404, null, "{\"error\":404,\"msg\":\"not found\"}");
                        return;
                }
            }
            String iv = ex.getRequestHeaders().getFirst(IV_HEADER);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String json = iv == null ? body : decrypt(iv, Base64.getMimeDecoder().decode(body.trim()));
            JsonObject request = JsonParser.parseString(json).getAsJsonObject();
            received.computeIfAbsent(path, p -> Collections.synchronizedList(new ArrayList<>())).add(json);
            JsonObject answer;
            switch (path) {
                case "/v1/login/visitor":
                    answer = ok(login(request));
                    break;
                case "/v1/vip/reward_time":
                    answer = knownUser(request) ? ok(reward(request)) : error(5, "unknown user");
                    break;
                case "/v1/usage/summary":
                case "/v1/location/request":
                    answer = ok(null);
                    break;
                default:
                    send(ex, 404, null, "{\"error\":404,\"msg\":\"not found\"}");
                    return;
            }
            String replyIv = randomText(16);
            send(ex, 200, replyIv, Base64.getEncoder().encodeToString(encrypt(replyIv, answer.toString())));
        } catch (Exception e) {
            send(ex, 400, null, "{\"error\":400,\"msg\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private static void send(HttpExchange ex, int code, String iv, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (iv != null) {
            ex.getResponseHeaders().set(IV_HEADER, iv);
        }
        ex.getResponseHeaders().set("Content-Type", iv != null ? "text/plain; charset=utf-8" : "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- answers

    private static JsonObject serverList() throws IOException {
        JsonObject list = JsonParser.parseString(read("servers.json")).getAsJsonObject();
        for (JsonElement group : list.getAsJsonArray("server_list")) {
            for (JsonElement server : group.getAsJsonObject().getAsJsonArray("servers")) {
                server.getAsJsonObject().remove("delay_ms");
            }
        }
        return list;
    }

    private static JsonObject login(JsonObject request) {
        String did = text(request, "did");
        String[] user = visitors.get(did);
        if (user == null || !user[0].equals(text(request, "uid"))) {
            user = new String[]{String.valueOf(100001 + visitors.size()), null};
        }
        user[1] = randomText(32);
        visitors.put(did, user);
        String cnl = text(request, "cnl");
        JsonObject profile = new JsonObject();
        profile.addProperty("cnl", cnl);
        JsonObject data = new JsonObject();
        data.addProperty("uid", user[0]);
        data.addProperty("token", user[1]);
        data.add("profile", profile);
        data.addProperty("cnl", cnl);
        data.addProperty("vuname", "visitor" + user[0]);
        data.addProperty("vpwd", randomText(12));
        return data;
    }

    private static boolean knownUser(JsonObject request) {
        String[] user = visitors.get(text(request, "did"));
        return user != null && user[0].equals(text(request, "uid")) && user[1].equals(text(request, "token"));
    }

    /** The configured reward for a video that was shown (start_time set), else nothing. */
    private static JsonObject reward(JsonObject request) throws IOException {
        long granted = JsonParser.parseString(read("reward.json")).getAsJsonObject().get("reward_time").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("reward_time", request.has("start_time") && request.get("start_time").getAsLong() > 0 ? granted : 0);
        return data;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 0);
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // ---------------------------------------------------------------- latency probes

    /** A listener per listed server port: reads the probe packet, waits the server's delay_ms, answers. */
    private static void openProbes() throws IOException {
        JsonObject list = JsonParser.parseString(read("servers.json")).getAsJsonObject();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (JsonElement group : list.getAsJsonArray("server_list")) {
            JsonArray servers = group.getAsJsonObject().getAsJsonArray("servers");
            for (JsonElement element : servers) {
                JsonObject server = element.getAsJsonObject();
                int port = server.get("remote_port").getAsInt();
                long delay = server.has("delay_ms") ? server.get("delay_ms").getAsLong() : 0;
                ServerSocket socket;
                try {
                    socket = new ServerSocket(port, 50, loopback);
                } catch (BindException e) {
                    System.err.println("stand server: port " + port + " is in use, not listening on it");
                    continue;
                }
                probes.add(socket);
                pool.execute(() -> accept(socket, delay));
            }
        }
    }

    private static void accept(ServerSocket server, long delay) {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                pool.execute(() -> answerProbe(client, delay));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void answerProbe(Socket client, long delay) {
        try (Socket socket = client) {
            socket.setSoTimeout(5000);
            byte[] packet = new byte[16];
            int n = socket.getInputStream().read(packet);
            if (n <= 0) {
                return;
            }
            Thread.sleep(delay);
            socket.getOutputStream().write(packet, 0, n);
            socket.getOutputStream().flush();
        } catch (Exception ignored) {
        }
    }

    // ---------------------------------------------------------------- crypto and files

    /** The app's derivation: the low bits of each 4-byte group give one hex digit; the key is the hex text. */
    private static byte[] deriveKey(byte[] raw) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i + 3 < raw.length; i += 4) {
            int v = ((raw[i] & 1) << 3) | ((raw[i + 1] & 1) << 2) | ((raw[i + 2] & 1) << 1) | (raw[i + 3] & 1);
            hex.append(Integer.toString(v, 16));
        }
        return hex.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String decrypt(String iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static byte[] encrypt(String iv, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String randomText(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** The project folder: the working directory or the nearest parent holding stubs/stand/server. */
    private static File projectRoot() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile()) {
            if (new File(d, "stubs/stand/server/servers.json").isFile()) {
                return d;
            }
        }
        return dir;
    }
}
