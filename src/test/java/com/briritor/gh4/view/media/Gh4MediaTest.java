package com.briritor.gh4.view.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.briritor.gh4.R;
import com.briritor.gh4.constant.Module;
import com.briritor.gh4.device.DeviceManager;
import com.briritor.gh4.interfaces.InterfaceManager;
import com.briritor.gh4.media.DownloadTask;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.view.media.activity.EditFragment;
import com.briritor.gh4.view.media.activity.MainActivity;
import com.briritor.gh4.view.media.activity.PagedFragment;
import com.briritor.gh4.view.media.activity.PlayerFragment;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.player.PlayerView;
import com.briritor.support.store.shared.Constants;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.android.controller.ActivityController;

import standin.device.DeviceStandIn;

/** Gallery jobs G-35..G-45 on the real gh4 media screen against the device stand-in (Palm 2). */
@RunWith(RobolectricTestRunner.class)
public class Gh4MediaTest {
    private ActivityController<MainActivity> controller;
    private MainModel model;

    @Before
    public void setUp() throws Exception {
        // The static palm type is set first, before any manager or activity below runs.
        Constants.currentType = Constants.PalmEnum.GH4;
        // Storage permissions are granted on the application shadow before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DeviceStandIn.start(InterfaceManager.IP_ADRESS, 8);
        // What the gh4 home MainModel activates before it opens the gallery.
        InterfaceManager.getInstance().activate();
        DeviceManager.getInstance().activate();
        MediaManager.getInstance().activate();
        TemplateManager.getInstance().activate();
        // setup() takes the activity through create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Uses the activity as the owner, so this is the same MainModel instance any other lookup
        // with that owner returns.
        model = new ViewModelProvider(controller.get()).get(MainModel.class);
        // Seven items means the list has synced; if that never happens, waitFor throws after 15 s
        // and the test fails in setup.
        waitFor(() -> count() == 7);
    }

    @After
    public void tearDown() {
        // The activity is destroyed first, then the managers are deactivated in the reverse of
        // their activation order.
        controller.pause().stop().destroy();
        TemplateManager.getInstance().deactivate();
        MediaManager.getInstance().deactivate();
        DeviceManager.getInstance().deactivate();
        InterfaceManager.getInstance().deactivate();
        DeviceStandIn.stop();
        // The pause is reset to 0 so a delay set by the leave-during-download test cannot slow the
        // next test.
        DeviceStandIn.setMediaPause(0);
    }

    private int count() {
        MediaManager.DataSource source = model.getMediaDataSource().getValue();
        // Returns -1 while the data source is still null, so conditions such as count() == 7 keep
        // polling instead of throwing.
        return source == null ? -1 : source.getItemCount();
    }

    private MediaManager.Item item(int position) {
        // Assumes the data source is set, which callers ensure by waiting on count() first.
        return model.getMediaDataSource().getValue().getItem(position);
    }

    private Fragment content() {
        // Tests use the fragment in content_container to tell whether the grid, pager, editor or
        // player is showing.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.content_container);
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    /** A view of the grouped screen's own bars (grid headers reuse some ids). */
    private View bar(int container, int id) {
        // Searching only inside the container's subtree skips grid headers that reuse the same
        // ids.
        return view(container).findViewById(id);
    }

    private static void waitFor(BooleanSupplier condition) {
        // All waits in this class share a fixed 15000 ms deadline.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Robolectric's main looper is paused, so this runs UI work due within 20 ms; the
            // sleep below gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so a condition that turns true on the
            // last pass still returns.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked because the helper declares no exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Filters the grid by a type label and waits for the count of items shown. */
    private void filter(int typeLabel, int expected) {
        view(typeLabel).performClick();
        // Both the count and media state 1 must hold at once before the filter counts as done.
        waitFor(() -> count() == expected && model.getMediaState().getValue() == 1);
    }

    /** Filters the grid by a type label that matches one item and opens it in the pager. */
    private MediaManager.Item openFirst(int typeLabel) {
        filter(typeLabel, 1);
        // Grid positions run one ahead of item indexes: clicking position 1 opens item(0), and the
        // pager test's position 2 opens item(1).
        clickChild(1);
        waitFor(() -> content() instanceof PagedFragment);
        return item(0);
    }

    private void clickChild(int position) {
        RecyclerView grid = (RecyclerView) view(R.id.items_view);
        // findViewHolderForAdapterPosition returns null until that position is laid out, so the
        // click waits for it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The main looper is idled so work posted by the click handler runs before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks button index of the TipsDialog on top. */
    private static void clickDialogButton(int index) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.button_container);
        List<View> found = new ArrayList<>();
        // Only Button children are kept, so index counts buttons and skips any other views in the
        // container.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button) {
                found.add(buttons.getChildAt(i));
            }
        }
        // An index past the number of buttons throws IndexOutOfBoundsException.
        found.get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** G-36, G-41, G-42: "story videos" filter, stitch the story's pieces, edit and save it. */
    @Test
    public void storyIsStitchedWithItsTemplateEditedAndSaved() {
        MediaManager.Item story = openFirst(R.id.type_video_story_label);
        assertEquals(MainModel.SELECT_TYPE_VIDEO_STORY, (int) model.getSelectType().getValue());
        // Story videos are expected to be item type 8.
        assertEquals(8, story.getType());

        // In the pager, download opens the editor after exactly one getshortlist request, with the
        // "SUMMER" template and an existing edit file.
        view(R.id.download_button).performClick();
        waitFor(() -> content() instanceof EditFragment);
        assertEquals(1, DeviceStandIn.cgiReceived("getshortlist"));
        assertEquals("SUMMER", model.getTemplate().getTheme());
        assertTrue(new File(model.getEditFile()).isFile());

        view(R.id.save_button).performClick();
        // Saving returns to the pager and brings the story to source state 6, with its file
        // written directly under Module.MEDIA_DIR.
        waitFor(() -> content() instanceof PagedFragment && story.getSourceState() == 6);
        File saved = new File(story.getSourceLocalPath());
        assertTrue(saved.isFile());
        assertEquals(Module.MEDIA_DIR, saved.getParentFile());
    }

    /** G-35, G-37: the synced list, two photos selected and downloaded into DCIM/GH4. */
    @Test
    public void selectedPhotosDownloadIntoTheModuleMediaFolder() {
        assertEquals(DeviceStandIn.files().size(), count());
        filter(R.id.type_photo_normal_label, 2);
        // Select mode makes the cell clicks below mark items instead of opening the pager.
        bar(R.id.title_view, R.id.select_button).performClick();
        clickChild(1);
        clickChild(2);
        bar(R.id.buttons_container, R.id.download_button).performClick();
        // Both selected photos must reach source state 6 before their local files are checked.
        waitFor(() -> item(0).getSourceState() == 6 && item(1).getSourceState() == 6);
        for (int i = 0; i < 2; i++) {
            File local = new File(item(i).getSourceLocalPath());
            assertTrue(local.isFile());
            assertEquals(Module.MEDIA_DIR, local.getParentFile());
        }
    }

    /** G-38: a selected photo is deleted on the camera after the confirm dialog. */
    @Test
    public void confirmedDeleteRemovesTheFileOnTheCamera() {
        filter(R.id.type_photo_normal_label, 2);
        String path = item(0).getPath();
        bar(R.id.title_view, R.id.select_button).performClick();
        clickChild(1);
        bar(R.id.buttons_container, R.id.delete_button).performClick();
        clickDialogButton(1);
        waitFor(() -> count() == 1);
        assertTrue(!DeviceStandIn.files().contains(path));
    }

    /** G-39, G-43: the pager shows the tapped photo; the star sets and clears the camera's favourite. */
    @Test
    public void pagerFavouriteTogglesOnTheCamera() {
        filter(R.id.type_photo_normal_label, 2);
        clickChild(2);
        waitFor(() -> content() instanceof PagedFragment);
        // Clicking grid position 2 opens the pager on page 1, which shows item(1), a type 1 photo.
        assertEquals(1, ((ViewPager2) view(R.id.items_view)).getCurrentItem());
        MediaManager.Item photo = item(1);
        assertEquals(1, photo.getType());
        view(R.id.collected_button).performClick();
        // The wait needs both the item's flag and the star's selected state before the camera side
        // is checked.
        waitFor(() -> photo.isCollected() && view(R.id.collected_button).isSelected());
        assertTrue(DeviceStandIn.isFavorite(photo.getPath()));
        view(R.id.collected_button).performClick();
        waitFor(() -> !photo.isCollected());
        assertTrue(!DeviceStandIn.isFavorite(photo.getPath()));
    }

    /** G-40: the panorama's pieces are fetched and stitched natively into DCIM/GH4. */
    @Test
    public void panoramaIsStitchedFromItsPieces() {
        MediaManager.Item pano = openFirst(R.id.type_photo_panorama_label);
        view(R.id.download_button).performClick();
        waitFor(() -> pano.getSourceState() == 6);
        // Exactly one getpanolist request is expected, and the stitched output must be non-empty.
        assertEquals(1, DeviceStandIn.cgiReceived("getpanolist"));
        assertTrue(new File(pano.getSourceLocalPath()).length() > 0);
    }

    /** G-44: a video not on the phone plays from the camera's .LRV preview. */
    @Test
    public void videoPlaysTheRemotePreview() {
        MediaManager.Item video = openFirst(R.id.type_video_normal_label);
        view(R.id.play_button).performClick();
        waitFor(() -> content() instanceof PlayerFragment);
        PlayerView player = (PlayerView) view(R.id.player_view);
        // Robolectric's surface holder has no Surface; the created callback gets one that has.
        SurfaceView surfaceView = player.findViewById(com.briritor.player.R.id.surface_view);
        // This holder returns a Surface backed by a SurfaceTexture from getSurface.
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(false));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // surfaceCreated is called with that holder on every callback the player registered, and
        // then the player is polled until it plays.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitFor(player::isPlaying);
        // The player's URI must be the item's remote path, ending in ".LRV".
        assertEquals(video.getSourceRemotePath(), player.getUri());
        assertTrue(player.getUri().endsWith(".LRV"));
    }

    /** G-37: a server that ignores Range answers a resumed download with the whole file (200). */
    @Test
    public void resumedDownloadAnsweredWithTheWholeFileIsNotCorrupted() throws Exception {
        // Each byte is i * 31 truncated to a byte (index 9 gives 279, stored as 23), so a shifted
        // or repeated range makes the arrays differ.
        byte[] data = new byte[300000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        // Port 0 picks a free port, read back later through getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress(InterfaceManager.IP_ADRESS, 0), 0);
        server.createContext("/", ex -> {
            // Every request gets status 200 and the full body, whatever Range header it carries.
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        });
        server.start();
        try {
            File file = File.createTempFile("resume", ".JPG");
            // The first 1000 bytes are written in advance, so the task starts with a partial file
            // to resume.
            Files.write(file.toPath(), Arrays.copyOf(data, 1000));
            DownloadTask task = DownloadTask.newBuilder().identifier(1).localPath(file.getPath())
                    .remotePath("http://" + InterfaceManager.IP_ADRESS + ":" + server.getAddress().getPort() + "/a.JPG")
                    .build();
            task.start();
            waitFor(() -> task.getState() == DownloadTask.STATE_FINISH);
            task.stop();
            // The file must equal data exactly, not the 1000-byte prefix followed by the whole
            // body.
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }

    /** G-45: leaving while a download runs asks first; confirming stops the download and leaves. */
    @Test
    public void leavingDuringADownloadAsksAndStopsIt() {
        // A 5000 ms media pause keeps the download running while the return button is pressed.
        DeviceStandIn.setMediaPause(5000);
        filter(R.id.type_photo_normal_label, 2);
        MediaManager.Item photo = item(0);
        bar(R.id.title_view, R.id.select_button).performClick();
        clickChild(1);
        bar(R.id.buttons_container, R.id.download_button).performClick();
        waitFor(() -> model.getDownloadRunningsCount().getValue() > 0);
        bar(R.id.title_view, R.id.return_button).performClick();
        // Return alone must not finish the activity, because a dialog has to ask first.
        assertTrue(!controller.get().isFinishing());
        clickDialogButton(1);
        assertTrue(controller.get().isFinishing());
        // Once the photo leaves source states 2 and 3, it must not be in state 6, meaning the
        // download ended without completing.
        waitFor(() -> photo.getSourceState() != 2 && photo.getSourceState() != 3);
        assertTrue(photo.getSourceState() != 6);
    }
}
