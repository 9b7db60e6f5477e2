/*
 * Tests the settings popup and the firmware update flow on the home screen. setUp resets
 * FirmwareConstant's stored firmware details and local firmware list and sets its checkUpdate flag
 * before each test, because this state is shared across tests. A test that needs an update calls
 * offerCameraFirmware before starting the harness, so the start sees the offer. openSettings
 * starts a linked harness and opens the popup through LeftFragment. Results are read from views,
 * the model, DeviceStandIn counters and the activity intents Robolectric records.
 */
package com.briritor.palm.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.palm.PalmHomeHarness;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeLeftFragmentBinding;
import com.briritor.palm.databinding.PalmHomeSettingDeviceFragmentBinding;
import com.briritor.palm.databinding.PalmHomeSettingFragmentBinding;
import com.briritor.palm.databinding.PalmHomeSettingWifiFragmentBinding;
import com.briritor.palm.view.home.activity.LeftFragment;
import com.briritor.palm.view.home.activity.popup.setting.DeviceFragment;
import com.briritor.palm.view.home.activity.popup.setting.SettingFragment;
import com.briritor.palm.view.home.activity.popup.setting.WIFIFragment;
import com.briritor.palm.view.update.activity.UpdateDetailActivity;
import com.briritor.palm.view.update.model.UpdateModel;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.utils.MD5Util;
import com.briritor.support.utils.DirectoryUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import standin.device.DeviceStandIn;

/** P-19 to P-22: the settings popup, Wi-Fi info, device info with its update entry, and the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingTest {
    private PalmHomeHarness h;

    @Before
    public void setUp() {
        // An empty list leaves no firmware details from earlier tests.
        FirmwareConstant.saveFirmwareDetail(new ArrayList<UpFirewareDto>());
        FirmwareConstant.clearLocalFirmwareEntity();
        FirmwareConstant.checkUpdate = true;
    }

    @After
    public void tearDown() {
        if (h != null) {
            h.close();
        }
    }

    /**
     * As after a firmware download: the camera reports version 100 and a downloaded camera
     * firmware of version 200 with the given force sign lies in the firmware folder.
     */
    static void offerCameraFirmware(String forceSign) throws Exception {
        // The four bytes only give the file a real MD5 and size for the DTO to carry.
        File file = new File(DirectoryUtil.getFirmwareDir("Palm"), "palm-camera.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        UpFirewareDto dto = new UpFirewareDto();
        // Type 4 and model 7 match the LocalFirmwareEntity below, so the offered version 200 lines
        // up against the local version 100.
        dto.setType(4);
        dto.setModel(7);
        dto.setLogicVersion(200);
        dto.setForceSign(forceSign);
        dto.setSysName(file.getName());
        // Digest and length are read after try-with-resources has closed the stream, so they cover
        // all four written bytes.
        dto.setFileEncode(MD5Util.getFileMD5String(file));
        dto.setFileSize(file.length());
        FirmwareConstant.saveFirmwareDetail(new ArrayList<>(Collections.singletonList(dto)));
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(4, 7, 100));
        // Called after both saves, and its result is discarded.
        FirmwareConstant.getNeedDownFw();
        // The camera reports the same version 100 as the local entry.
        DeviceStandIn.setSoftwareVersion(100);
    }

    private PalmHomeSettingFragmentBinding openSettings() throws Exception {
        // Assigns the field so tearDown closes this harness.
        h = PalmHomeHarness.start();
        PalmHomeLeftFragmentBinding left = PalmHomeHarness.binding(h.fragment(LeftFragment.class));
        h.click(left.settingButton);
        return PalmHomeHarness.binding(h.fragment(SettingFragment.class));
    }

    @Test
    public void p19_settingsShowCardSpaceSwitchProAndFormatTheCard() throws Exception {
        PalmHomeSettingFragmentBinding setting = openSettings();
        assertEquals("20.0G/30.0G", setting.sdCardCapacityLabel.getText().toString());
        // The starting Pro state is read first, so the toggle check holds whichever way it
        // started.
        boolean pro = Boolean.TRUE.equals(h.model().getProSwitch().getValue());
        h.click(setting.proView.findViewById(R.id.value_container));
        assertEquals(!pro, h.model().getProSwitch().getValue());
        assertTrue(setting.sdCardFormatButton.isEnabled());
        h.click(setting.sdCardFormatButton);
        // Formatting happens only after the dialog is confirmed; it must then show the success
        // toast and send exactly one sdcommand request.
        h.clickText(h.activity().getString(R.string.palm_home_sd_card_format_dialog_confirm));
        h.waitFor(() -> h.activity().getString(R.string.palm_home_toast_sd_card_format_succeed)
                .equals(PalmHomeHarness.lastToast()));
        assertEquals(1, DeviceStandIn.cgiReceived("sdcommand"));
    }

    @Test
    public void p20_wifiPageShowsTheDeviceNetwork() throws Exception {
        PalmHomeSettingFragmentBinding setting = openSettings();
        h.click(setting.wifiView);
        PalmHomeSettingWifiFragmentBinding wifi = PalmHomeHarness.binding(h.fragment(WIFIFragment.class));
        // The Wi-Fi name and key load from the device, so the SSID field is polled first.
        h.waitFor(() -> "BRT-STANDIN".equals(wifi.wifiSsidEditText.getText().toString()));
        assertEquals("12345678", wifi.wifiKeyEditText.getText().toString());
        h.click(wifi.popupTopView.returnButton);
        // Returning from the Wi-Fi page leaves the settings popup in place.
        assertTrue(h.fragment(SettingFragment.class) != null);
    }

    @Test
    public void p21_deviceInfoShowsVersionsAndLeadsToTheUpdate() throws Exception {
        offerCameraFirmware("0");
        h = PalmHomeHarness.start();
        // Pops any activity start recorded during launch, so the next read sees only the intent
        // from the update button.
        shadowOf(h.activity()).getNextStartedActivity();
        FirmwareConstant.checkUpdate = false;
        PalmHomeLeftFragmentBinding left = PalmHomeHarness.binding(h.fragment(LeftFragment.class));
        h.click(left.settingButton);
        h.click(PalmHomeHarness.<PalmHomeSettingFragmentBinding>binding(h.fragment(SettingFragment.class)).deviceView);
        PalmHomeSettingDeviceFragmentBinding device = PalmHomeHarness.binding(h.fragment(DeviceFragment.class));
        assertEquals("BRT-7", device.productTypeLabel.getText().toString());
        assertEquals("STANDIN0001", device.serialLabel.getText().toString());
        // Only checks that a camera version was filled in, not its value.
        assertFalse("N/A".equals(device.cameraVersionLabel.getText().toString()));
        // The update button and the camera marker show because version 200 is on offer against
        // 100.
        assertEquals(View.VISIBLE, device.updateButton.getVisibility());
        assertEquals(View.VISIBLE, device.cameraOvalView.getVisibility());
        h.click(device.updateButton);
        Intent next = shadowOf(h.activity()).getNextStartedActivity();
        assertEquals(UpdateDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void p22_linkWithNewerFirmwarePromptsForTheUpdateOnce() throws Exception {
        offerCameraFirmware("0");
        h = PalmHomeHarness.start();
        // The start must have picked up the offered firmware.
        assertFalse(UpdateModel.getUpFirmwareDtos().isEmpty());
        String now = h.activity().getString(R.string.palm_home_update_dialog_now);
        h.waitFor(() -> h.findText(now) != null);
        // The extra 1500 ms gives a second prompt time to appear, so the count of one shows the
        // prompt is not repeated.
        h.settle(1500);
        List<Fragment> prompts = h.activity().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).collect(Collectors.toList());
        assertEquals(1, prompts.size());
        // Kept so the test can check after answering that this prompt was removed.
        Fragment prompt = prompts.get(0);
        assertTrue(h.findText(h.activity().getString(R.string.palm_home_update_dialog_ignore)) != null);
        h.clickText(now);
        Intent next = shadowOf(h.activity()).getNextStartedActivity();
        assertEquals(UpdateDetailActivity.class.getName(), next.getComponent().getClassName());
        // The update screen would cover this one, which under the test stays in front; the prompt that was answered is gone.
        assertFalse(prompt.isAdded());
    }
}
