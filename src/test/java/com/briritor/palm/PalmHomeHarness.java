package com.briritor.palm;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.briritor.palm.device.Device;
import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.interfaces.InterfaceManager;
import com.briritor.palm.view.home.activity.MainActivity;
import com.briritor.palm.view.home.model.MainModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.device.DeviceStandIn;

/**
 * Drives palm's home screen under Robolectric: starts the device stand-in (model 7) on the address
 * the app reads, grants storage permissions, starts the real home MainActivity with its fragments
 * as its layout joins them, runs the main looper while links and timers act, and finds fragments
 * and views. Use: {@code PalmHomeHarness h = PalmHomeHarness.start(); ... h.close();}.
 */
public final class PalmHomeHarness {
    public static final String HOST = System.getProperty("briritor.device.host", "127.0.0.1");
    private final ActivityController<MainActivity> controller;

    private PalmHomeHarness(ActivityController<MainActivity> controller) {
        this.controller = controller;
    }

    /** Starts the stand-in (model 7) and the home screen, and waits until camera and gimbal are linked. */
    public static PalmHomeHarness start() throws Exception {
        PalmHomeHarness h = startUnlinked(true);
        h.waitFor(() -> h.model().getCameraState().getValue() == Device.STATE_LINKED
                && h.model().getGimbalState().getValue() == Device.STATE_LINKED
                && DeviceManager.getInstance().getCamera().getBatteryPercent() > 0);
        return h;
    }

    /** Starts the home screen, with (or without) the stand-in running, without waiting for links. */
    public static PalmHomeHarness startUnlinked(boolean withDevice) throws Exception {
        if (withDevice) {
            DeviceStandIn.start(HOST, 7);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        PalmHomeHarness h = new PalmHomeHarness(Robolectric.buildActivity(MainActivity.class).setup());
        h.idle();
        return h;
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** The activity's MainModel, the one its fragments share. */
    public MainModel model() {
        return new ViewModelProvider(activity()).get(MainModel.class);
    }

    /** A fragment of the given class anywhere in the activity's fragment tree (shown or not), or null. */
    public <T extends Fragment> T fragment(Class<T> type) {
        idle();
        return find(activity().getSupportFragmentManager(), type);
    }

    /** The newest shown instance: a container may still hold the one it is replacing. */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            T match = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (match != null && (found == null || match.isVisible() || !found.isVisible())) {
                found = match;
            }
        }
        return found;
    }

    /** The data binding of the fragment's view (its public fields are the views with ids). */
    public static <T extends ViewDataBinding> T binding(Fragment fragment) {
        return DataBindingUtil.getBinding(fragment.requireView());
    }

    /** The view with this id in the given fragment's view. */
    public static <T extends View> T view(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    /**
     * Picks item index in one of the home pickers (WorkModeView, ValuePickerView, ParamPickerView,
     * ScalePickerView) as a finished user gesture: calls its selection listener with (view, index, true).
     */
    public void pick(View picker, int index) {
        try {
            Field f = picker.getClass().getDeclaredField("onSelectedChangedListener");
            f.setAccessible(true);
            Object listener = f.get(picker);
            for (Method m : listener.getClass().getMethods()) {
                if (m.getName().equals("onChanged") && m.getParameterCount() == 3) {
                    m.setAccessible(true);
                    m.invoke(listener, picker, index, true);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        idle();
    }

    /** Clicks the topmost shown view whose text is the given text, in any fragment or dialog; fails if none. */
    public void clickText(String text) {
        View v = findText(text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        click(v);
    }

    /** The topmost shown view whose text is the given text, in any fragment or dialog, or null. */
    public View findText(String text) {
        idle();
        return findText(activity().getSupportFragmentManager(), text);
    }

    /** Searches what lies on top first: later fragments before earlier ones, children (dialogs, popups) before their host. */
    private static View findText(FragmentManager fm, String text) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (!f.isAdded()) {
                continue;
            }
            View v = findText(f.getChildFragmentManager(), text);
            if (v == null && f.getView() != null) {
                v = findText(f.getView(), text);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Text of the latest toast (TipsToast shows a TextView), or null. */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || !(t.getView() instanceof TextView) ? null : ((TextView) t.getView()).getText().toString();
    }

    /** Clicks the view and runs the main looper. */
    public void click(View v) {
        v.performClick();
        idle();
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time and the main looper's clock run together, so links, polls and timers act. */
    public void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs real time and the main looper until the condition holds; fails after 12 s. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 12000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Destroys the home screen (its model deactivates the links) and stops the stand-in. */
    public void close() {
        try {
            if (!activity().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        } finally {
            DeviceManager.getInstance().deactivate();
            InterfaceManager.getInstance().deactivate();
            DeviceStandIn.stop();
            DeviceStandIn.setSoftwareVersion(0);
        }
    }
}
