/*
 * Exercises the firmware catalogue, the details screen, the download screen and DownloadService
 * against the web API served by standIn, all under Robolectric. setUp resets the service's static
 * state, empties the firmware directory and saves two local entries plus the served catalogue, so
 * that each test starts with the same two files due. The screen tests run the activity and then
 * build the service from the intent it started, because Robolectric does not run started services
 * itself. waitFor idles the main looper between checks, so UI updates posted by the background
 * download run before assertions.
 */
package com.briritor.firmwaredownload.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briritor.firmwaredownload.R;
import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.databinding.FirmwareDownloadActivityBinding;
import com.briritor.firmwaredownload.databinding.FirmwareDownloadDetailsActivityBinding;
import com.briritor.firmwaredownload.entity.FirmwareDownloadInfo;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.firmwaredownload.views.home.activity.FirmwareDownloadActivity;
import com.briritor.firmwaredownload.views.home.activity.FirmwareDownloadDetailsActivity;
import com.briritor.host.palm.views.home.activitys.BootPageActivity;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.utils.MD5Util;
import com.briritor.support.utils.DirectoryUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.webapi.WebApiStandIn;

/**
 * Firmware catalogue, download details, download screen and service against the web API
 * stand-in, in the manifest's application (which points the web API at the stand-in). The
 * installed Palm versions are older than the served ones, so the Palm gimbal and camera files
 * (3,7) and (4,7) are due.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareDownloadTest {
    /**
     * The default is a loopback address. It must end with a slash, because the missing-file test
     * appends "firmware/missing.bin" to it.
     */
    private static final String API_URL = System.getProperty("briritor.api.url", "http://127.0.0.1:8089/");
    /**
     * These are the sysName values in the served list and also the file names under
     * stubs/webapi/firmware, which are resolved from the working directory.
     */
    private static final String GIMBAL = "palm_gimbal_v300.bin";
    private static final String CAMERA = "palm_camera_v300.bin";
    /**
     * The field is static and started once for the class, so its request counts add up across
     * tests; the MD5 test reads counts before acting for this reason.
     */
    private static WebApiStandIn standIn;
    /**
     * Every activity opened through start lands here, so tearDown can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private File firmwareDir;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = WebApiStandIn.start(API_URL);
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.stop();
    }

    @Before
    public void setUp() {
        // DownloadService state and checkingTaskCount are static, so a state left by one test
        // would leak into the next.
        DownloadService.setState(DownloadService.DownState.UnStart);
        DownloadService.checkingTaskCount = 0;
        // Every test starts from the answer that setFirmwareDetailAnswer(null) gives, not from one
        // a previous test set.
        standIn.setFirmwareDetailAnswer(null);
        // A 5 ms delay per piece keeps downloads quick; stopEndsTheDownload raises it so the
        // download stays in Downing long enough to press stop.
        standIn.setPieceDelayMillis(5);
        firmwareDir = DirectoryUtil.getFirmwareDir("Palm");
        // Files left by an earlier test would otherwise count as already downloaded and skip
        // requests.
        for (File f : firmwareDir.listFiles()) {
            f.delete();
        }
        FirmwareConstant.clearLocalFirmwareEntity();
        // Both local entries hold version 200 for (3,7) and (4,7); the saved served list then
        // makes exactly two files due.
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 7, 200));
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 7, 200));
        FirmwareConstant.saveFirmwareDetail(served());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // The service may still be running on its own thread, so the static state is reset after
        // each test as well.
        DownloadService.setState(DownloadService.DownState.UnStart);
    }

    /** H-07: the splash keeps the catalogue on a failed answer and empties it on one it cannot read. */
    @Test
    public void splashCatalogueFetchOnBrokenAnswers() throws Exception {
        // An answer that is not JSON leaves the catalogue as setUp saved it, so both files stay
        // due.
        standIn.setFirmwareDetailAnswer("not json");
        splashFetch();
        assertEquals(2, FirmwareConstant.getNeedDownFw().size());

        // A successful answer whose only entry carries just a type replaces the catalogue, leaving
        // nothing due.
        standIn.setFirmwareDetailAnswer("{\"success\":true,\"data\":[{\"type\":\"x\"}]}");
        splashFetch();
        assertTrue(FirmwareConstant.getNeedDownFw().isEmpty());
    }

    /** F-01: the details screen lists what is due with its total size and hands it on. */
    @Test
    public void detailsScreenListsDueFirmwareAndOpensDownload() {
        Activity details = start(FirmwareDownloadDetailsActivity.class, new Intent());
        ListView list = details.findViewById(R.id.firmware_list_view);
        assertEquals(2, list.getAdapter().getCount());
        TextView size = details(details).firmwareSizeLabel;
        // The expected size is the byte total of both served files converted to MB as a double,
        // for example 3,145,728 bytes gives 3.0.
        long total = new File("stubs/webapi/firmware/" + GIMBAL).length() + new File("stubs/webapi/firmware/" + CAMERA).length();
        assertEquals(details.getString(R.string.firmware_download_size, total / 1024.0 / 1024), size.getText().toString());
        assertEquals(View.VISIBLE, size.getVisibility());

        details(details).downloadButton.performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(FirmwareDownloadActivity.class.getName(), next.getComponent().getClassName());
        List<?> infos = (List<?>) next.getSerializableExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO);
        // Both files travel in the first FirmwareDownloadInfo of the list handed to the download
        // screen.
        assertEquals(2, ((FirmwareDownloadInfo) infos.get(0)).getDtoList().size());
        assertTrue(details.isFinishing());
    }

    /** F-02, F-03: the download screen starts the service, which fetches both files. */
    @Test
    public void downloadScreenDownloadsDueFilesWithRightMd5() throws Exception {
        Activity screen = startDownloadScreen();
        // The label is checked together with the state, since the success text may only appear on
        // the main looper after the state has changed.
        waitFor(() -> DownloadService.getState() == DownloadService.DownState.Finish
                && download(screen).downloadSuccessLabel.getVisibility() == View.VISIBLE);

        assertEquals(md5Served(GIMBAL), md5OnDisk(GIMBAL));
        assertEquals(md5Served(CAMERA), md5OnDisk(CAMERA));
        // The succeeded file names are joined with U+3001, the ideographic comma, followed by the
        // success string.
        assertEquals(GIMBAL + "\u3001" + CAMERA + screen.getString(R.string.firmware_download_success),
                download(screen).downloadSuccessLabel.getText().toString());
        assertEquals(screen.getString(R.string.firmware_download_finish), download(screen).downloadButton.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.download_result).getVisibility());
        // Once both files are on disk, the catalogue reports nothing due.
        assertTrue(FirmwareConstant.getNeedDownFw().isEmpty());
    }

    /** F-02: stop while downloading closes the screen and leaves no partial file. */
    @Test
    public void stopEndsTheDownload() throws Exception {
        standIn.setPieceDelayMillis(100);
        Activity screen = startDownloadScreen();
        // The stop button only shows its stop text while the download is running, so the test
        // waits for Downing first.
        waitFor(() -> DownloadService.getState() == DownloadService.DownState.Downing);

        Button button = download(screen).downloadButton;
        assertEquals(screen.getString(R.string.firmware_download_stop), button.getText().toString());
        button.performClick();
        assertTrue(screen.isFinishing());
        // This is checked right after the click with no idle, so the click sets StopDown by
        // itself.
        assertEquals(DownloadService.DownState.StopDown, DownloadService.getState());
        // The partly written gimbal file has to disappear.
        waitFor(() -> !new File(firmwareDir, GIMBAL).exists());
        // The sleep and the idle give the service time to start the camera file if it still would.
        // The later checks then show that no second file was begun and that Finish did not
        // overwrite StopDown.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(firmwareDir, CAMERA).exists());
        assertEquals(DownloadService.DownState.StopDown, DownloadService.getState());
    }

    /** F-02: a download started again after a stop fetches the files to the end. */
    @Test
    public void downloadStartedAgainAfterStopFinishes() throws Exception {
        // As the stop button leaves it.
        DownloadService.setState(DownloadService.DownState.StopDown);
        // The service is started directly with the catalogue's info list, bypassing the screen.
        Intent intent = new Intent().putExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO,
                (Serializable) FirmwareConstant.getDownloadFirmwareInfoList());
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        waitFor(() -> DownloadService.getState() == DownloadService.DownState.Finish);

        assertEquals(md5Served(GIMBAL), md5OnDisk(GIMBAL));
        assertEquals(md5Served(CAMERA), md5OnDisk(CAMERA));
    }

    /** F-03: a file that fails is marked failed and the next one is still fetched. */
    @Test
    public void failedFileIsReportedAndTheRestDownloaded() throws Exception {
        List<UpFirewareDto> list = served();
        // Entry 0 is the gimbal file, as the assertions show. Its URL now points at a file the
        // server does not have.
        list.get(0).setFileUrl(API_URL + "firmware/missing.bin");
        FirmwareConstant.saveFirmwareDetail(list);
        Activity screen = startDownloadScreen();
        // The wait holds until the failure label has text, not just until the state is Finish.
        waitFor(() -> DownloadService.getState() == DownloadService.DownState.Finish
                && download(screen).downloadFailLabel.getText().length() > 0);

        assertEquals(GIMBAL + screen.getString(R.string.firmware_download_failed), download(screen).downloadFailLabel.getText().toString());
        assertEquals(CAMERA + screen.getString(R.string.firmware_download_success), download(screen).downloadSuccessLabel.getText().toString());
        assertFalse(new File(firmwareDir, GIMBAL).exists());
        assertEquals(md5Served(CAMERA), md5OnDisk(CAMERA));
    }

    /** F-03: a file already on disk with the right MD5 is kept, one with a wrong MD5 fetched again. */
    @Test
    public void onlyFileWithWrongMd5IsFetchedAgain() throws Exception {
        // The camera file is an exact copy of the served one, so its MD5 matches.
        Files.copy(new File("stubs/webapi/firmware/" + CAMERA).toPath(), new File(firmwareDir, CAMERA).toPath());
        // The gimbal bytes differ from the served file, so its MD5 does not match.
        Files.write(new File(firmwareDir, GIMBAL).toPath(), "corrupt".getBytes());
        int gimbalRequests = standIn.requestCount(GIMBAL);
        int cameraRequests = standIn.requestCount(CAMERA);
        Intent intent = new Intent().putExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO,
                (Serializable) FirmwareConstant.getDownloadFirmwareInfoList());
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        waitFor(() -> DownloadService.getState() == DownloadService.DownState.Finish);

        assertEquals(md5Served(GIMBAL), md5OnDisk(GIMBAL));
        // Exactly one new request is expected for the gimbal, and none for the camera.
        assertEquals(gimbalRequests + 1, standIn.requestCount(GIMBAL));
        assertEquals(cameraRequests, standIn.requestCount(CAMERA));
    }

    private Activity startDownloadScreen() {
        Intent intent = new Intent().putExtra(FirmwareConstant.FIRMWARE_DOWNLOAD_INFO,
                (Serializable) FirmwareConstant.getDownloadFirmwareInfoList());
        Activity screen = start(FirmwareDownloadActivity.class, intent);
        // The screen must start exactly one service: the first call returns it and the second
        // finds none left.
        Intent service = shadowOf(screen).getNextStartedService();
        assertNotNull(service);
        assertNull(shadowOf(screen).getNextStartedService());
        // The service is run from the intent the screen actually sent.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        return screen;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume to visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private void splashFetch() throws Exception {
        // The count taken before is compared after, because counts accumulate across tests and
        // splash runs.
        int before = standIn.requestCount("getFirmwareDetail");
        start(BootPageActivity.class, new Intent());
        waitFor(() -> standIn.requestCount("getFirmwareDetail") > before);
        // The count rises when the request arrives, but handling the answer can land later; the
        // sleep and the idle let that run before the caller asserts.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<UpFirewareDto> served() {
        // Each call returns a new list parsed from the served JSON, so a caller may change it
        // without affecting standIn.
        return JSON.parseArray(standIn.firmwareList().toJSONString(), UpFirewareDto.class);
    }

    private static String md5Served(String name) {
        for (int i = 0; i < standIn.firmwareList().size(); i++) {
            JSONObject entry = standIn.firmwareList().getJSONObject(i);
            if (name.equals(entry.getString("sysName"))) {
                return entry.getString("fileEncode");
            }
        }
        // With no matching sysName the result is null, and any MD5 comparison against a file on
        // disk then fails.
        return null;
    }

    private String md5OnDisk(String name) throws Exception {
        return MD5Util.getFileMD5String(new File(firmwareDir, name));
    }

    private static FirmwareDownloadActivityBinding download(Activity activity) {
        // The binding is looked up on the first child of the content frame, the root the layout
        // was bound to.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static FirmwareDownloadDetailsActivityBinding details(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 15 seconds of real time, and the main looper is idled on each round.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails here with an
        // assertion error.
        assertTrue(condition.getAsBoolean());
    }
}
