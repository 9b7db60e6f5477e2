package com.briritor.palm.view.media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.briritor.palm.device.DeviceManager;
import com.briritor.palm.interfaces.InterfaceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.device.DeviceStandIn;

/**
 * Drives palm's screens under Robolectric for the story, media and update job tests: starts the
 * device stand-in as model 7, opens activities with the intents the app builds, waits on the main
 * looper and clicks dialog buttons.
 */
public final class PalmDriver {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Starts the stand-in as a Palm and grants the storage permissions. */
    public PalmDriver() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            try {
                DeviceStandIn.start(System.getProperty("briritor.device.host"), 7);
                break;
            } catch (java.net.BindException e) {
                // the ports of the previous test's stand-in are not free yet
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the home screen and waits until the camera and the gimbal are linked. */
    public com.briritor.palm.view.home.activity.MainActivity home() throws Exception {
        com.briritor.palm.view.home.activity.MainActivity home =
                open(new Intent(RuntimeEnvironment.getApplication(), com.briritor.palm.view.home.activity.MainActivity.class));
        assertTrue("linked", waitFor(() -> DeviceManager.getInstance().getCamera().getState() == 2
                && DeviceManager.getInstance().getGimbal().getState() == 2, 10000));
        return home;
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the next activity the app started. */
    public <T extends Activity> T follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        return open(next);
    }

    public static <T extends ViewModel> T model(FragmentActivity activity, Class<T> type) {
        return new ViewModelProvider(activity).get(type);
    }

    /** Closes the screens, the links and the stand-in. */
    public void stop() {
        try {
            for (int i = controllers.size() - 1; i >= 0; i--) {
                try {
                    controllers.get(i).pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already finished by the app
                }
            }
            DeviceManager.getInstance().deactivate();
            InterfaceManager.getInstance().deactivate();
        } finally {
            DeviceStandIn.stop();
            DeviceStandIn.setSoftwareVersion(0);
            DeviceStandIn.setUpdateModules(4);
            DeviceStandIn.setMediaPause(0);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper every 50 ms (real time) until condition holds or timeoutMs passes. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    public static void click(View view) {
        assertTrue("clickable " + view, view.performClick());
        idle();
    }

    /** The fragment of type found anywhere under the activity, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The data binding of the fragment of type shown under the activity. */
    @SuppressWarnings("unchecked")
    public static <B extends ViewDataBinding> B binding(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment f = fragment(activity, type);
        assertNotNull(type.getSimpleName() + " shown", f);
        return (B) DataBindingUtil.getBinding(f.getView());
    }

    /** The data binding the activity set as its content. */
    @SuppressWarnings("unchecked")
    public static <B extends ViewDataBinding> B binding(Activity activity) {
        return (B) DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Clicks the button of the showing dialog (TipsDialog) whose text is the string textId. */
    public static void clickDialogButton(FragmentActivity activity, int textId) {
        Button b = dialogButton(activity, textId);
        assertNotNull("dialog button " + activity.getString(textId), b);
        click(b);
    }

    /** The button of a showing dialog whose text is the string textId, or null. */
    public static Button dialogButton(FragmentActivity activity, int textId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                Button b = button(f.getView(), activity.getString(textId));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = button(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
