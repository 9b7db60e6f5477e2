/*
 * Tests for the settings popup and its Wi-Fi and device pages. The helpers link, open the settings
 * popup and, for Wi-Fi, wait until the page shows the device's current password before typing. The
 * tests then check which requests DeviceStandIn received, which toast appeared last and when the
 * save button is enabled. Name and password validation is checked through the save button's
 * enabled state after each edit.
 */
package com.briritor.gh4.view.home;

import static com.briritor.gh4.Gh4HomeHarness.click;
import static com.briritor.gh4.Gh4HomeHarness.lastToast;
import static com.briritor.gh4.Gh4HomeHarness.string;
import static com.briritor.gh4.Gh4HomeHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briritor.gh4.Gh4HomeHarness;
import com.briritor.gh4.R;
import com.briritor.gh4.view.home.activity.LeftFragment;
import com.briritor.gh4.view.home.activity.popup.setting.DeviceFragment;
import com.briritor.gh4.view.home.activity.popup.setting.SettingFragment;
import com.briritor.gh4.view.home.activity.popup.setting.WIFIFragment;
import com.briritor.gh4.view.update.activity.UpdateDetailActivity;
import com.briritor.support.store.shared.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.device.DeviceStandIn;

/** G-23 settings popup / SD format, G-24 Wi-Fi name and password, G-25 device info. */
@RunWith(RobolectricTestRunner.class)
public class Gh4SettingJobsTest {
    private final Gh4HomeHarness h = new Gh4HomeHarness();

    @After
    public void tearDown() {
        h.stop();
    }

    private void openSettings(int model, Constants.PalmEnum type) throws Exception {
        h.startLinked(model, type);
        click(h.view(LeftFragment.class, R.id.setting_button));
    }

    /**
     * Waiting for the password label to hold the value read from the device ensures the page has
     * finished loading before typing.
     */
    private WIFIFragment openWifi(int model, Constants.PalmEnum type) throws Exception {
        openSettings(model, type);
        click(h.view(SettingFragment.class, R.id.wifi_view));
        assertTrue(waitFor(() -> h.fragment(WIFIFragment.class) != null
                && "12345678".equals(this.<TextView>wifiView(R.id.wifi_password_label).getText().toString()), 5000));
        return h.fragment(WIFIFragment.class);
    }

    /**
     * The type is chosen by the caller, so a wrong type only fails at the caller's assignment.
     */
    private <T extends TextView> T wifiView(int id) {
        return h.view(WIFIFragment.class, id);
    }

    /**
     * Both fields are set and then the looper is idled, so the text watchers' work finishes before
     * the save button is checked.
     */
    private void type(String name, String password) {
        this.<EditText>wifiView(R.id.wifi_name_update_label).setText(name);
        this.<EditText>wifiView(R.id.wifi_password_label).setText(password);
        Gh4HomeHarness.idle();
    }

    @Test
    public void g24_palm2SavesTheNameWithItsPrefixAndSaysSo() throws Exception {
        openWifi(8, Constants.PalmEnum.GH4);
        // For GH4 the fixed prefix label reads Palm2_, and the SSID sent is that prefix followed
        // by the typed name.
        assertEquals("Palm2_", wifiView(R.id.wifi_name_label).getText().toString());
        type("Home1", "secret99");
        click(wifiView(R.id.save_button));
        assertTrue(waitFor(() -> string(R.string.gh4_home_setting_wifi_update_succeed).equals(lastToast()), 5000));
        Map<String, String> q = DeviceStandIn.lastCgi("setWIFI");
        assertEquals("Palm2_Home1", q.get("SSID"));
        assertEquals("secret99", q.get("PWD"));
        // success closes the Wi-Fi page
        assertTrue(waitFor(() -> h.fragment(WIFIFragment.class) == null, 2000));
    }

    @Test
    public void g24_proUsesItsPrefixAndAFailedSaveSaysSo() throws Exception {
        openWifi(10, Constants.PalmEnum.GH4_PRO);
        type("Cam2", "abcdEFG123");
        // Save must be enabled before the device stops, so the failure below comes from the
        // request and not from validation.
        assertTrue(wifiView(R.id.save_button).isEnabled());
        DeviceStandIn.stop();
        click(wifiView(R.id.save_button));
        assertTrue(waitFor(() -> string(R.string.gh4_home_setting_wifi_update_fail).equals(lastToast()), 8000));
        // After a failed save the Wi-Fi page stays open.
        assertTrue(h.fragment(WIFIFragment.class) != null);
    }

    @Test
    public void g24_saveStaysOffForAnEmptyNameAShortOrSymbolPassword() throws Exception {
        openWifi(8, Constants.PalmEnum.GH4);
        type("", "secret99");
        // An empty name keeps save disabled even with a valid password.
        assertFalse(wifiView(R.id.save_button).isEnabled());
        type("Home1", "short7");
        // A six-character password is too short.
        assertFalse(wifiView(R.id.save_button).isEnabled());
        type("Home1", "secret-99");
        // A hyphen in the password also keeps save disabled.
        assertFalse(wifiView(R.id.save_button).isEnabled());
        type("Home1", "secret99");
        // A non-empty name and an eight-character alphanumeric password enable save.
        assertTrue(wifiView(R.id.save_button).isEnabled());
        // a 17th character typed is dropped
        EditText name = wifiView(R.id.wifi_name_update_label);
        // Sixteen characters fill the field, so inserting at position 16 is dropped.
        name.setText("ABCDEFGHIJKLMNOP");
        name.setSelection(16);
        name.getText().insert(16, "Q");
        assertEquals("ABCDEFGHIJKLMNOP", name.getText().toString());
    }

    @Test
    public void g23_formatShowsCapacityAsksAndFormats() throws Exception {
        openSettings(8, Constants.PalmEnum.GH4);
        // Waits up to 5 s for the capacity label to show two gigabyte figures, each with one
        // decimal, separated by a slash.
        assertTrue(waitFor(() -> "20.0G/30.0G".equals(h.<TextView>view(SettingFragment.class, R.id.sd_card_capacity_label)
                .getText().toString()), 5000));
        click(h.view(SettingFragment.class, R.id.sd_card_format_button));
        h.clickDialogButton(string(R.string.gh4_home_sd_card_format_dialog_confirm));
        assertTrue(waitFor(() -> string(R.string.gh4_home_toast_sd_card_format_succeed).equals(lastToast()), 5000));
        // Exactly one sdcommand request must be sent, and it names partition "1".
        assertEquals(1, DeviceStandIn.cgiReceived("sdcommand"));
        assertEquals("1", DeviceStandIn.lastCgi("sdcommand").get("partition"));
    }

    @Test
    public void g25_deviceInfoShowsTheCameraAnswersAndOpensTheUpdate() throws Exception {
        Gh4HomeHarness.offerFirmware(4, 10, 9, "0");
        DeviceStandIn.setSoftwareVersion(5);
        h.startLinked(10, Constants.PalmEnum.GH4_PRO);
        // The page is opened only after the camera version reaches 5, so it is built with the
        // camera's answer.
        assertTrue(waitFor(() -> Integer.valueOf(5).equals(h.mainModel().getCameraVersion().getValue()), 5000));
        click(h.view(LeftFragment.class, R.id.setting_button));
        click(h.view(SettingFragment.class, R.id.device_view));
        assertTrue(waitFor(() -> h.fragment(DeviceFragment.class) != null
                && "STANDIN0001".equals(h.<TextView>view(DeviceFragment.class, R.id.serial_label).getText().toString()), 5000));
        assertEquals("BRT-10", h.<TextView>view(DeviceFragment.class, R.id.product_type_label).getText().toString());
        // Pro reports camera and audio versions in one string, shown on two rows
        assertEquals("V1.0.5", h.<TextView>view(DeviceFragment.class, R.id.camera_version_label).getText().toString());
        assertEquals("V1.0.0", h.<TextView>view(DeviceFragment.class, R.id.audio_version_label).getText().toString());
        View update = h.view(DeviceFragment.class, R.id.update_button);
        // The update button shows because the firmware offered above is newer for this model.
        assertEquals(View.VISIBLE, update.getVisibility());
        // the Pro's camera firmware (type 4, model 10) marks the camera row, not the gimbal's
        assertEquals(View.VISIBLE, h.view(DeviceFragment.class, R.id.camera_oval_view).getVisibility());
        assertEquals(View.GONE, h.view(DeviceFragment.class, R.id.gimbal_oval_view).getVisibility());
        click(update);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpdateDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void g24_editingTheNameAfterAShortPasswordKeepsSaveOff() throws Exception {
        openWifi(8, Constants.PalmEnum.GH4);
        this.<EditText>wifiView(R.id.wifi_password_label).setText("short7");
        this.<EditText>wifiView(R.id.wifi_name_update_label).setText("Home1");
        Gh4HomeHarness.idle();
        // The password is set before the name. Editing the name afterwards must still re-check the
        // short password and keep save disabled.
        assertFalse(wifiView(R.id.save_button).isEnabled());
    }
}
