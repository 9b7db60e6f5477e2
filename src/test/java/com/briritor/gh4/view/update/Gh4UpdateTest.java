/*
 * Runs the gh4 firmware update screens under Robolectric against DeviceStandIn and WebApiStandIn.
 * Before each test, setUp records installed firmware and stores the web API's catalogue. It then
 * empties the Palm firmware folder and runs DownloadService until Finish. Last, it starts
 * DeviceStandIn as model 8 and activates the interface and device managers until the camera
 * reports state 2. Tests open UpdateDetailActivity and UpdatingActivity through open, which keeps
 * each controller so tearDown can destroy them before the managers and device stop. waitFor
 * advances the main looper while background work runs in real time.
 */
package com.briritor.gh4.view.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.gh4.R;
import com.briritor.gh4.device.Camera;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.interfaces.InterfaceManager;
import com.briritor.gh4.view.update.activity.UpdateDetailActivity;
import com.briritor.gh4.view.update.activity.UpdatingActivity;
import com.briritor.gh4.view.update.model.UpdateModel;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.utils.DirectoryUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.device.DeviceStandIn;
import standin.webapi.WebApiStandIn;

/** Firmware update jobs G-46..G-48 on the real gh4 update screens, firmware fetched by DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class Gh4UpdateTest {
    /**
     * Shared by every test in the class: started once in startWebApi and read in setUp for the
     * firmware catalogue.
     */
    private static WebApiStandIn webApi;
    /**
     * Filled by open; JUnit makes a new instance per test, so it starts empty each time.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startWebApi() throws Exception {
        // The address comes from the briritor.api.url system property and falls back to port 8089
        // on the loopback address.
        webApi = WebApiStandIn.start(System.getProperty("briritor.api.url", "http://127.0.0.1:8089/"));
    }

    @AfterClass
    public static void stopWebApi() {
        webApi.stop();
    }

    @Before
    public void setUp() throws Exception {
        Constants.currentType = Constants.PalmEnum.GH4;
        // Installed versions as the home screen records them from 0xB1, for Palm 2 and Palm 2 Pro.
        FirmwareConstant.clearLocalFirmwareEntity();
        // Module/model pairs, each saved at version 100. The (x,7) pairs are Palm's, and
        // detailsOfferOnlyPalm2Pairs expects only the other four to be due.
        int[][] pairs = {{3, 7}, {4, 7}, {3, 8}, {4, 8}, {3, 9}, {4, 10}};
        for (int[] pair : pairs) {
            FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(pair[0], pair[1], 100));
        }
        // Round-trips the catalogue through JSON text so the stored details are UpFirewareDto
        // objects.
        FirmwareConstant.saveFirmwareDetail(JSON.parseArray(webApi.firmwareList().toJSONString(), UpFirewareDto.class));
        // Files left by earlier runs would count as already fetched, so DownloadService must
        // download every due file again.
        for (File f : DirectoryUtil.getFirmwareDir("Palm").listFiles()) {
            f.delete();
        }
        // Static counter reset so each setUp's service run starts from zero.
        DownloadService.checkingTaskCount = 0;
        // Started directly with start id 1 and then run until Finish, so the firmware files exist
        // before any details screen checks them.
        Robolectric.buildService(DownloadService.class, new Intent()).create().startCommand(0, 1);
        waitFor(() -> DownloadService.getState() == DownloadService.DownState.Finish);
        // Software version 100 and update modules 3 and 4 are what the device reports; tearDown
        // puts back version 0 and module 4 alone.
        DeviceStandIn.setSoftwareVersion(100);
        DeviceStandIn.setUpdateModules(3, 4);
        // Model 8, one of the pairs recorded above, on the address InterfaceManager connects to.
        DeviceStandIn.start(InterfaceManager.IP_ADRESS, 8);
        // Interface manager first, then device manager; tearDown deactivates them in reverse.
        InterfaceManager.getInstance().activate();
        DeviceManager.getInstance().activate();
        // Tests start only once the camera reports state 2, or setUp throws after 20 s.
        waitFor(() -> DeviceManager.getInstance().getCamera().getState() == 2);
    }

    @After
    public void tearDown() {
        // Only activities opened through open are here; detailsResumeAnUpdateTheDeviceStillRuns
        // destroys its own extra screen.
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        DeviceManager.getInstance().deactivate();
        InterfaceManager.getInstance().deactivate();
        DeviceStandIn.stop();
        DeviceStandIn.setSoftwareVersion(0);
        DeviceStandIn.setUpdateModules(4);
        // The state is static, so resetting it keeps the next setUp from seeing this run's Finish
        // and skipping its wait.
        DownloadService.setState(DownloadService.DownState.UnStart);
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity; its controller is kept for tearDown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Polls for up to 20 s. Each round advances the main looper by 20 ms, checks the condition,
     * then sleeps 20 ms of real time so the download and device threads can move. After 20 s it
     * throws AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Checks that the list has items rows, waits until the update button is enabled, then checks
     * that the reason label shows the ready text.
     */
    private UpdateDetailActivity openDetails(int items) {
        UpdateDetailActivity details = open(UpdateDetailActivity.class, new Intent());
        assertEquals(items, ((ListView) details.findViewById(R.id.update_list_view)).getAdapter().getCount());
        waitFor(() -> details.findViewById(R.id.update_button).isEnabled());
        assertEquals(details.getString(R.string.gh4_update_ready),
                ((TextView) details.findViewById(R.id.reason_label)).getText().toString());
        return details;
    }

    /** G-46: only downloaded Palm 2 / Pro pairs (3,8)(4,8)(3,9)(4,10) are offered, never Palm's (x,7). */
    @Test
    public void detailsOfferOnlyPalm2Pairs() {
        // Computes the due firmware from setUp's records without any screen.
        List<UpFirewareDto> due = UpdateModel.getUpFirmwareDtos();
        assertEquals(4, due.size());
        for (UpFirewareDto dto : due) {
            // Models 8 and above pass; a Palm (x,7) entry would fail here.
            assertTrue(dto.getModel() >= 8);
        }
        openDetails(4);
    }

    /** G-46 rule: once the SD card is gone the details name it and keep the update off. */
    @Test
    public void detailsRefuseTheUpdateWithoutAnSdCard() {
        UpdateDetailActivity details = openDetails(4);
        // SD status 0 is set only after the screen is ready, so the screen must react to the
        // change while open.
        DeviceStandIn.setSdStatus(0);
        TextView reason = details.findViewById(R.id.reason_label);
        waitFor(() -> details.getString(R.string.gh4_update_error_code_3).contentEquals(reason.getText()));
        assertFalse(details.findViewById(R.id.update_button).isEnabled());
    }

    /** G-47: the update uploads the merged package and shows success once both modules report 100. */
    @Test
    public void updateUploadsAndInstallsPalm2Firmware() {
        // Only the (3,8) and (4,8) pair stays installed, so the list shrinks from four to two.
        FirmwareConstant.clearLocalFirmwareEntity();
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 8, 100));
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 8, 100));
        UpdateDetailActivity details = openDetails(2);
        details.findViewById(R.id.update_button).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        // Read with default true, so only an explicit false passes.
        assertFalse(next.getBooleanExtra("updating_key", true));
        assertTrue(details.isFinishing());

        // Robolectric only records the started intent, so the updating screen is opened by hand
        // from it.
        UpdatingActivity updating = open(UpdatingActivity.class, next);
        Button done = updating.findViewById(R.id.reconnect_button);
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        // Checked once the done button shows, after the whole upload.
        assertTrue(DeviceStandIn.uploadValid());
        assertEquals(updating.getString(R.string.gh4_update_success), done.getText().toString());
        assertEquals(2, FirmwareConstant.getLocalFirmwareEntices().size());
        // The first record moves from the 100 saved above to 200.
        assertEquals(200, FirmwareConstant.getLocalFirmwareEntices().get(0).getLogicVersion());
    }

    /** G-48: an update already running is only followed (0x06), never restarted; a lost camera fails it. */
    @Test
    public void resumedUpdateOnlyFollowsTheDevice() {
        // An explicit updating_key true opens the screen in the mode that follows an update
        // already running.
        UpdatingActivity updating = open(UpdatingActivity.class,
                new Intent().putExtra("updating_key", true));
        waitFor(() -> DeviceStandIn.framesReceived(0x06) > 0);
        // By the first 0x06 frame, no 0x02 frame has reached the device.
        assertEquals(0, DeviceStandIn.framesReceived(0x02));
        // Stopping the device mid-update makes the screen show its reconnect button with the
        // reconnection text.
        DeviceStandIn.stop();
        Button reconnect = updating.findViewById(R.id.reconnect_button);
        waitFor(() -> reconnect.getVisibility() == View.VISIBLE);
        assertEquals(updating.getString(R.string.gh4_update_reconnection), reconnect.getText().toString());
    }

    /**
     * G-48 through G-46: the updating screen is left after the upload; the details, opened again
     * while the device reports the update under way, resume it, and it ends as the device reports.
     */
    @Test
    public void detailsResumeAnUpdateTheDeviceStillRuns() {
        FirmwareConstant.clearLocalFirmwareEntity();
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 8, 100));
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 8, 100));
        // Built outside open, with no updating_key extra, because the test destroys it itself
        // partway through.
        ActivityController<UpdatingActivity> left = Robolectric.buildActivity(UpdatingActivity.class, new Intent()).setup();
        ProgressBar bar = left.get().findViewById(R.id.update_progress);
        Camera camera = DeviceManager.getInstance().getCamera();
        // The screen is left at the point where the bar shows 50 and the camera's update state
        // code is 1.
        waitFor(() -> bar.getProgress() == 50 && camera.getUpdateStateCode() == 1);
        left.pause().stop().destroy();
        UpdateDetailActivity details = open(UpdateDetailActivity.class, new Intent());
        Intent next = shadowOf(details).getNextStartedActivity();
        // Read with default false, so only an explicit true from the details screen passes.
        assertTrue(next.getBooleanExtra("updating_key", false));
        UpdatingActivity updating = open(UpdatingActivity.class, next);
        Button done = updating.findViewById(R.id.reconnect_button);
        waitFor(() -> done.getVisibility() == View.VISIBLE);
        assertEquals(updating.getString(R.string.gh4_update_success), done.getText().toString());
        // Exactly one 0x02 frame in the whole test, sent by the first screen; the resumed screen
        // added none.
        assertEquals(1, DeviceStandIn.framesReceived(0x02));
        // After success the camera's update state code drops back to 0.
        waitFor(() -> camera.getUpdateStateCode() == 0);
    }
}
