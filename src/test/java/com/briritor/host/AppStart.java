package com.briritor.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.briritor.firmwaredownload.databinding.FirmwareDownloadDetailsActivityBinding;
import com.briritor.firmwaredownload.service.DownloadService;
import com.briritor.host.palm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.device.DeviceStandIn;
import standin.webapi.WebApiStandIn;

/**
 * Starts the app from its launcher activity with the device and web API stand-ins running on the
 * addresses the settings name, follows the app's own buttons through its screens and leaves a PNG
 * of each screen reached in screens/. Not a test (its name does not end in Test): run it with
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Both addresses come from system properties, with loopback defaults.
     */
    private static final String DEVICE_HOST = System.getProperty("briritor.device.host", "127.0.0.1");
    private static final String API_URL = System.getProperty("briritor.api.url", "http://127.0.0.1:8089/");
    /**
     * Relative to the working directory the run starts in.
     */
    private final File screens = new File("screens");
    private final AppDriver driver = new AppDriver();
    private WebApiStandIn webApi;
    /**
     * Counts shots so each file name gets a two-digit prefix in the order taken.
     */
    private int shot;
    private final List<String> failures = new ArrayList<>();

    @Before
    public void startStandIns() throws Exception {
        webApi = WebApiStandIn.start(API_URL);
        // Starts as model 7; enterProduct restarts it as each product's model.
        DeviceStandIn.start(DEVICE_HOST, 7);
        // Both storage permissions are held before the app starts.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopStandIns() {
        driver.closeAll();
        DeviceStandIn.stop();
        webApi.stop();
    }

    @Test
    public void start() throws Exception {
        Activity splash = driver.launch();
        shoot(splash, "splash");
        // The splash requests the next screen between 1400 and 1500 ms, as HostAppTest pins down,
        // so 1500 ms is enough.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        Activity region = driver.follow();
        shoot(region, "region-first-run");
        ListView regions = region.findViewById(R.id.region_list_view);
        // Row 2, which HostAppTest shows stores the US region with country code en.
        regions.performItemClick(null, 2, 2);

        Activity home = driver.follow();
        shoot(home, "privacy-panel");
        // Ticking the box is what enables the accept button.
        home.findViewById(R.id.privacy_check_box).performClick();
        home.findViewById(R.id.privacy_button).performClick();
        ViewPager2 pager = home.findViewById(R.id.device_view_pager);
        String[] products = {"palm", "palm2", "palm2pro"};
        for (int page = 0; page < products.length; page++) {
            // Without smooth scrolling, the page is current at once for the shot.
            pager.setCurrentItem(page, false);
            shoot(home, "products-" + products[page]);
        }

        // Paired by index with products: palm is 7, palm2 is 8, palm2pro is 9.
        int[] models = {7, 8, 9};
        for (int page = 0; page < products.length; page++) {
            enterProduct(home, pager, page, products[page], models[page], false);
        }
        // Back on the product page, the firmware the products reported as old is offered.
        step("firmware download", () -> {
            // Resuming home makes it ask for the firmware details screen, which follow then opens.
            driver.returnTo(home);
            Activity details = driver.follow();
            shoot(details, "firmware-details");
            ((FirmwareDownloadDetailsActivityBinding) DataBindingUtil.getBinding(content(details))).downloadButton.performClick();
            Activity download = driver.follow();
            // Robolectric only records service requests, so DownloadService is started here, and
            // the download may take up to 60 s.
            AppDriver.runStartedServices();
            AppDriver.waitFor(() -> DownloadService.getState() == DownloadService.DownState.Finish, 60000);
            shoot(download, "firmware-download");
            download.finish();
            // The download screen is finished first so home is resumed on top.
            driver.returnTo(home);
            shoot(home, "products-firmware-ready");
        });
        for (int page = 0; page < products.length; page++) {
            // Second pass, with the firmware now downloaded, goes through showUpdate.
            enterProduct(home, pager, page, products[page], models[page], true);
        }

        home.findViewById(R.id.setting_button).performClick();
        Activity settings = driver.follow();
        shoot(settings, "settings");
        settings.findViewById(R.id.language_container).performClick();
        Activity language = driver.follow();
        shoot(language, "settings-language");
        // Finished so the settings screen is the one clicked next.
        language.finish();
        settings.findViewById(R.id.about_container).performClick();
        Activity about = driver.follow();
        shoot(about, "settings-about");
        about.findViewById(R.id.agreement_container).performClick();
        Activity agreement = driver.follow();
        // Gives the web page 500 ms of looper time to load before the shot.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        shoot(agreement, "settings-agreement");
        // The about screen is still alive under the agreement page, so its privacy row can be
        // clicked directly.
        about.findViewById(R.id.privacy_container).performClick();
        Activity privacy = driver.follow();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        shoot(privacy, "settings-privacy");
        settings.findViewById(R.id.feedback_container).performClick();
        shoot(driver.follow(), "settings-feedback");
        settings.findViewById(R.id.region_container).performClick();
        shoot(driver.follow(), "settings-region");
        // Lists every step that failed, so one run reports all broken screens.
        assertTrue("screens that failed: " + failures, failures.isEmpty());
    }

    /**
     * Enters the product on the given page with the device stand-in answering as its model, then
     * opens its story and gallery screens from the home screen's buttons. A screen that fails is
     * noted and the walk goes on; the notes fail the run at the end.
     */
    private void enterProduct(Activity home, ViewPager2 pager, int page, String name, int model, boolean update) throws Exception {
        // Firmware older than the catalogue's, so the home screen offers the update.
        DeviceStandIn.setSoftwareVersion(100);
        // Retried because the previous product's device may still hold its ports.
        startDevice(model);
        pager.setCurrentItem(page, false);
        home.findViewById(R.id.enter_device_button).performClick();
        // Lets the click's queued work start the product screen before follow reads it.
        AppDriver.idle();
        Activity product = driver.follow();
        if (!update) {
            showHomeStoryAndGallery(product, name);
        } else {
            showUpdate(product, name);
        }
        product.finish();
        // Half a second of real and looper time for the product screen to close down.
        step(name + " close", () -> AppDriver.settle(500));
    }

    private void showHomeStoryAndGallery(Activity product, String name) {
        step(name + " home", () -> {
            // Three seconds of real time for the product's home to fill from the device.
            AppDriver.settle(3000);
            shoot(product, name + "-home");
        });
        // Paired by index with the screen names below.
        int[] buttons = {R.id.story_button, R.id.meida_button};
        String[] screens = {"story", "gallery"};
        for (int i = 0; i < buttons.length; i++) {
            int button = buttons[i];
            String screen = name + "-" + screens[i];
            step(screen, () -> {
                product.findViewById(button).performClick();
                Activity next = driver.follow();
                try {
                    AppDriver.settle(1500);
                    shoot(next, screen);
                } finally {
                    next.finish();
                    AppDriver.idle();
                }
            });
        }
    }

    /**
     * Once the firmware is downloaded: the home screen's setting button, its device page and that
     * page's update button, which opens the update screen.
     */
    private void showUpdate(Activity product, String name) {
        step(name + "-update", () -> {
            AppDriver.settle(3000);
            product.findViewById(R.id.setting_button).performClick();
            AppDriver.settle(500);
            product.findViewById(R.id.device_view).performClick();
            AppDriver.settle(1000);
            shoot(product, name + "-device-settings");
            // The update button has no id, so it is found through the shown fragment's data
            // binding.
            View update = boundView(((FragmentActivity) product).getSupportFragmentManager(), "updateButton");
            AppDriver.waitFor(update::isShown);
            update.performClick();
            Activity next = driver.follow();
            try {
                AppDriver.settle(1000);
                shoot(next, name + "-update");
            } finally {
                next.finish();
                AppDriver.idle();
            }
        });
    }

    /** Starts the device stand-in as the model, waiting while the last one's ports close. */
    private static void startDevice(int model) throws Exception {
        // Tries 41 times, 250 ms apart, which is about 10 s, and then rethrows the last
        // BindException.
        for (int attempt = 0; ; attempt++) {
            try {
                DeviceStandIn.start(DEVICE_HOST, model);
                return;
            } catch (java.net.BindException e) {
                if (attempt == 40) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
    }

    private static View content(Activity activity) {
        // The first child of the content frame is the layout root whose binding DataBindingUtil
        // holds.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The view a shown fragment's binding holds under the field name (the layout gives it no id). */
    private static View boundView(FragmentManager manager, String field) throws Exception {
        // Depth first over fragments and their child fragments. It returns the first visible
        // fragment's binding field with that public name, or null if there is none.
        for (Fragment f : manager.getFragments()) {
            // Fragments without a view have no binding, but their children are still searched.
            ViewDataBinding binding = f.getView() == null ? null : DataBindingUtil.getBinding(f.getView());
            if (binding != null && f.isVisible()) {
                try {
                    return (View) binding.getClass().getField(field).get(binding);
                } catch (NoSuchFieldException e) {
                    // not this fragment
                }
            }
            View inner = boundView(f.getChildFragmentManager(), field);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private interface Step {
        void run() throws Exception;
    }

    private void step(String what, Step step) {
        try {
            step.run();
        } catch (Throwable e) {
            failures.add(what + ": " + e);
            e.printStackTrace();
        }
    }

    private void shoot(Activity activity, String name) throws Exception {
        // For example, the third shot named splash is saved as 03-splash.png.
        AppDriver.shoot(activity, screens, String.format("%02d-%s", ++shot, name));
    }
}
