package standin.device;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device (gimbal and camera) that the app reaches at its device address. It
 * answers the app's own protocol on one loopback address: camera CGI and media files over HTTP on
 * port 80, FMLink frames on TCP 51515 and the firmware upload on TCP 51516. It keeps state, so
 * what the app sets it reads back.
 *
 * <p>Start in a test: {@code DeviceStandIn.start("127.0.0.14", 8)} (the address the app reads from
 * the system property {@code briritor.device.host}; model 7 Palm, 8 Palm 2, 9 or 10 Palm 2 Pro),
 * and {@code DeviceStandIn.stop()} after. Start alone (runs until killed):
 * <pre>
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.device.DeviceStandIn -Dexec.arguments=127.0.0.1,8
 * </pre>
 *
 * <p>Inspect: {@link #workMode()}, {@link #parameter(String, String)}, {@link #files()},
 * {@link #isFavorite(String)}, {@link #isRecording()}, {@link #framesReceived(int)},
 * {@link #cgiReceived(String)}, {@link #lastCgi(String)}, {@link #connections()}, {@link #lockMode()},
 * {@link #followSpeed()}, {@link #sensitivity()}, {@link #gain()}, {@link #trim()},
 * {@link #calibrationProgress()}, {@link #uploadedBytes()}, {@link #uploadValid()},
 * {@link #updateProgress()}. Set before or while running: {@link #setSoftwareVersion(int)} (a
 * non-zero version makes the firmware check possible), {@link #setUpdateModules(int...)}, {@link #setMediaPause(long)}.
 * Set while running, as the device reports them: {@link #setBattery(int)}, {@link #setSdStatus(int)},
 * {@link #setUpdateError(int)}. Wait in a test: {@link #await(BooleanSupplier, long)}.
 */
public final class DeviceStandIn {

    private static Device device;
    private static Cgi cgi;
    private static Link link;
    private static int softwareVersion;
    private static int[] updateTypes = {4};
    private static volatile long mediaPauseMillis;

    private DeviceStandIn() {
    }

    /** Starts the three listeners on host (a loopback address) answering as model. */
    public static synchronized void start(String host, int model) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        device = new Device(model);
        device.softwareVersion = softwareVersion;
        device.updateTypes = updateTypes;
        link = new Link(device, host);
        try {
            cgi = new Cgi(device, host);
        } catch (IOException e) {
            link.stop();
            link = null;
            device = null;
            throw e;
        }
    }

    /** Stops the listeners and closes every connection; files and settings start anew next start. */
    public static synchronized void stop() {
        if (cgi != null) {
            cgi.stop();
            cgi = null;
        }
        if (link != null) {
            link.stop();
            link = null;
        }
    }

    public static synchronized boolean isRunning() {
        return cgi != null;
    }

    /** Firmware version the 0xB1 replies report (0 by default: no update offered). */
    public static synchronized void setSoftwareVersion(int version) {
        softwareVersion = version;
        if (device != null) {
            synchronized (device) {
                device.softwareVersion = version;
            }
        }
    }

    /** Firmware types (3 gimbal, 4 camera) pushed in 0x06 after an upload; default camera only. */
    public static synchronized void setUpdateModules(int... types) {
        updateTypes = types.clone();
        if (device != null) {
            synchronized (device) {
                device.updateTypes = updateTypes;
            }
        }
    }

    /** Battery percent getbatterycapacity.cgi reports (80 from start; the update needs more than 30). */
    public static void setBattery(int percent) {
        Device d = device();
        synchronized (d) {
            d.battery = percent;
        }
    }

    /** sdstatus code getsdstatus.cgi reports: 1 a card in order (from start), 0 no card, 5 full. */
    public static void setSdStatus(int code) {
        Device d = device();
        synchronized (d) {
            d.sdStatus = code;
        }
    }

    /** Update error code the 0x01 poll reports while no update runs, e.g. 0x22 (0 from start: none). */
    public static void setUpdateError(int code) {
        Device d = device();
        synchronized (d) {
            d.updateError = code;
        }
    }

    /** Pause before a media file other than a .THM/.LRV preview is sent (0 by default), so a download stays running. */
    public static void setMediaPause(long millis) {
        mediaPauseMillis = millis;
    }

    static long mediaPause() {
        return mediaPauseMillis;
    }

    private static synchronized Device device() {
        if (device == null) {
            throw new IllegalStateException("DeviceStandIn not started");
        }
        return device;
    }

    /** Current work mode string, e.g. "NORM_REC". */
    public static String workMode() {
        Device d = device();
        synchronized (d) {
            return d.workMode;
        }
    }

    /** Current value string of an option key in a work mode, e.g. ("SING_PHOTO", "RATIO"). */
    public static String parameter(String workMode, String name) {
        Device d = device();
        synchronized (d) {
            return d.parameters.containsKey(workMode) ? d.parameters.get(workMode).get(name) : null;
        }
    }

    /** Paths of the listed media files, as getfilelist.cgi gives them. */
    public static List<String> files() {
        Device d = device();
        synchronized (d) {
            return new ArrayList<>(d.media.listed.keySet());
        }
    }

    public static boolean isFavorite(String path) {
        Device d = device();
        synchronized (d) {
            Media.File f = d.media.listed.get(path);
            return f != null && f.favorite;
        }
    }

    /** True while a recording, panorama, story clip or self-timer runs. */
    public static boolean isRecording() {
        return device().capturing();
    }

    /** Count of FMLink frames received with this message id (any group). */
    public static int framesReceived(int messageId) {
        AtomicInteger n = device().frameCounts.get(messageId);
        return n == null ? 0 : n.get();
    }

    /** Count of CGI requests received for this name, e.g. "getdeviceattr". */
    public static int cgiReceived(String name) {
        AtomicInteger n = device().cgiCounts.get(name);
        return n == null ? 0 : n.get();
    }

    /** Query (keys without the leading '-') of the last CGI request for this name, or null. */
    public static Map<String, String> lastCgi(String name) {
        return device().lastQueries.get(name);
    }

    /**
     * Pushes a gh4 face report (group 15, id 3, from the camera) with one rectangle per four
     * values left, top, right, bottom.
     */
    public static synchronized void pushFaces(int... ltrb) {
        byte[] p = new byte[2 + 2 * ltrb.length];
        p[0] = (byte) (ltrb.length / 4);
        for (int i = 0; i < ltrb.length; i++) {
            p[2 + 2 * i] = (byte) ltrb[i];
            p[3 + 2 * i] = (byte) (ltrb[i] >> 8);
        }
        link.push(Frames.build(3, 0, 15, 3, 0, p));
    }

    /** Count of TCP 51515 connections accepted since start. */
    public static synchronized int connections() {
        return link == null ? 0 : link.connections.get();
    }

    public static int lockMode() {
        Device d = device();
        synchronized (d) {
            return d.lockMode;
        }
    }

    public static int followSpeed() {
        Device d = device();
        synchronized (d) {
            return d.followSpeed;
        }
    }

    public static int sensitivity() {
        Device d = device();
        synchronized (d) {
            return d.sensitivity;
        }
    }

    public static int gain() {
        Device d = device();
        synchronized (d) {
            return d.gain;
        }
    }

    /** Trim in tenths of a degree: pitch, roll, yaw. */
    public static int[] trim() {
        Device d = device();
        synchronized (d) {
            return d.trim.clone();
        }
    }

    public static int calibrationProgress() {
        Device d = device();
        synchronized (d) {
            return d.calibrationProgress;
        }
    }

    /** Bytes received on 51516 by the last upload. */
    public static long uploadedBytes() {
        Device d = device();
        synchronized (d) {
            return d.uploadedBytes;
        }
    }

    /** True when the last upload's size and CRC32 matched the 0x03 values. */
    public static boolean uploadValid() {
        Device d = device();
        synchronized (d) {
            return d.uploadValid;
        }
    }

    /** Last progress pushed in 0x06. */
    public static int updateProgress() {
        Device d = device();
        synchronized (d) {
            return d.updateProgress;
        }
    }

    /** Polls condition every 50 ms until it holds (true) or timeoutMs passes (false). */
    public static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
        return true;
    }

    /** Arguments: host (default 127.0.0.1), model (default 8), software version (default 0). */
    public static void main(String[] args) throws Exception {
        if (args.length > 2) {
            setSoftwareVersion(Integer.parseInt(args[2]));
        }
        start(args.length > 0 ? args[0] : "127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 8);
        System.out.println("device stand-in on " + (args.length > 0 ? args[0] : "127.0.0.1")
                + " ports 80, 51515, 51516; Ctrl-C stops it");
        Thread.currentThread().join();
    }
}
