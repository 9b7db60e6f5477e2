package standin.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the camera's HTTP side on port 80: the /cgi-bin/hi3510/&lt;name&gt;.cgi requests
 * (bodies in the form {@code var k="v";} or {@code Success}) answered from the device state, and
 * the media files with Range and Content-Length.
 */
final class Cgi {

    static final String SUCCESS = "Success\r\n";
    static final String FAILED = "var SvrFuncResult=\"-2222\";\r\n";

    private final Device device;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(8, r -> {
        Thread t = new Thread(r, "device-standin-http");
        t.setDaemon(true);
        return t;
    });

    Cgi(Device device, String host) throws IOException {
        this.device = device;
        server = HttpServer.create(new InetSocketAddress(host, 80), 50);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    static String vars(Object... keyValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            sb.append("var ").append(keyValues[i]).append("=\"").append(keyValues[i + 1]).append("\";\r\n");
        }
        return sb.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/cgi-bin/hi3510/") && path.endsWith(".cgi")) {
                String name = path.substring(16, path.length() - 4);
                String body = device.cgi(name, query(ex.getRequestURI().getRawQuery()));
                send(ex, 200, body.getBytes(StandardCharsets.UTF_8), 0, null);
            } else {
                media(ex, URLDecoder.decode(path.replaceFirst("^/+", ""), "UTF-8"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, FAILED.getBytes(StandardCharsets.UTF_8), 0, null);
        } finally {
            ex.close();
        }
    }

    private void media(HttpExchange ex, String path) throws IOException {
        byte[] data = device.mediaBytes(path);
        if (data == null) {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), 0, null);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.trim().startsWith("bytes=")) {
            // Only the start of the Range header is used, and the answer always runs to the last
            // byte. So "bytes=0-99" on a 1000-byte file sends bytes 0-999 with "bytes 0-999/1000".
            // Under HTTP range requests, the server would send only bytes 0-99.
            String start = range.trim().substring(6).split("-")[0].trim();
            from = start.isEmpty() ? 0 : Math.min(Integer.parseInt(start), data.length);
        }
        if (DeviceStandIn.mediaPause() > 0 && !path.endsWith(".THM") && !path.endsWith(".LRV")) {
            try {
                Thread.sleep(DeviceStandIn.mediaPause());
            } catch (InterruptedException e) {
                return;
            }
        }
        String contentRange = range == null ? null
                : "bytes " + from + "-" + (data.length - 1) + "/" + data.length;
        send(ex, range == null ? 200 : 206, data, from, contentRange);
    }

    private static void send(HttpExchange ex, int code, byte[] data, int from, String contentRange)
            throws IOException {
        if (contentRange != null) {
            ex.getResponseHeaders().set("Content-Range", contentRange);
        }
        String path = ex.getRequestURI().getPath();
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".JPG") || path.endsWith(".THM") ? "image/jpeg"
                : path.endsWith(".MP4") || path.endsWith(".LRV") ? "video/mp4" : "text/plain");
        int length = data.length - from;
        if ("HEAD".equals(ex.getRequestMethod()) || length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data, from, length);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            map.put(key.startsWith("-") ? key.substring(1) : key,
                    eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /**
     * The option keys each work mode keeps and getprimarymenuitem lists: those the app's screens
     * send in that mode (gh4 adds its own), such as the time-lapse resolution of the fast popup.
     */
    static List<String> items(String mode, boolean gh4) {
        List<String> l = new ArrayList<>();
        List<String> protune = Arrays.asList("PROTUNE_EXP_TIME", "PROTUNE_EXP_EV", "PROTUNE_ISO", "PROTUNE_WB");
        switch (mode) {
            case "SING_PHOTO":
                l.add("LDC");
                l.addAll(protune);
                l.addAll(Arrays.asList("DELAY_TIME", "STYLE_FILTER", "HDR", "RATIO", "PHOTO_OUTPUT_FMT",
                        "PROTUNE_METRY", "PHOTO_NIGHT_SCENE", "LONG_EXPOSURE"));
                if (gh4) {
                    l.add("ZOOM");
                }
                break;
            case "PANORAMIC":
                l.add("LDC");
                l.addAll(protune);
                l.add("PANORAMA_MODE");
                if (gh4) {
                    l.add("STYLE_FILTER");
                }
                break;
            case "NORM_REC":
                l.addAll(Arrays.asList("RESOLUTION", "AUDIO", "LDC"));
                l.addAll(protune);
                l.addAll(Arrays.asList("VIDEO_MODE", "ENC_PAYLOAD_TYPE", "VIDEOQUALITY", "COLOR", "PROTUNE_METRY", "FACE"));
                if (gh4) {
                    l.addAll(Arrays.asList("ZOOM", "NOISE", "HDR"));
                }
                break;
            case "LPSE_REC":
                l.addAll(Arrays.asList("RESOLUTION", "LAPSE_INTERVAL", "LAPSE_RECTIME", "LDC"));
                l.addAll(protune);
                l.addAll(Arrays.asList("VIDEO_MODE", "ENC_PAYLOAD_TYPE", "PROTUNE_METRY", "LAPSE_MODE", "FACE"));
                break;
            case "SLOW_REC":
                l.add("LDC");
                l.addAll(protune);
                l.addAll(Arrays.asList("VIDEO_MODE", "ENC_PAYLOAD_TYPE", "VIDEOQUALITY", "COLOR", "DOUBLE_SPEED",
                        "PROTUNE_METRY", "FACE"));
                if (gh4) {
                    l.add("ZOOM");
                }
                break;
            default:
                return l;
        }
        if (gh4) {
            l.add("PROFESSION_MODE");
        }
        return l;
    }

    /** The value every option key starts with in a work mode. */
    static String initial(String mode, String item) {
        switch (item) {
            case "RESOLUTION": return "LPSE_REC".equals(mode) ? "FHD" : "1080P/30";
            case "LAPSE_INTERVAL": return "1S";
            case "LAPSE_RECTIME": return "5MIN";
            case "AUDIO": return "HIGH";
            case "PROTUNE_EXP_EV": return "0";
            case "VIDEO_MODE": return "NTSC";
            case "ENC_PAYLOAD_TYPE": return "H264";
            case "VIDEOQUALITY": return "FINE";
            case "COLOR": return "NATURE";
            case "DOUBLE_SPEED": return "4x";
            case "DELAY_TIME": return "0S";
            case "STYLE_FILTER": return "NATURAL";
            case "RATIO": return "16:9";
            case "PHOTO_OUTPUT_FMT": return "JPEG";
            case "PROTUNE_METRY": return "CENTER";
            case "PANORAMA_MODE": return "3X3";
            case "LAPSE_MODE": return "NORMAL";
            case "ZOOM": return "1.0";
            case "PROTUNE_EXP_TIME":
            case "PROTUNE_ISO":
            case "PROTUNE_WB":
            case "PROFESSION_MODE": return "AUTO";
            default: return "OFF";
        }
    }
}
