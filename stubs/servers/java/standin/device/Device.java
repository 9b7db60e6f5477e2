package standin.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the device's state (camera work mode and parameters, shutter, battery, SD card,
 * story mode, lapse points, Wi-Fi, media; gimbal lock mode, speeds, gain, trim, calibration;
 * firmware update) and answers the CGI names and FMLink messages from it.
 */
final class Device {

    final int model;
    final boolean gh4;
    final Media media;
    final Map<String, AtomicInteger> cgiCounts = new ConcurrentHashMap<>();
    final Map<Integer, AtomicInteger> frameCounts = new ConcurrentHashMap<>();
    final Map<String, Map<String, String>> lastQueries = new ConcurrentHashMap<>();

    String workMode = "NORM_REC";
    final Map<String, Map<String, String>> parameters = new HashMap<>();
    boolean storyActive;
    String wifiSsid = "BRT-STANDIN";
    String wifiKey = "12345678";
    final List<int[]> lapsePoints = new ArrayList<>();
    /** Start time (ms) and kind of the running capture: "REC", "PANO", "STORY" or "TIMER"; 0 when idle. */
    long captureStart;
    String capture;
    String captureMode;
    long storyLength;
    long timerLength;

    int lockMode = 2;
    int followSpeed = 50;
    int sensitivity = 50;
    int gain = 5;
    final int[] trim = new int[3];
    private final int[] savedTrim = new int[3];
    boolean calibrating;
    int calibrationProgress;
    int softwareVersion;
    int[] updateTypes = {4};

    long uploadSize;
    int uploadCrc;
    long uploadedBytes;
    boolean uploadValid;
    int updateProgress;
    /** 0 no update, 1 an update given (0x02 on), 2 installing it; the 0x01 poll reports 1 until it ends. */
    int updateState;
    /** The 0x01 poll's code when no update is under way, e.g. 0x22 (0: none). */
    int updateError;
    int battery = 80;
    /** sdstatus code: 1 a card in order, 0 no card, 5 full. */
    int sdStatus = 1;

    Device(int model) {
        this.model = model;
        this.gh4 = model != 7;
        this.media = new Media(model);
        for (String mode : new String[]{"SING_PHOTO", "PANORAMIC", "NORM_REC", "LPSE_REC", "SLOW_REC"}) {
            Map<String, String> values = new HashMap<>();
            for (String item : Cgi.items(mode, gh4)) {
                values.put(item, Cgi.initial(mode, item));
            }
            parameters.put(mode, values);
        }
    }

    /** Model the camera (type 4) or gimbal (type 3) reports in 0xB1: Pro is 10 and 9. */
    int modelOf(int type) {
        return model == 9 || model == 10 ? (type == 3 ? 9 : 10) : model;
    }

    // ---------------------------------------------------------------- camera CGI

    synchronized String cgi(String name, Map<String, String> q) {
        cgiCounts.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
        lastQueries.put(name, q);
        tick();
        switch (name.toLowerCase()) {
            case "getcurallinfo":
                return Cgi.vars("pasttime", "TIMER".equals(capture) ? timerLeft() : 0);
            case "getcurallpasttime":
                long past = capture == null ? 0 : "TIMER".equals(capture) ? timerLeft()
                        : (System.currentTimeMillis() - captureStart) / 1000 + 1;
                return Cgi.vars("pasttime", past, "actualtime", "SLOW_REC".equals(captureMode) ? past / 4 : past);
            case "getdeviceattr":
                return Cgi.vars("cameraversion", "V1.0." + softwareVersion, "gimbalversion", "V1.0." + softwareVersion,
                        "audioversion", "V1.0.0", "producttype", "BRT-" + model, "serialnum", "STANDIN0001",
                        "batterytype", "1", "capacity", 80);
            case "getcurworkmode":
                return Cgi.vars("workmode", workMode);
            case "setcurworkmode":
                if (!parameters.containsKey(q.get("workmode"))) {
                    return Cgi.FAILED;
                }
                workMode = q.get("workmode");
                return Cgi.SUCCESS;
            case "getprimarymenuitem": {
                Map<String, String> values = parameters.get(q.getOrDefault("workmode", workMode));
                if (values == null) {
                    return Cgi.FAILED;
                }
                List<String> items = Cgi.items(q.getOrDefault("workmode", workMode), gh4);
                List<String> vals = new ArrayList<>();
                for (String item : items) {
                    vals.add(values.get(item));
                }
                return Cgi.vars("item", String.join(",", items), "value", String.join(",", vals));
            }
            case "setcurparameter": {
                Map<String, String> values = parameters.get(q.getOrDefault("workmode", workMode));
                if (values == null || !values.containsKey(q.get("name")) || q.get("value") == null) {
                    return Cgi.FAILED;
                }
                values.put(q.get("name"), q.get("value"));
                return Cgi.SUCCESS;
            }
            case "getcurparameter": {
                Map<String, String> values = parameters.get(q.getOrDefault("workmode", workMode));
                return values == null ? Cgi.FAILED : Cgi.vars("value", values.get(q.get("name")));
            }
            case "getallworkmode":
                return Cgi.vars("photo", "SING_PHOTO,PANORAMIC", "video", "NORM_REC,LPSE_REC,SLOW_REC");
            case "getbatterycapacity":
                return Cgi.vars("capacity", battery, "charge", 0, "ac", 0);
            case "getsdstatus":
                return Cgi.vars("sdstatus", sdStatus, "sdfreespace", 20480, "sdtotalspace", 30720, "partitionnum", 1);
            case "getstorymode":
                return Cgi.vars("active", storyActive ? 1 : 0);
            case "setstorymode":
                storyActive = "enter".equals(q.get("type"));
                return Cgi.SUCCESS;
            case "photo":
                return photo(q.get("type"), q.get("cmd"));
            case "record":
                if ("start".equals(q.get("cmd")) && capture == null) {
                    begin("REC");
                } else if ("stop".equals(q.get("cmd")) && "REC".equals(capture)) {
                    finish();
                }
                return Cgi.SUCCESS;
            case "shortrecord":
                if ("start".equals(q.get("type")) && capture == null) {
                    storyLength = Long.parseLong(q.getOrDefault("time", "3000"));
                    begin("STORY");
                } else if ("stop".equals(q.get("type")) && "STORY".equals(capture)) {
                    finish();
                }
                return Cgi.SUCCESS;
            case "getlastshortrecord":
                return media.lastStory == null ? "" : "/app/" + media.lastStory + "\r\n";
            case "getfilecount":
                return Cgi.vars("count", media.listed.size());
            case "getfilelist": {
                List<String> paths = new ArrayList<>(media.listed.keySet());
                int start = Math.max(0, Integer.parseInt(q.getOrDefault("start", "0")));
                int end = Math.min(paths.size() - 1, Integer.parseInt(q.getOrDefault("end", "200")));
                return start > end ? "" : String.join(";", paths.subList(start, end + 1)) + ";";
            }
            case "getfileinfo": {
                Media.File f = media.find(q.getOrDefault("name", "").replaceFirst("^/app/", ""));
                return f == null ? Cgi.FAILED : media.info(f);
            }
            case "deletefile":
                return media.listed.remove(q.getOrDefault("name", "")) == null ? Cgi.FAILED : Cgi.SUCCESS;
            case "deleteallfiles":
            case "sdcommand":
                media.listed.clear();
                return Cgi.SUCCESS;
            case "setfavorite": {
                Media.File f = media.listed.get(q.getOrDefault("name", ""));
                if (f == null) {
                    return Cgi.FAILED;
                }
                f.favorite = "open".equals(q.get("cmd"));
                return Cgi.SUCCESS;
            }
            case "getwifi":
                return Cgi.vars("enablewifi", 1, "wifissid", wifiSsid, "wifikey", wifiKey, "secretmode", "WPA2", "links", 1);
            case "setwifi":
                wifiSsid = q.getOrDefault(name.equals("setWIFI") ? "SSID" : "wifissid", wifiSsid);
                wifiKey = q.getOrDefault(name.equals("setWIFI") ? "PWD" : "wifikey", wifiKey);
                return Cgi.SUCCESS;
            case "addlapsepoint":
                lapsePoints.add(new int[]{trim[2], trim[0]});
                return Cgi.vars("yaw", lapsePoints.size() * 10, "pitch", 0);
            case "deletelapsepoint":
                // The app only offers the newest point for deletion.
                if (!lapsePoints.isEmpty()) {
                    lapsePoints.remove(lapsePoints.size() - 1);
                }
                return Cgi.SUCCESS;
            case "getlapsepoints": {
                List<String> json = new ArrayList<>();
                for (int i = 0; i < lapsePoints.size(); i++) {
                    json.add("{\"yaw\":" + (i + 1) * 10 + ",\"pitch\":0}");
                }
                return String.join(",", json);
            }
            case "getpanolist":
                return pieces(q.get("name"), ";");
            case "getshortlist":
                return pieces("BRT_SHOR" + q.getOrDefault("FileNum", ""), "\n");
            case "setsystime":
            case "setevlock":
            case "setpoi":
            case "setzoom":
            case "reset":
                return Cgi.SUCCESS;
            default:
                return "var SvrFuncResult=\"-3333\";\r\n";
        }
    }

    private String photo(String type, String cmd) {
        if ("photo".equals(type) && "start".equals(cmd)) {
            long delay = Long.parseLong(parameters.get("SING_PHOTO").get("DELAY_TIME").replace("S", "")) * 1000;
            if (delay == 0) {
                media.photo("SIN");
            } else if (capture == null) {
                timerLength = delay;
                begin("TIMER");
            }
        } else if ("pano".equals(type) && "start".equals(cmd) && capture == null) {
            begin("PANO");
        } else if ("pano".equals(type) && "stop".equals(cmd) && "PANO".equals(capture)) {
            finish();
        }
        return Cgi.SUCCESS;
    }

    private String pieces(String name, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Media.File f : media.pieces.getOrDefault(name, new ArrayList<>())) {
            sb.append("/app/").append(f.path).append(separator);
        }
        return sb.toString();
    }

    private void begin(String kind) {
        capture = kind;
        captureMode = workMode;
        captureStart = System.currentTimeMillis();
    }

    /**
     * Ends a panorama after 4 s, a story clip after its time and a self-timer after its delay (the
     * photo is taken then), as the camera does by itself.
     */
    private void tick() {
        long ran = System.currentTimeMillis() - captureStart;
        if (("PANO".equals(capture) && ran >= 4000) || ("STORY".equals(capture) && ran >= storyLength)
                || ("TIMER".equals(capture) && ran >= timerLength)) {
            finish();
        }
    }

    private void finish() {
        long ran = Math.max(1000, System.currentTimeMillis() - captureStart);
        if ("TIMER".equals(capture)) {
            media.photo("SIN");
        } else if ("PANO".equals(capture)) {
            media.panorama();
        } else if ("STORY".equals(capture)) {
            media.lastStory = media.story(ran);
        } else {
            media.video("SLOW_REC".equals(captureMode) ? "SLOW" : "LPSE_REC".equals(captureMode) ? "LPSE" : "NORM", ran);
        }
        capture = null;
    }

    /** Whole seconds the self-timer has left, rounded up: 3 s set and 0.5 s gone gives 3. */
    private long timerLeft() {
        return (timerLength - (System.currentTimeMillis() - captureStart) + 999) / 1000;
    }

    synchronized byte[] mediaBytes(String path) {
        return media.bytes(path);
    }

    synchronized boolean capturing() {
        tick();
        return capture != null;
    }

    // ---------------------------------------------------------------- FMLink

    /** The replies to one frame from the app (src, group, id, report, payload), or none. */
    synchronized List<byte[]> frame(byte[] f) {
        int group = f[16] & 0xFF;
        int id = f[17] & 0xFF;
        int seq = Frames.seq(f);
        frameCounts.computeIfAbsent(id, k -> new AtomicInteger()).incrementAndGet();
        List<byte[]> out = new ArrayList<>();
        byte[] reply = null;
        if (group == 9) {
            reply = gimbal(id, f);
            if (reply != null) {
                out.add(Frames.build(8, seq, 9, id, 0, reply));
            }
        } else if (group == 0x10) {
            int src = f[5] & 0xFF;
            switch (id) {
                case 0xB1: {
                    int type = Frames.payload(f, 0);
                    byte[] p = new byte[32];
                    p[0] = (byte) type;
                    p[1] = (byte) modelOf(type);
                    p[4] = 1;
                    p[6] = (byte) softwareVersion;
                    p[7] = (byte) (softwareVersion >> 8);
                    byte[] text = ("V1.0." + softwareVersion).getBytes();
                    System.arraycopy(text, 0, p, 24, Math.min(7, text.length));
                    out.add(Frames.build(src, seq, 0x10, id, 0, p));
                    break;
                }
                case 0x01:
                    out.add(Frames.build(3, seq, 0x10, id, updateState > 0 ? 1 : updateError, new byte[0]));
                    break;
                case 0x02:
                    updateState = 1;
                    out.add(Frames.build(3, seq, 0x10, id, 0, new byte[0]));
                    break;
                case 0x03:
                    uploadSize = (f[20] & 0xFFL) | (f[21] & 0xFFL) << 8 | (f[22] & 0xFFL) << 16 | (f[23] & 0xFFL) << 24;
                    uploadCrc = (f[24] & 0xFF) | (f[25] & 0xFF) << 8 | (f[26] & 0xFF) << 16 | (f[27] & 0xFF) << 24;
                    out.add(Frames.build(3, seq, 0x10, id, 0, new byte[4]));
                    break;
                case 0x05:
                    out.add(Frames.build(3, seq, 0x10, id, 0, new byte[9]));
                    break;
                case 0x06:
                    out.add(Frames.build(3, seq, 0x10, id, 0, progress(updateTypes[0], updateProgress)));
                    break;
                default:
                    out.add(Frames.build(3, seq, 0x10, id, 0, new byte[0]));
            }
        }
        return out;
    }

    /**
     * True when message id starts installing the update given: 0x05 after the upload, or 0x06 from
     * an app that takes up an update it left (the device goes on with the bytes it got).
     */
    synchronized boolean install(int id) {
        if ((id == 0x05 || id == 0x06) && updateState == 1) {
            updateState = 2;
            return true;
        }
        return false;
    }

    private byte[] gimbal(int id, byte[] f) {
        int v = Frames.payload(f, 0);
        switch (id) {
            case 0x9C:
                lockMode = v;
                return new byte[]{(byte) v};
            case 0x9D:
                return new byte[]{(byte) lockMode};
            case 0x8E:
                followSpeed = v;
                return new byte[]{(byte) v};
            case 0x8F:
                return new byte[]{(byte) followSpeed};
            case 0x8C:
                sensitivity = v;
                return new byte[]{(byte) v};
            case 0x8D:
                return new byte[]{(byte) sensitivity};
            case 0x1E:
                gain = v;
                return new byte[]{(byte) v};
            case 0x1F:
                return new byte[]{(byte) gain};
            case 0x1C:
                if (v == 0 || v == 3) {
                    System.arraycopy(trim, 0, savedTrim, 0, 3);
                } else if (v == 1) {
                    System.arraycopy(savedTrim, 0, trim, 0, 3);
                } else if (v == 2) {
                    for (int i = 0; i < 3; i++) {
                        trim[i] = Frames.payload(f, i + 1);
                    }
                }
                return new byte[]{(byte) v, (byte) trim[0], (byte) trim[1], (byte) trim[2]};
            case 0x1D:
                return new byte[]{(byte) trim[0], (byte) trim[1], (byte) trim[2]};
            case 0x2F:
                lockMode = 2;
                followSpeed = 50;
                sensitivity = 50;
                gain = 5;
                // the motors take a moment to settle before the gimbal answers a reset
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return new byte[0];
            case 0x2C:
                calibrating = v == 0;
                if (calibrating) {
                    calibrationProgress = 0;
                }
                return new byte[]{(byte) v};
            case 0x2D: {
                if (calibrating && calibrationProgress < 100) {
                    calibrationProgress = Math.min(100, calibrationProgress + 10);
                }
                byte[] p = new byte[15];
                p[0] = (byte) calibrationProgress;
                p[1] = (byte) (calibrating ? 1 : 0);
                return p;
            }
            case 0x8A:
                return Frames.payload(f, 0) == 0x18 ? null : new byte[0];
            default:
                return null;
        }
    }

    /** The 8-byte 0x06 payload: state, module count, type, model, progress, status, result. */
    byte[] progress(int type, int progress) {
        return new byte[]{1, (byte) updateTypes.length, (byte) type, (byte) modelOf(type), (byte) progress, 0, 0, 0};
    }
}
