package standin.webapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vendor's web API (Constants.HOST_URL and the app-update host of
 * ApkVersionManager). It serves, under one base URL on loopback:
 * <ul>
 * <li>GET {base}v3/firmware/getFirmwareDetail: {"success":true,"data":[...]} from
 * stubs/webapi/firmware.json, with fileUrl, fileEncode (MD5) and fileSize of each file filled in
 * at start from stubs/webapi/firmware/;</li>
 * <li>GET {base}v1/app/update/getAppDetail?pkgName=...: {"success":true,"data":{...}} from
 * stubs/webapi/app.json;</li>
 * <li>GET {base}firmware/NAME: the file, with Content-Length, sent in 2 KB pieces a little apart
 * so a download shows progress; 404 for an unknown name.</li>
 * </ul>
 * Each answers under any path before it (a region's server path such as cms-web-interface/, or
 * none), as the app's base URL may carry one; {@link #servedPaths()} tells which paths were served.
 * Query parameters are ignored. Start in a test: {@code WebApiStandIn.start("http://127.0.0.1:8089/")},
 * {@code stop()} after. Start alone (runs until killed):
 * <pre>
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.webapi.WebApiStandIn -Dexec.arguments=http://127.0.0.1:8089/
 * </pre>
 */
public final class WebApiStandIn {
    private static final File DATA_DIR = new File("stubs/webapi");
    private static final int PIECE = 2048;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final JSONArray firmwareList;
    private final String appDetail;
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();
    private final List<String> servedPaths = new CopyOnWriteArrayList<>();
    private volatile String firmwareDetailAnswer;
    private volatile int pieceDelayMillis = 5;

    private WebApiStandIn(String baseUrl) throws IOException {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        URI uri = URI.create(this.baseUrl);
        firmwareList = JSON.parseArray(read(new File(DATA_DIR, "firmware.json")));
        for (int i = 0; i < firmwareList.size(); i++) {
            JSONObject entry = firmwareList.getJSONObject(i);
            File file = new File(DATA_DIR, "firmware/" + entry.getString("sysName"));
            entry.put("fileUrl", this.baseUrl + "firmware/" + file.getName());
            entry.put("fileEncode", md5(Files.readAllBytes(file.toPath())));
            entry.put("fileSize", file.length());
        }
        appDetail = answer(JSON.parseObject(read(new File(DATA_DIR, "app.json"))));
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean list = path.endsWith("/v3/firmware/getFirmwareDetail");
        boolean app = path.endsWith("/v1/app/update/getAppDetail");
        if (!list && !app && !path.contains("/firmware/")) {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        servedPaths.add(path);
        if (list) {
            requests.merge("getFirmwareDetail", 1, Integer::sum);
            String body = firmwareDetailAnswer;
            send(ex, 200, (body != null ? body : answer(firmwareList)).getBytes(StandardCharsets.UTF_8), "application/json");
        } else if (app) {
            send(ex, 200, appDetail.getBytes(StandardCharsets.UTF_8), "application/json");
        } else {
            sendFirmware(ex);
        }
    }

    /** Starts the server on the host and port of baseUrl (e.g. "http://127.0.0.1:8089/"). */
    public static WebApiStandIn start(String baseUrl) throws IOException {
        return new WebApiStandIn(baseUrl);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The firmware list as served, with fileUrl, fileEncode and fileSize filled in. */
    public JSONArray firmwareList() {
        return firmwareList;
    }

    /** The request paths answered so far, in order, e.g. "/cms-web-interface/v3/firmware/getFirmwareDetail". */
    public List<String> servedPaths() {
        return servedPaths;
    }

    /** How many times the file (or "getFirmwareDetail", the list) was requested. */
    public int requestCount(String sysName) {
        return requests.getOrDefault(sysName, 0);
    }

    /** Raw body to answer the firmware list with instead of the data (null: the data again). */
    public void setFirmwareDetailAnswer(String body) {
        firmwareDetailAnswer = body;
    }

    /** Pause between two 2 KB pieces of a file (5 ms by default). */
    public void setPieceDelayMillis(int millis) {
        pieceDelayMillis = millis;
    }

    private void sendFirmware(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath();
        name = name.substring(name.lastIndexOf('/') + 1);
        requests.merge(name, 1, Integer::sum);
        File file = new File(DATA_DIR, "firmware/" + name);
        if (name.isEmpty() || !file.isFile()) {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int off = 0; off < data.length; off += PIECE) {
                out.write(data, off, Math.min(PIECE, data.length - off));
                out.flush();
                Thread.sleep(pieceDelayMillis);
            }
        } catch (InterruptedException | IOException e) {
            // The app stopped the download.
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String answer(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("success", true);
        answer.put("data", data);
        return answer.toJSONString();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        String base = args.length > 0 ? args[0] : System.getProperty("briritor.api.url", "http://127.0.0.1:8089/");
        start(base);
        System.out.println("Web API stand-in serving " + base);
    }
}
