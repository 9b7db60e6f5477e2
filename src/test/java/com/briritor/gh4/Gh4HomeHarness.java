package com.briritor.gh4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.briritor.firmwaredownload.constant.FirmwareConstant;
import com.briritor.gh4.device.Device;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.interfaces.InterfaceManager;
import com.briritor.gh4.view.home.activity.MainActivity;
import com.briritor.gh4.view.home.activity.window.PlayerFragment;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.player.PlayerView;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;
import com.briritor.support.network.okhttp.utils.MD5Util;
import com.briritor.support.store.shared.Constants;
import com.briritor.support.store.shared.SharedPreferencesManager;
import com.briritor.support.utils.DirectoryUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.device.DeviceStandIn;

/**
 * Drives the Palm 2 / Palm 2 Pro home screen under Robolectric: starts the device stand-in with a
 * model, sets {@link Constants#currentType} as the host does before it opens the screen, starts
 * the real home {@link MainActivity} and waits on the main looper while the links come up.
 */
public final class Gh4HomeHarness {

    private ActivityController<MainActivity> controller;
    private Surface surface;

    /** Starts the stand-in as model (8 Palm 2, 9/10 Pro) and opens the home screen as type. */
    public MainActivity start(int model, Constants.PalmEnum type) throws Exception {
        for (int tries = 0; model > 0 && !DeviceStandIn.isRunning(); tries++) {
            try {
                DeviceStandIn.start(System.getProperty("briritor.device.host"), model);
            } catch (BindException e) {
                // the previous test's listeners may take a moment to let their ports go
                if (tries > 30) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        Constants.currentType = type;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Opens the home screen as type and waits until camera and gimbal are linked and the camera's
     * settings of its work mode are read.
     */
    public MainActivity startLinked(int model, Constants.PalmEnum type) throws Exception {
        MainActivity activity = start(model, type);
        assertTrue("camera and gimbal link", waitFor(() -> Integer.valueOf(2).equals(mainModel().getCameraState().getValue())
                && Integer.valueOf(2).equals(mainModel().getGimbalState().getValue())
                && mainModel().getCurSettings().getValue() != null && mainModel().getCurSettings().getValue().size() > 0, 10000));
        return activity;
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** The screen's MainModel, the one its fragments share. */
    public MainModel mainModel() {
        return new ViewModelProvider(activity()).get(MainModel.class);
    }

    /** Closes the screen, the links and the stand-in. */
    public void stop() {
        if (controller != null) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
            controller = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        DeviceManager.getInstance().deactivate();
        InterfaceManager.getInstance().deactivate();
        try {
            // the devices stop on their own threads; the next test finds them unlinked
            DeviceStandIn.await(() -> DeviceManager.getInstance().getCamera().getState() != Device.STATE_LINKED
                    && DeviceManager.getInstance().getGimbal().getState() != Device.STATE_LINKED, 3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        DeviceStandIn.stop();
        DeviceStandIn.setSoftwareVersion(0);
        // the preferences manager and the update flag are static: no offer outlives its test
        SharedPreferencesManager.getInstance().saveObject("sp_key_update_fw", new ArrayList<UpFirewareDto>());
        FirmwareConstant.checkUpdate = true;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock move on by ms. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper every 50 ms (real time) until condition holds or timeoutMs passes. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** The fragment of type found anywhere under the activity (child managers included), or null. */
    public <T extends Fragment> T fragment(Class<T> type) {
        return find(activity().getSupportFragmentManager(), type);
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

    /** The view with id inside the fragment of type (fails when either is missing). */
    public <T extends View> T view(Class<? extends Fragment> type, int id) {
        Fragment f = fragment(type);
        if (f == null || f.getView() == null) {
            throw new AssertionError("no view for " + type.getSimpleName());
        }
        T v = f.getView().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " in " + type.getSimpleName());
        }
        return v;
    }

    /**
     * Gives the live-view player its drawing surface, as the window does once shown (Robolectric's
     * holder has none), and waits until the player plays.
     */
    public void surfaceReady() throws InterruptedException {
        PlayerView player = view(PlayerFragment.class, R.id.player_view);
        SurfaceView surfaceView = player.findViewById(com.briritor.player.R.id.surface_view);
        surface = new Surface(new SurfaceTexture(false));
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue("player plays", waitFor(player::isPlaying, 5000));
    }

    /** One finger event (action) on view at x, y (view coordinates), then idles the main looper. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    /** A finger tap (down and up) on view at x, y. */
    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Taps a picker at points from its left to its right edge (halfway down), then from its top
     * to its bottom, until condition holds, as a user tries the values; false when none gives it.
     */
    public static boolean tapAcross(View picker, BooleanSupplier condition) throws InterruptedException {
        for (int i = 1; i < 40; i++) {
            float f = (i % 20) / 20f;
            tap(picker, i < 20 ? picker.getWidth() * f : picker.getWidth() / 2f,
                    i < 20 ? picker.getHeight() / 2f : picker.getHeight() * f);
            for (int frame = 0; i != 20 && frame < 10; frame++) {
                // a frame: pickers that roll to the tapped item move in computeScroll, which the
                // parent's drawing calls
                idleFor(50);
                ((View) picker.getParent()).draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
                if (condition.getAsBoolean()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks a view and idles the main looper. */
    public static void click(View view) {
        assertTrue("clickable " + view, view.performClick());
        idle();
    }

    /** The dialog fragments now shown anywhere on the screen (TipsDialog shows through them). */
    public List<DialogFragment> dialogs() {
        List<DialogFragment> out = new ArrayList<>();
        collectDialogs(activity().getSupportFragmentManager(), out);
        return out;
    }

    private static void collectDialogs(FragmentManager manager, List<DialogFragment> out) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                out.add((DialogFragment) f);
            }
            if (f.isAdded()) {
                collectDialogs(f.getChildFragmentManager(), out);
            }
        }
    }

    /** Clicks the view showing text in the top-most open dialog; fails when there is none. */
    public void clickDialogButton(String text) {
        List<DialogFragment> open = dialogs();
        if (open.isEmpty()) {
            throw new AssertionError("no dialog open");
        }
        View button = withText(open.get(open.size() - 1).getView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(open.get(open.size() - 1).getView()));
        }
        click(button);
    }

    /** The view under view (itself included) that shows text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All texts of the TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Text of the latest toast (TipsToast shows a TextView), or null. */
    public static String lastToast() {
        if (ShadowToast.getLatestToast() == null || !(ShadowToast.getLatestToast().getView() instanceof TextView)) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Leaves a downloaded firmware as the firmware module does (the chosen list in shared
     * preferences and the file in the firmware directory), so the device is offered an update to
     * logicVersion; forceSign "0" normal, "2" forced.
     */
    public static void offerFirmware(int type, int model, long logicVersion, String forceSign) throws Exception {
        String name = "fw-" + type + "-" + model + ".bin";
        File file = new File(DirectoryUtil.getFirmwareDir("Palm"), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("firmware " + name).getBytes(StandardCharsets.UTF_8));
        UpFirewareDto dto = new UpFirewareDto();
        dto.setType(type);
        dto.setModel(model);
        dto.setLogicVersion(logicVersion);
        dto.setForceSign(forceSign);
        dto.setSysName(name);
        dto.setFileEncode(MD5Util.getFileMD5String(file));
        dto.setFileSize(file.length());
        List<UpFirewareDto> list = SharedPreferencesManager.getInstance().getListObject("sp_key_update_fw", UpFirewareDto.class);
        list = list == null ? new ArrayList<>() : new ArrayList<>(list);
        list.add(dto);
        SharedPreferencesManager.getInstance().saveObject("sp_key_update_fw", list);
    }

    /** The app's string for resId, formatted with args. */
    public static String string(int resId, Object... args) {
        return RuntimeEnvironment.getApplication().getString(resId, args);
    }
}
