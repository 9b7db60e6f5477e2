/*
 * Checks the host app's jobs under Robolectric, reaching each screen through AppDriver as the app
 * starts it, against one WebApiStandIn shared by the class. setUp clears preferences and grants
 * storage permissions. It also resets DownloadService, stores an empty catalogue with no local
 * firmware, selects GH4 and empties the Palm firmware folder. Each test therefore builds only the
 * firmware state it needs, and fetchCatalogue fills it through the splash screen. tearDown closes
 * every activity and clears the preferences and language model. openHome and openSettings open
 * those screens directly, without the splash.
 */
package com.briritor.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.firmwaredownload.entity.LocalFirmwareEntity;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.firmwaredownload.views.home.activity.FirmwareDownloadDetailsActivity;
import com.briritor.host.base.HostPalmApplication;
import com.briritor.host.constant.RegionItem;
import com.briritor.host.palm.R;
import com.briritor.host.palm.views.home.activitys.MainActivity;
import com.briritor.host.palm.views.setting.activitys.AboutActivity;
import com.briritor.host.palm.views.setting.activitys.FeedbackActivity;
import com.briritor.host.palm.views.setting.activitys.LanguageActivity;
import com.briritor.host.palm.views.setting.activitys.PersonSettingActivity;
import com.briritor.host.palm.views.setting.activitys.RegionActivity;
import com.briritor.host.palm.views.setting.activitys.WebViewActivity;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.language.GlobalConfig;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.store.shared.SharedPreferencesManager;
import com.briritor.support.utils.DirectoryUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import standin.webapi.WebApiStandIn;

/**
 * The host app's jobs H-01 to H-14 through its own activities, started as the manifest joins them,
 * with the web API stand-in on the address the setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppTest {
    private static final String API_URL = System.getProperty("briritor.api.url", "http://127.0.0.1:8089/");
    private static WebApiStandIn webApi;
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void startWebApi() throws Exception {
        webApi = WebApiStandIn.start(API_URL);
    }

    @AfterClass
    public static void stopWebApi() {
        webApi.stop();
    }

    @Before
    public void setUp() {
        // Cleared before each test too, so the first-run path is what a test sees unless it stores
        // otherwise.
        SharedPreferencesManager.getInstance().clear();
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The state is static, so a finished download from another test class must not carry over.
        DownloadService.setState(DownloadService.DownState.UnStart);
        // An empty catalogue means nothing is due until a test fetches or saves one.
        FirmwareConstant.saveFirmwareDetail(new ArrayList<UpFirewareDto>());
        Constants.currentType = Constants.PalmEnum.GH4;
        FirmwareConstant.clearLocalFirmwareEntity();
        // Firmware files downloaded by earlier tests would count as already fetched.
        for (File f : DirectoryUtil.getFirmwareDir("Palm").listFiles()) {
            f.delete();
        }
    }

    @After
    public void tearDown() {
        driver.closeAll();
        // The preferences and language outlive the test's application; the next one starts anew.
        SharedPreferencesManager.getInstance().clear();
        GlobalConfig.getInstance().setLanguageModel(null);
    }

    /** H-01: the manifest's application starts and points the web API at the configured server. */
    @Test
    public void applicationStartsWithConfiguredServer() {
        assertTrue(AppDriver.app() instanceof HostPalmApplication);
        // The configured URL is used as is when no region has been chosen.
        assertEquals(API_URL, Constants.HOST_URL);
    }

    /** H-02, H-03: first run goes splash, region choice, product pager; later runs skip the choice. */
    @Test
    public void firstRunChoosesRegionThenLaterRunsGoStraightToProducts() {
        Activity splash = driver.launch();
        // The label's text carries spans, so it is read as Spanned.
        Spanned copyright = (Spanned) ((TextView) splash.findViewById(R.id.bottom_label)).getText();
        assertTrue(copyright.toString().startsWith("Copyright"));
        // the first span colours the whole word on the black splash
        assertEquals("Copyright".length(), copyright.getSpanEnd(copyright.getSpans(0, 1, ForegroundColorSpan.class)[0]));
        // Nothing is requested at 1400 ms but the region screen is by 1500 ms, which bounds the
        // splash delay.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(AppDriver.nextStarted());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Activity region = driver.follow();
        assertTrue(region instanceof RegionActivity);
        // Read with default true, so only an explicit false passes: this is the first-run choice,
        // not the settings one.
        assertFalse(region.getIntent().getBooleanExtra("is_setting", true));
        assertTrue(splash.isFinishing());

        ListView list = region.findViewById(R.id.region_list_view);
        // One row per service name.
        assertEquals(RegionItem.getServicename().length, list.getAdapter().getCount());
        // Row 2 stores the US region with country code en.
        list.performItemClick(null, 2, 2);
        RegionItem saved = storedRegion();
        assertEquals(R.string.region_the_us, saved.getInfo());
        assertEquals("en", saved.getCountryCode());
        assertTrue(driver.follow() instanceof MainActivity);
        assertTrue(region.isFinishing());

        // With a region now stored, the next launch goes straight to MainActivity after the same
        // 1.5 s.
        Activity again = driver.launch();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** H-04: the privacy panel needs the box ticked, and once accepted it is not shown again. */
    @Test
    public void privacyPanelIsAcceptedOnce() {
        Activity home = openHome();
        View panel = home.findViewById(R.id.privacy_container);
        Button accept = home.findViewById(R.id.privacy_button);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Disabled until the box is ticked.
        assertFalse(accept.isEnabled());
        home.findViewById(R.id.privacy_check_box).performClick();
        assertTrue(accept.isEnabled());
        accept.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Read with default true, so the stored false shows the panel was accepted.
        assertEquals(false, SharedPreferencesManager.getInstance().getData("sp_key_first_start", true));

        // A new home screen reads the stored flag and keeps the panel gone.
        Activity next = openHome();
        assertEquals(View.GONE, next.findViewById(R.id.privacy_container).getVisibility());
    }

    /** H-04, H-13: the panel's links open the agreement and privacy pages. */
    @Test
    public void privacyPanelLinksOpenThePages() {
        Activity home = openHome();
        TextView content = home.findViewById(R.id.privacy_content_label);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first span opens the agreement page and the second the privacy page; nextStarted
        // takes each intent off the queue.
        links[0].onClick(content);
        Intent agreement = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/web/palm/policy/en/policy.html", agreement.getStringExtra("web_url"));
        links[1].onClick(content);
        assertEquals("file:///android_asset/web/palm/privacy/en/privacy.html", AppDriver.nextStarted().getStringExtra("web_url"));
    }

    /** H-05: the pager starts at the stored product and names each product with its indicator. */
    @Test
    public void pagerShowsEachProduct() {
        // Stored before opening, so the pager starts on page 2, the Palm 2 Pro.
        SharedPreferencesManager.getInstance().putData("sp_key_use_device", 2);
        Activity home = openHome();
        TextView name = home.findViewById(R.id.name_label);
        ViewPager2 pager = home.findViewById(R.id.device_view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Palm 2 Pro", name.getText().toString());
        assertEquals(home.getString(R.string.host_palm_pro_home_slogan), ((TextView) home.findViewById(R.id.slogan_label)).getText().toString());
        assertEquals(3, pager.getAdapter().getItemCount());

        String[] names = {"Palm", "Palm 2", "Palm 2 Pro"};
        int[] indicators = {R.id.indicator_one_icon, R.id.indicator_two_icon, R.id.indicator_three_icon};
        // On each page, only that page's indicator is selected.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            assertEquals(names[page], name.getText().toString());
            for (int i = 0; i < 3; i++) {
                assertEquals(i == page, home.findViewById(indicators[i]).isSelected());
            }
        }
    }

    /** H-06: entering the shown product opens its home screen with the chosen model recorded. */
    @Test
    public void enteringAProductOpensItsHomeScreen() {
        Activity home = openHome();
        ViewPager2 pager = home.findViewById(R.id.device_view_pager);
        String palm = com.briritor.palm.view.home.activity.MainActivity.class.getName();
        String gh4 = com.briritor.gh4.view.home.activity.MainActivity.class.getName();
        // each product records its model, so Palm's media folder is its own
        Constants.currentType = Constants.PalmEnum.GH4_PRO;
        // Starting from GH4_PRO, page 0 must switch the type to GH3, so a type left unchanged
        // fails the assertSame.
        Object[][] pages = {{palm, Constants.PalmEnum.GH3}, {gh4, Constants.PalmEnum.GH4}, {gh4, Constants.PalmEnum.GH4_PRO}};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            home.findViewById(R.id.enter_device_button).performClick();
            // Lets the click's queued work record its intent.
            AppDriver.idle();
            assertEquals(pages[page][0], AppDriver.nextStarted().getComponent().getClassName());
            assertSame(pages[page][1], Constants.currentType);
        }
    }

    /** H-06, H-08: a pending forced firmware keeps the enter button disabled. */
    @Test
    public void forcedFirmwareDisablesEnter() {
        fetchCatalogue();
        // Copied so the force sign can be changed before the list is saved back.
        ArrayList<UpFirewareDto> list = new ArrayList<>(FirmwareConstant.getNeedDownFw());
        assertFalse(list.isEmpty());
        assertTrue(openHome().findViewById(R.id.enter_device_button).isEnabled());
        for (UpFirewareDto dto : list) {
            // Each due entry is marked with force sign "2" and saved, and a new home screen then
            // disables enter.
            dto.setForceSign("2");
        }
        FirmwareConstant.saveFirmwareDetail(list);
        assertFalse(openHome().findViewById(R.id.enter_device_button).isEnabled());
    }

    /** H-07: the splash fetches the firmware catalogue from the web API. */
    @Test
    public void splashFetchesFirmwareCatalogue() {
        // With (3,7) at 200 recorded and the catalogue still empty, nothing is due.
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 7, 200));
        assertTrue(FirmwareConstant.getNeedDownFw().isEmpty());
        fetchCatalogue();
        // After the fetch, the first due file is the first catalogue entry's.
        assertEquals(webApi.firmwareList().getJSONObject(0).getString("fileUrl"), FirmwareConstant.getNeedDownFw().get(0).getFileUrl());
    }

    /** H-08: due firmware shows on the product page, which opens the download details. */
    @Test
    public void dueFirmwareShowsLabelAndOpensDetails() {
        fetchCatalogue();
        Activity home = openHome();
        TextView label = home.findViewById(R.id.firmware_download_label);
        assertEquals(home.getString(R.string.firmware_download_new_hint), label.getText().toString());
        // Resuming home already requests the details screen, and the label click requests it
        // again.
        assertEquals(FirmwareDownloadDetailsActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        label.performClick();
        assertEquals(FirmwareDownloadDetailsActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** H-09: the settings hub shows language and region and each row opens its screen. */
    @Test
    public void settingsHubRowsOpenTheirScreens() {
        Activity settings = openSettings();
        // Defaults after cleared preferences: English and mainland China.
        assertEquals("English", ((TextView) settings.findViewById(R.id.language_content_label)).getText().toString());
        assertEquals(settings.getString(R.string.region_mainland_china), ((TextView) settings.findViewById(R.id.region_content_label)).getText().toString());
        int[] rows = {R.id.language_container, R.id.about_container, R.id.feedback_container, R.id.region_container};
        Class<?>[] screens = {LanguageActivity.class, AboutActivity.class, FeedbackActivity.class, RegionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), AppDriver.nextStarted().getComponent().getClassName());
        }
        assertTrue(settings.isFinishing());
    }

    /** H-10: choosing another language applies its locale, recreates the open screens and shows their texts in it. */
    @Test
    public void languageChangeRecreatesScreensInNewLocale() {
        Activity home = openHome();
        home.findViewById(R.id.setting_button).performClick();
        Activity settings = driver.follow();
        settings.findViewById(R.id.language_container).performClick();
        Activity language = driver.follow();
        ListView list = language.findViewById(R.id.language_list_view);
        // Row 1 is simplified Chinese.
        list.performItemClick(null, 1, 1);
        AppDriver.idle();

        assertTrue(language.isFinishing());
        assertEquals(Locale.SIMPLIFIED_CHINESE, AppDriver.app().getResources().getConfiguration().getLocales().get(0));
        assertNotNull(SharedPreferencesManager.getInstance().getObject("sp_key_language_type", com.briritor.support.language.LanguageModel.class));
        // Each open screen is either already gone or being recreated for the new locale.
        assertTrue(home.isDestroyed() || home.isChangingConfigurations());
        assertTrue(settings.isDestroyed() || settings.isChangingConfigurations());
        // Screens now load the Chinese strings; choosing English again brings the English ones back.
        Activity chinese = openSettings();
        // The same region label, now in Chinese, that reads Mainland China at the end.
        assertEquals("中国大陆", ((TextView) chinese.findViewById(R.id.region_content_label)).getText().toString());
        chinese.findViewById(R.id.language_container).performClick();
        ((ListView) driver.follow().findViewById(R.id.language_list_view)).performItemClick(null, 0, 0);
        AppDriver.idle();
        assertEquals("Mainland China", ((TextView) openSettings().findViewById(R.id.region_content_label)).getText().toString());
    }

    /**
     * H-11: choosing a region in settings switches the server path the app calls (the setting
     * keeps only the machine) and the pages' language folder.
     */
    @Test
    public void regionChangeSwitchesServerAndPages() {
        Activity settings = openSettings();
        settings.findViewById(R.id.region_container).performClick();
        Activity region = driver.follow();
        ListView list = region.findViewById(R.id.region_list_view);
        // Row 23 keeps only the machine of the configured URL and gives no next screen.
        list.performItemClick(null, 23, 23);
        assertTrue(region.isFinishing());
        assertNull(AppDriver.nextStarted());
        assertEquals(URI.create(API_URL).resolve("/").toString(), Constants.HOST_URL);
        assertTrue(com.briritor.host.constant.ComonStaticURL.getPrivacyUrl().contains("/privacy/cn/"));

        // Opened again directly because the first region screen finished.
        region = driver.open(new Intent(AppDriver.app(), RegionActivity.class));
        ((ListView) region.findViewById(R.id.region_list_view)).performItemClick(null, 7, 7);
        // Row 7 adds the /cms-web-interface/ path to the same machine, and home then fetches the
        // firmware details under it.
        assertEquals(URI.create(API_URL).resolve("/cms-web-interface/").toString(), Constants.HOST_URL);
        assertTrue(com.briritor.host.constant.ComonStaticURL.getAgreementUrl().contains("/policy/en/"));
        openHome();
        AppDriver.waitFor(() -> webApi.servedPaths().contains("/cms-web-interface/v3/firmware/getFirmwareDetail"));
    }

    /** H-12: a newer app version is marked and a manual check opens its page. */
    @Test
    public void newerAppVersionIsOffered() {
        Activity settings = openSettings();
        TextView mark = settings.findViewById(R.id.version_check_content_label);
        // The mark appears only after the version check answers, so the test waits for it.
        AppDriver.waitFor(() -> mark.getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.version_check_container).performClick();
        // peek leaves the intent queued for nextStarted to take.
        AppDriver.waitFor(() -> shadowOf(AppDriver.app()).peekNextStartedActivity() != null);
        Intent open = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.example.com/app", open.getDataString());
    }

    /** H-12: the same version is reported as up to date. */
    @Test
    public void sameAppVersionIsUpToDate() {
        // Sets the installed version code to 2, the version treated as current.
        shadowOf(AppDriver.app().getPackageManager()).getInternalMutablePackageInfo(AppDriver.app().getPackageName()).versionCode = 2;
        Activity settings = openSettings();
        settings.findViewById(R.id.version_check_container).performClick();
        // The up-to-date answer arrives as a toast, so the test waits for one.
        AppDriver.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(settings.getString(R.string.host_palm_setting_check_updates_hint), toast.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.version_check_content_label).getVisibility());
        assertNull(AppDriver.nextStarted());
    }

    /** H-13: About shows the version and opens the agreement and privacy pages, which load. */
    @Test
    public void aboutOpensAgreementAndPrivacyPages() {
        Activity about = driver.open(new Intent(AppDriver.app(), AboutActivity.class));
        assertTrue(((TextView) about.findViewById(R.id.setting_title_label)).getText().toString().equals(about.getString(R.string.host_palm_setting_about)));
        String[] pages = {"file:///android_asset/web/palm/policy/en/policy.html", "file:///android_asset/web/palm/privacy/en/privacy.html"};
        int[] rows = {R.id.agreement_container, R.id.privacy_container};
        for (int i = 0; i < 2; i++) {
            about.findViewById(rows[i]).performClick();
            Activity web = driver.follow();
            assertEquals(pages[i], web.getIntent().getStringExtra("web_url"));
            // Gives the WebView 500 ms of looper time to load the page.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            WebView view = web.findViewById(R.id.web_view);
            assertEquals(pages[i], shadowOf(view).getLastLoadedUrl());
            // The page must also exist among the app's assets.
            assertTrue(asset(pages[i]));
            web.findViewById(R.id.return_button).performClick();
            assertTrue(web.isFinishing());
        }
    }

    /** H-14: the feedback page shows its title and closes on return. */
    @Test
    public void feedbackPageShowsAndCloses() {
        Activity settings = openSettings();
        settings.findViewById(R.id.feedback_container).performClick();
        Activity feedback = driver.follow();
        assertEquals(feedback.getString(R.string.host_palm_setting_feedback_title),
                ((TextView) feedback.findViewById(R.id.setting_title_label)).getText().toString());
        feedback.findViewById(R.id.return_button).performClick();
        assertTrue(feedback.isFinishing());
    }

    private Activity openHome() {
        return driver.open(new Intent(AppDriver.app(), MainActivity.class));
    }

    private Activity openSettings() {
        return driver.open(new Intent(AppDriver.app(), PersonSettingActivity.class));
    }

    /** Lets the splash fetch the catalogue, with an old Palm gimbal installed so a file is due. */
    private void fetchCatalogue() {
        // An old Palm gimbal record at 200 makes a catalogue file due, which the wait needs to
        // end.
        FirmwareConstant.saveLocalFirmware(new LocalFirmwareEntity(3, 7, 200));
        Activity splash = driver.launch();
        AppDriver.waitFor(() -> !FirmwareConstant.getNeedDownFw().isEmpty());
        // Finished once the catalogue is in, so the splash starts no further screen for the test.
        splash.finish();
    }

    private static RegionItem storedRegion() {
        // Reads the region the region screen stored under sp_key_service_item_key.
        return (RegionItem) SharedPreferencesManager.getInstance().getObject("sp_key_service_item_key", RegionItem.class);
    }

    private static boolean asset(String url) {
        try {
            // Strips the asset prefix, so a policy page URL opens as
            // web/palm/policy/en/policy.html. Any IOException means the asset is absent.
            AppDriver.app().getAssets().open(url.substring("file:///android_asset/".length())).close();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
