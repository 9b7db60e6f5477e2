/*
 * Drives the Palm firmware update screens end to end under Robolectric, with WebApiStandIn serving
 * the firmware list and files and DeviceStandIn acting as the linked device. Before each test the
 * setup rebuilds the shared static firmware state: it empties the local firmware folder, reloads
 * the server list into FirmwareConstant, sets the device's reported version and modules, opens
 * home through PalmDriver and runs DownloadService until it finishes. Each test then reaches
 * UpdateDetailActivity or UpdatingActivity, either through home's prompt or by opening it
 * directly. It changes what DeviceStandIn reports and polls views and counters with waitFor.
 * tearDown stops the driver and server and resets the download state that the next setup relies
 * on.
 */
package com.briritor.palm.view.update;

import static com.briritor.palm.view.media.PalmDriver.click;
import static com.briritor.palm.view.media.PalmDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmUpdateDetailActivityBinding;
import com.briritor.palm.device.Camera;
import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.databinding.PalmUpdateUpdatingActivityBinding;
import com.briritor.palm.view.home.activity.MainActivity;
import com.briritor.palm.view.media.PalmDriver;
import com.briritor.palm.view.update.activity.UpdateDetailActivity;
import com.briritor.palm.view.update.activity.UpdatingActivity;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.utils.DirectoryUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import standin.device.DeviceStandIn;
import standin.webapi.WebApiStandIn;

/**
 * Firmware update jobs P-41 to P-43 on a linked Palm whose camera and gimbal report version 200,
 * with the version 300 firmware of the web API stand-in downloaded by the app's download service.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    /**
     * Started for each test by the setup and stopped in tearDown; it serves the firmware list that
     * both FirmwareConstant and DownloadService read.
     */
    private WebApiStandIn web;
    private PalmDriver driver;
    /**
     * Home screen opened by the setup; openDetails looks for its update dialog.
     */
    private MainActivity home;

    @Before
    public void downloadFirmwareAndOpenHome() throws Exception {
        // The server address comes from the briritor.api.url system property, so the test run must
        // set it.
        web = WebApiStandIn.start(System.getProperty("briritor.api.url"));
        // Deleting every file in the Palm firmware folder makes each test's DownloadService run
        // fetch the files again instead of reusing ones an earlier test left behind.
        for (File f : DirectoryUtil.getFirmwareDir("Palm").listFiles()) {
            f.delete();
        }
        // Local entries are cleared before the server list is saved, so the two entries awaited
        // below can only come from this run.
        FirmwareConstant.clearLocalFirmwareEntity();
        // The web list is turned back into JSON text and parsed as UpFirewareDto items, the type
        // saveFirmwareDetail takes.
        FirmwareConstant.saveFirmwareDetail(JSON.parseArray(web.firmwareList().toJSONString(), UpFirewareDto.class));
        FirmwareConstant.checkUpdate = true;
        driver = new PalmDriver();
        // Version and modules are set before home opens, so the device reports 200 from first
        // contact; the server firmware is 300, which makes an update available.
        DeviceStandIn.setSoftwareVersion(200);
        DeviceStandIn.setUpdateModules(3, 4);
        home = driver.home();
        // Waits up to 5 s for the app to hold two local firmware entries after home opens.
        assertTrue("versions stored", waitFor(() -> FirmwareConstant.getLocalFirmwareEntices().size() == 2, 5000));
        // DownloadService keeps its state and task counter in static fields, so both are reset
        // here; otherwise a Finish state left by an earlier test would satisfy the wait below at
        // once.
        DownloadService.setState(DownloadService.DownState.UnStart);
        DownloadService.checkingTaskCount = 0;
        // Creates the service and delivers one start command with start id 1, which begins the
        // download.
        Robolectric.buildService(DownloadService.class, new Intent()).create().startCommand(0, 1);
        // The download gets up to 10 s, so every test starts with the version 300 files already
        // downloaded.
        assertTrue("downloaded", waitFor(() -> DownloadService.getState() == DownloadService.DownState.Finish, 10000));
    }

    @After
    public void tearDown() {
        driver.stop();
        web.stop();
        // Resets the static download state, which outlives this test instance.
        DownloadService.setState(DownloadService.DownState.UnStart);
    }

    /** Follows home's update prompt to the details screen. */
    private UpdateDetailActivity openDetails() throws Exception {
        // The dialog may not be shown yet, so the test waits up to 5 s for its update-now button
        // before clicking it.
        assertTrue("update prompt", waitFor(() -> PalmDriver.dialogButton(home, R.string.palm_home_update_dialog_now) != null, 5000));
        PalmDriver.clickDialogButton(home, R.string.palm_home_update_dialog_now);
        // follow returns the activity the click started, here the details screen.
        return driver.follow();
    }

    /** P-41: the details list the downloaded newer firmware and allow the update on a ready device. */
    @Test
    public void detailsListDownloadedFirmwareAndAllowTheUpdate() throws Exception {
        UpdateDetailActivity details = openDetails();
        PalmUpdateDetailActivityBinding b = PalmDriver.binding(details);
        // Two adapter rows, one for each downloaded firmware file newer than the reported 200.
        assertEquals(2, b.updateListView.getAdapter().getCount());
        assertTrue(waitFor(() -> b.updateButton.isEnabled(), 3000));
        // With the device linked, charged and free of errors, the reason label shows the ready
        // text.
        assertEquals(details.getString(R.string.palm_update_ready), b.reasonLabel.getText().toString());
    }

    /** P-41 rule: opened without the device link, the details name the cause and keep the update off. */
    @Test
    public void detailsBlockTheUpdateWithoutTheDevice() throws Exception {
        DeviceStandIn.stop();
        // Stopping DeviceStandIn is not enough by itself; the test waits up to 10 s for the camera
        // state to leave 2, so the details screen opens with the link already down.
        assertTrue(waitFor(() -> DeviceManager.getInstance().getCamera().getState() != 2, 10000));
        UpdateDetailActivity details = driver.open(new Intent(RuntimeEnvironment.getApplication(), UpdateDetailActivity.class));
        PalmUpdateDetailActivityBinding b = PalmDriver.binding(details);
        // The label names the connect error and the button stays disabled.
        assertEquals(details.getString(R.string.palm_update_error_connect), b.reasonLabel.getText().toString());
        assertFalse(b.updateButton.isEnabled());
    }

    /**
     * P-41 rules: a low battery, then a device update error, then one with no text of its own
     * (named by its code), are named and keep the update off.
     */
    @Test
    public void detailsRefuseTheUpdateOnALowBatteryOrADeviceError() throws Exception {
        UpdateDetailActivity details = openDetails();
        PalmUpdateDetailActivityBinding b = PalmDriver.binding(details);
        // The update is first seen enabled, so each later change is shown to turn it off.
        assertTrue(waitFor(() -> b.updateButton.isEnabled(), 3000));
        // A battery of 20 is reported as the code 22 text; setting 80 afterwards leaves the next
        // device error as the only cause.
        DeviceStandIn.setBattery(20);
        assertTrue(waitFor(() -> details.getString(R.string.palm_update_error_code_22).contentEquals(b.reasonLabel.getText()), 5000));
        assertFalse(b.updateButton.isEnabled());
        DeviceStandIn.setBattery(80);
        DeviceStandIn.setUpdateError(0x21);
        assertTrue(waitFor(() -> details.getString(R.string.palm_update_error_code_21).contentEquals(b.reasonLabel.getText()), 5000));
        assertFalse(b.updateButton.isEnabled());
        // 0x08 has no string of its own, so the label shows the code in decimal: 0x08 becomes "8".
        DeviceStandIn.setUpdateError(0x08);
        assertTrue(waitFor(() -> "8".contentEquals(b.reasonLabel.getText()), 5000));
        assertFalse(b.updateButton.isEnabled());
    }

    /** P-42: the update uploads the merged package, follows both modules to 100 and records the new versions. */
    @Test
    public void updateUploadsThePackageAndReportsSuccess() throws Exception {
        UpdateDetailActivity details = openDetails();
        PalmUpdateDetailActivityBinding detailBinding = PalmDriver.binding(details);
        assertTrue(waitFor(() -> detailBinding.updateButton.isEnabled(), 3000));
        click(detailBinding.updateButton);
        UpdatingActivity updating = driver.follow();
        // Coming from the details screen, UpdatingActivity gets updating_key false; the true
        // default makes a missing extra fail this check.
        assertFalse(updating.getIntent().getBooleanExtra("updating_key", true));
        PalmUpdateUpdatingActivityBinding b = PalmDriver.binding(updating);
        // The update counts as finished once the reconnect button appears, within 20 s.
        assertTrue("finished", waitFor(() -> b.reconnectButton.getVisibility() == View.VISIBLE, 20000));
        assertEquals(updating.getString(R.string.palm_update_success), b.reconnectButton.getText().toString());
        assertEquals(100, b.updateProgress.getProgress());
        // DeviceStandIn reports whether the uploaded package it received is valid.
        assertTrue(DeviceStandIn.uploadValid());
        // After success, every local firmware entry records version 300.
        for (LocalFirmwareEntity e : FirmwareConstant.getLocalFirmwareEntices()) {
            assertEquals(300, e.getLogicVersion());
        }
        // Back is ignored after the update; only the reconnect button, whose text now reads
        // success, closes the screen.
        updating.onBackPressed();
        assertFalse(updating.isFinishing());
        click(b.reconnectButton);
        assertTrue(updating.isFinishing());
    }

    /** P-43: a resumed update only asks the device for progress and shows failure when the device goes. */
    @Test
    public void resumedUpdateAsksForProgressAndFailsWhenTheDeviceGoes() throws Exception {
        // updating_key true opens the screen as a resumed update.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatingActivity.class).putExtra("updating_key", true);
        UpdatingActivity updating = driver.open(intent);
        // At least one 0x06 frame must reach the device within 3 s, while no 0x02 frame is sent.
        assertTrue(waitFor(() -> DeviceStandIn.framesReceived(0x06) > 0, 3000));
        assertEquals(0, DeviceStandIn.framesReceived(0x02));
        DeviceStandIn.stop();
        PalmUpdateUpdatingActivityBinding b = PalmDriver.binding(updating);
        // With the device gone, the reconnect button appears within 15 s and shows the
        // reconnection text instead of success.
        assertTrue(waitFor(() -> b.reconnectButton.getVisibility() == View.VISIBLE, 15000));
        assertEquals(updating.getString(R.string.palm_update_reconnection), b.reconnectButton.getText().toString());
    }

    /**
     * P-43 through P-41: the updating screen is left after the upload; the details screen, opened
     * again while the device reports the update under way, resumes it, and it ends as the device reports.
     */
    @Test
    public void detailsResumeAnUpdateTheDeviceStillRuns() throws Exception {
        // No updating_key extra is given, so this screen starts the update itself; setup runs
        // create, start and resume.
        ActivityController<UpdatingActivity> left = Robolectric.buildActivity(UpdatingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdatingActivity.class)).setup();
        PalmUpdateUpdatingActivityBinding leftBinding = PalmDriver.binding(left.get());
        Camera camera = DeviceManager.getInstance().getCamera();
        // Waits for progress 50 with the camera reporting update state 1, so the update is under
        // way on the device when the screen goes.
        assertTrue(waitFor(() -> leftBinding.updateProgress.getProgress() == 50 && camera.getUpdateStateCode() == 1, 5000));
        // Pausing, stopping and destroying the activity leaves the screen while the device keeps
        // updating.
        left.pause().stop().destroy();
        driver.open(new Intent(RuntimeEnvironment.getApplication(), UpdateDetailActivity.class));
        UpdatingActivity updating = driver.follow();
        // The details screen forwards to UpdatingActivity with updating_key true.
        assertTrue(updating.getIntent().getBooleanExtra("updating_key", false));
        PalmUpdateUpdatingActivityBinding b = PalmDriver.binding(updating);
        assertTrue("finished", waitFor(() -> b.reconnectButton.getVisibility() == View.VISIBLE, 20000));
        assertEquals(updating.getString(R.string.palm_update_success), b.reconnectButton.getText().toString());
        // Only one 0x02 frame across both screens, so the resumed screen sent none of its own.
        assertEquals(1, DeviceStandIn.framesReceived(0x02));
        // The camera update state returns to 0 once the update has ended.
        assertTrue(waitFor(() -> camera.getUpdateStateCode() == 0, 3000));
    }

    /** Rule: firmware whose version is already installed is not offered. */
    @Test
    public void installedVersionIsNotOffered() throws Exception {
        // Saving a local entry at version 300 marks one firmware as installed, which leaves only
        // the gimbal file on offer.
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 7, 300));
        UpdateDetailActivity details = driver.open(new Intent(RuntimeEnvironment.getApplication(), UpdateDetailActivity.class));
        PalmUpdateDetailActivityBinding b = PalmDriver.binding(details);
        assertEquals(1, b.updateListView.getAdapter().getCount());
        assertEquals("palm_gimbal_v300.bin", ((UpFirewareDto) b.updateListView.getAdapter().getItem(0)).getSysName());
    }
}
