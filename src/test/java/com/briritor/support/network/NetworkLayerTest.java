/*
 * setUp fills a 200 000-byte firmware pattern and starts a JDK HttpServer with four paths: a
 * firmware-detail JSON reply, the whole file, a file that stalls after 10 000 bytes until the
 * release latch opens, and a 500 with no body. Each test drives FirmwareManager or DownloadManager
 * through the one shared handle, whose listener appends a progress Integer, the success object or
 * a Failure marker to events. await pumps the Robolectric main looper until the expected entries
 * are there. DisposeDataHandle.isStop is static and is reset around every test, while
 * Constants.HOST_URL is set only by the tests that need it.
 */
package com.briritor.support.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.briritor.support.application.BaseApplication;
import com.briritor.support.network.okhttp.entity.NetModel;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.listener.DisposeDataHandle;
import com.briritor.support.network.okhttp.listener.DisposeDownloadListener;
import com.briritor.support.network.okhttp.manager.DownloadManager;
import com.briritor.support.network.okhttp.manager.FirmwareManager;
import com.briritor.support.network.okhttp.utils.MD5Util;
import com.briritor.support.store.shared.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The okhttp layer against a web API stand-in on loopback: the firmware list request, a firmware
 * download with progress, a stopped download, failures, and the MD5 the download check uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetworkLayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String baseUrl;
    /**
     * Filled with a byte pattern in setUp; the download tests compare the saved file's length
     * against it.
     */
    private final byte[] firmware = new byte[200_000];
    /**
     * Holds /slow.bin after its first 10 000 bytes; the stop test opens it, and tearDown opens it
     * too so the handler thread never waits the full 10 s.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String query;

    /** Every callback that reached the listener, in order, on the main thread. */
    private final List<Object> events = new ArrayList<>();

    /**
     * Shared by every request in a test; each callback becomes one entry in events, so tests check
     * counts and order there.
     */
    private final DisposeDataHandle handle = new DisposeDataHandle(new DisposeDownloadListener() {
        @Override
        public void onProgress(int progress, int total) {
            events.add(progress);
        }

        @Override
        public void onSuccess(Object responseObj) {
            events.add(responseObj);
        }

        @Override
        public void onFailure(Object reasonObj) {
            // The reason is dropped; tests only check that a Failure entry arrived.
            events.add(new Failure());
        }
    });

    /**
     * A marker type that is neither Integer nor File, so a failure can't be mistaken for progress
     * or success.
     */
    private static final class Failure {
    }

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < firmware.length; i++) {
            // The cast keeps the low 8 bits: i = 9 gives 279, stored as 23.
            firmware[i] = (byte) (i * 31);
        }
        // The briritor.device.host property can move the server off loopback; baseUrl follows it.
        String host = System.getProperty("briritor.device.host", "127.0.0.1");
        // Port 0 lets the system pick a free port, which is read back for baseUrl; backlog 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/v3/firmware/getFirmwareDetail", exchange -> {
            // Kept so the list test can check the common parameters FirmwareManager adds.
            query = exchange.getRequestURI().getRawQuery();
            reply(exchange, 200, ("{\"success\":true,\"data\":[{\"type\":4,\"model\":7,\"logicVersion\":300,"
                    + "\"forceSign\":\"0\",\"sysName\":\"cam.bin\",\"fileSize\":5}]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/fw.bin", exchange -> reply(exchange, 200, firmware));
        server.createContext("/slow.bin", exchange -> {
            // Announces the full length so the client expects all 200 000 bytes, then sends 10 000
            // and flushes so a first progress callback can arrive while the rest is held back.
            exchange.sendResponseHeaders(200, firmware.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(firmware, 0, 10_000);
                out.flush();
                release.await(10, TimeUnit.SECONDS);
                // Errors are swallowed: after a stop the client may have closed the connection,
                // and this write can then fail.
                out.write(firmware, 10_000, firmware.length - 10_000);
            } catch (Exception ignored) {
            }
        });
        // HttpServer picks contexts by path prefix, so this one also answers
        // /broken/v3/firmware/getFirmwareDetail; that is how the failure test gets its 500.
        server.createContext("/broken", exchange -> reply(exchange, 500, new byte[0]));
        server.start();
        baseUrl = "http://" + host + ":" + server.getAddress().getPort() + "/";
        // A stop left over from an earlier test would otherwise cancel this test's download.
        DisposeDataHandle.isStop = false;
    }

    @After
    public void tearDown() {
        // Opened before stop(0) so a still-blocked /slow.bin handler finishes instead of waiting
        // out its 10 s.
        release.countDown();
        DisposeDataHandle.isStop = false;
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        // For HttpServer, -1 means no body while 0 means a chunked body of any length, so an empty
        // body is sent as -1.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Polls for up to 10 s, running queued main-looper tasks on each pass so the listener's
     * callbacks land in events; a timeout does not fail here, the assertions that follow do.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last run picks up anything posted just as the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UpFirewareDto dto(String path) {
        UpFirewareDto dto = new UpFirewareDto();
        // The saved file is named after sysName, not the URL, so every download, /slow.bin
        // included, ends up as fw.bin.
        dto.setSysName("fw.bin");
        dto.setFileUrl(baseUrl + path);
        return dto;
    }

    @Test
    public void firmwareListArrivesWithCommonParametersAndParsesToNetModel() throws Exception {
        Constants.HOST_URL = baseUrl;
        new FirmwareManager().getFirmwareNetDetail(handle);
        await(() -> !events.isEmpty());

        assertTrue(query, query.contains("platform=android"));
        assertTrue(query, query.contains("lang="));
        // The success object is the raw reply; its toString is parsed back into NetModel.
        NetModel model = JSON.parseObject(events.get(0).toString(), NetModel.class);
        assertTrue(model.isSuccess());
        List<UpFirewareDto> list = JSON.parseArray(model.getData().toString(), UpFirewareDto.class);
        assertEquals(1, list.size());
        assertEquals(4, list.get(0).getType());
        assertEquals(300, list.get(0).getLogicVersion());
        assertEquals("cam.bin", list.get(0).getSysName());
    }

    @Test
    public void downloadReportsRisingProgressThenSuccessWithTheWholeFile() throws Exception {
        File dir = folder.newFolder();
        new DownloadManager().downloadFireware(dto("fw.bin"), dir.getPath(), handle);
        // Done once the last entry is no longer a progress Integer, that is once success or
        // failure has arrived.
        await(() -> !events.isEmpty() && !(events.get(events.size() - 1) instanceof Integer));

        Object last = events.get(events.size() - 1);
        assertEquals(new File(dir, "fw.bin"), last);
        assertEquals(100, events.get(events.size() - 2));
        int previous = -1;
        // Strictly rising: a repeated percent fails the test, and a Failure among the entries
        // fails the cast.
        for (Object event : events.subList(0, events.size() - 1)) {
            assertTrue(events.toString(), (Integer) event > previous);
            previous = (Integer) event;
        }
        // At least three progress callbacks plus success, so progress came in steps and not only
        // at the end.
        assertTrue(events.size() > 3);
        assertEquals(firmware.length, Files.readAllBytes(new File(dir, "fw.bin").toPath()).length);
    }

    @Test
    public void stoppedDownloadEndsSilentlyAndLeavesNoFile() throws Exception {
        File dir = folder.newFolder();
        new DownloadManager().downloadFireware(dto("slow.bin"), dir.getPath(), handle);
        await(() -> !events.isEmpty());
        // Stop is raised before the rest is released, so it is already set when the remaining
        // bytes arrive.
        DisposeDataHandle.isStop = true;
        release.countDown();
        File file = new File(dir, "fw.bin");
        // Waits until the partly written fw.bin has been removed.
        await(() -> !file.exists());

        assertFalse(file.exists());
        assertFalse(events.contains(100));
        // Only progress entries: a stopped download reports neither success nor failure.
        for (Object event : events) {
            assertTrue(events.toString(), event instanceof Integer);
        }
    }

    @Test
    public void serverErrorAndUnreachableServerReachOnFailure() throws Exception {
        Constants.HOST_URL = baseUrl + "broken/";
        new FirmwareManager().getFirmwareNetDetail(handle);
        await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof Failure);

        events.clear();
        File dir = folder.newFolder();
        server.stop(0);
        new DownloadManager().downloadFireware(dto("fw.bin"), dir.getPath(), handle);
        await(() -> !events.isEmpty());
        // Exactly one callback: no progress is reported before the failure.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof Failure);
        assertFalse(new File(dir, "fw.bin").exists());
    }

    @Test
    public void md5OfAKnownFileAndOfAMissingOne() throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
        // The well-known MD5 of "abc", as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.getFileMD5String(file));
        try {
            MD5Util.getFileMD5String(new File(folder.getRoot(), "missing"));
            // AssertionError is not an IOException, so it escapes the catch and fails the test.
            throw new AssertionError("no IOException");
        } catch (IOException expected) {
            // DownloadService then downloads the file.
        }
    }
}
