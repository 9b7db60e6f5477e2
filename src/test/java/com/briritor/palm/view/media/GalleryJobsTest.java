/*
 * Runs the gallery jobs end to end under Robolectric. Each test builds a PalmDriver, opens home,
 * taps the media button and follows the gallery it starts, then waits until the data source holds
 * seven items and the media state reads 1. Tests reach views through the grid and pager fragment
 * bindings, pick items with first, and select or open them with tap and page. Results are judged
 * from MainModel, Item state, files on disk and what DeviceStandIn received. tearDown stops the
 * driver, resets the video notice setting and empties the media and cache folders, so no test sees
 * another test's downloads.
 */
package com.briritor.palm.view.media;

import static com.briritor.palm.view.media.PalmDriver.click;
import static com.briritor.palm.view.media.PalmDriver.clickDialogButton;
import static com.briritor.palm.view.media.PalmDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.constant.Module;
import com.briritor.palm.databinding.PalmMediaGroupedFragmentBinding;
import com.briritor.palm.databinding.PalmMediaPagedFragmentBinding;
import com.briritor.palm.databinding.PalmMediaPlayerFragmentBinding;
import com.briritor.palm.media.MediaManager;
import com.briritor.palm.media.MediaManager.Item;
import com.briritor.palm.view.media.activity.GroupedFragment;
import com.briritor.palm.view.media.activity.MainActivity;
import com.briritor.palm.view.media.activity.PagedFragment;
import com.briritor.palm.view.media.activity.PlayerFragment;
import com.briritor.palm.view.media.model.MainModel;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.device.DeviceStandIn;

/** Gallery jobs P-23 and P-32 to P-40, opened from home against the Palm stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    /**
     * Created fresh in openGallery for each test and stopped in tearDown; gallery and model are
     * both obtained through it.
     */
    private PalmDriver driver;
    private MainActivity gallery;
    private MainModel model;

    @Before
    public void openGallery() throws Exception {
        driver = new PalmDriver();
        com.briritor.palm.view.home.activity.MainActivity home = driver.home();
        // The click only records the start intent; follow takes that intent and opens it as a real
        // activity.
        click(home.findViewById(R.id.meida_button));
        gallery = driver.follow();
        model = PalmDriver.model(gallery, MainModel.class);
        // Seven matches the per-type counts checked in the first test (2+1+1+1+2 = 7). The list
        // must be synced before any test touches it, and the 10000 ms is real time, since waitFor
        // sleeps between looper steps.
        assertTrue("synced", waitFor(() -> source().getItemCount() == 7
                && Integer.valueOf(1).equals(model.getMediaState().getValue()), 10000));
    }

    @After
    public void tearDown() {
        driver.stop();
        // Reset after every test so the video notice state one test leaves does not carry into the
        // next one, where selectedFilesDownloadToThePhone expects the notice dialog.
        Configure.setting.setContainVideoNotTips(false);
        // downloads and their caches stay in the same folders for the whole class: each test starts without them
        clear(Module.MEDIA_DIR);
        clear(Module.MEDIA_CACHE_DIR);
    }

    /**
     * Deletes everything under dir depth first but keeps dir itself. A null dir, a plain file or
     * an unreadable folder gets null from listFiles, which ends the recursion; a failed delete is
     * ignored.
     */
    private static void clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Empties subfolders first, since File.delete removes a folder only when it is
                // empty.
                clear(f);
                f.delete();
            }
        }
    }

    /**
     * Read on each call so checks see the LiveData's current value, not one captured before a
     * filter or delete.
     */
    private MediaManager.DataSource source() {
        return model.getMediaDataSource().getValue();
    }

    /**
     * Fails the test if no GroupedFragment is attached under the gallery.
     */
    private PalmMediaGroupedFragmentBinding grid() {
        return PalmDriver.binding(gallery, GroupedFragment.class);
    }

    private PalmMediaPagedFragmentBinding pager() {
        return PalmDriver.binding(gallery, PagedFragment.class);
    }

    /**
     * Returns the item of the given type at the lowest position in the current list, so repeated
     * calls give the same item while the list is unchanged; with no such item the test fails.
     */
    private Item first(int type) {
        for (int i = 0; i < source().getItemCount(); i++) {
            if (source().getItem(i).getType() == type) {
                return source().getItem(i);
            }
        }
        throw new AssertionError("no item of type " + type);
    }

    /** Taps the grid cell of item. */
    private void tap(Item item) {
        // The adapter flattens groups into one position list of headers, children and footers.
        // This walks that list to find the child row whose group and index within the group equal
        // the item's grouped position.
        RecyclerView list = grid().itemsView;
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) list.getAdapter();
        MediaManager.DataSource.Position p = source().getGroupedPosition(item);
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            int group = adapter.getGroupPositionForPosition(pos);
            if (adapter.judgeType(pos) == GroupedRecyclerViewAdapter.TYPE_CHILD && group == p.getGroup()
                    && adapter.getChildPositionForPosition(group, pos) == p.getChild()) {
                // Off-screen rows have no view holder, so the list is scrolled there and the
                // looper idled to lay it out before the holder is looked up.
                list.scrollToPosition(pos);
                PalmDriver.idle();
                click(list.findViewHolderForAdapterPosition(pos).itemView);
                return;
            }
        }
        throw new AssertionError("no cell for " + item);
    }

    /** Swipes the pager to item. */
    private void page(Item item) throws InterruptedException {
        // The pager index equals the item's position in the flat data source; setCurrentItem
        // without smooth scrolling jumps straight to it.
        int position = source().getPosition(item);
        pager().itemsView.setCurrentItem(position, false);
        // the pager reports its page once it has been laid out
        assertTrue(waitFor(() -> Integer.valueOf(position).equals(
                pager().getSelfModel().getPagedCurrentItem().getValue()), 3000));
    }

    /**
     * An item counts as downloaded only when its state is local and its file has content.
     * File.length gives 0 for a missing file, so a local state without written data does not pass.
     */
    private static boolean local(Item item) {
        return item.getSourceState() == Item.STATE_LOCAL && new File(item.getSourceLocalPath()).length() > 0;
    }

    /** P-23, P-32: the home gallery button opens the gallery, which lists every camera file with its type. */
    @Test
    public void galleryOpensFromHomeAndListsTheCameraFiles() {
        // Indexed by type value, so every type in the list must be below 8, or the count throws.
        int[] counts = new int[8];
        for (int i = 0; i < source().getItemCount(); i++) {
            counts[source().getItem(i).getType()]++;
        }
        assertEquals(2, counts[Item.TYPE_PHOTO_NORMAL]);
        assertEquals(1, counts[Item.TYPE_PHOTO_PANORAMA]);
        assertEquals(1, counts[Item.TYPE_VIDEO_SLOW_MOTION]);
        assertEquals(1, counts[Item.TYPE_VIDEO_TIMELAPSE_NORMAL]);
        assertEquals(2, counts[Item.TYPE_VIDEO_NORMAL]);
        assertTrue(source().getItem(0).getSize() > 0);
    }

    /** P-33: the grid filters by type and shows thumbnails fetched from the camera. */
    @Test
    public void gridFiltersByTypeAndFetchesThumbnails() throws Exception {
        // The gallery opens on the pager, so the grouped button is pressed first to reach the
        // grid.
        click(pager().groupedButton);
        click(grid().selectTypeLabel);
        click(grid().typeVideoSlowMotionLabel);
        // Only one slow-motion video exists, so the filtered list shrinks from seven items to one.
        assertTrue(waitFor(() -> source().getItemCount() == 1, 5000));
        assertEquals(Item.TYPE_VIDEO_SLOW_MOTION, source().getItem(0).getType());
        assertEquals(Integer.valueOf(MainModel.SELECT_TYPE_VIDEO_SLOW_MOTION), model.getSelectType().getValue());
        // Either thumbnail file counts, because the thumbnail may land in the cache path or the
        // local path.
        assertTrue("thumbnail", waitFor(() -> new File(source().getItem(0).getThumbCachePath()).length() > 0
                || new File(source().getItem(0).getThumbLocalPath()).length() > 0, 5000));
    }

    /** P-34: selected files, one a video (tip confirmed), download to the phone. */
    @Test
    public void selectedFilesDownloadToThePhone() throws Exception {
        click(pager().groupedButton);
        // Select mode makes taps toggle selection; without it a tap opens the pager, as
        // gridTapOpensThePagerWithDetails shows.
        click(grid().selectButton);
        Item photo = first(Item.TYPE_PHOTO_NORMAL);
        Item video = first(Item.TYPE_VIDEO_NORMAL);
        tap(photo);
        tap(video);
        click(grid().downloadButton);
        // A video in the batch raises a notice, and the download starts only after it is
        // confirmed.
        clickDialogButton(gallery, R.string.palm_media_contain_video_dialog_confirm);
        assertTrue(waitFor(() -> local(photo) && local(video), 10000));
        // Compares the local file's byte length with the item's reported size, so a cut-off
        // transfer fails.
        assertEquals(new File(video.getSourceLocalPath()).length(), video.getSize());
    }

    /** P-35: a selected file is deleted on the camera and leaves the list. */
    @Test
    public void selectedFileIsDeletedOnTheCamera() throws Exception {
        click(pager().groupedButton);
        click(grid().selectButton);
        Item slow = first(Item.TYPE_VIDEO_SLOW_MOTION);
        tap(slow);
        click(grid().deleteButton);
        clickDialogButton(gallery, R.string.palm_media_delete_dialog_confirm);
        // Seven items minus the one deleted.
        assertTrue(waitFor(() -> source().getItemCount() == 6, 5000));
        // Checks the camera's file list too, not just the app's list.
        assertFalse(DeviceStandIn.files().contains(slow.getPath()));
    }

    /** P-36: a grid tap opens the pager on that item; the detail button shows its details. */
    @Test
    public void gridTapOpensThePagerWithDetails() throws Exception {
        click(pager().groupedButton);
        Item video = first(Item.TYPE_VIDEO_TIMELAPSE_NORMAL);
        // Without select mode, a cell tap switches back to the pager at that item.
        tap(video);
        assertNotNull(PalmDriver.fragment(gallery, PagedFragment.class));
        assertEquals(source().getPosition(video), pager().itemsView.getCurrentItem());
        click(pager().detailButton);
        assertEquals(View.VISIBLE, pager().detailView.getVisibility());
        assertFalse(pager().sizeValueLabel.getText().toString().isEmpty());
    }

    /** P-37: downloading a panorama fetches its pieces and stitches them into a local photo. */
    @Test
    public void panoramaIsStitchedFromItsPieces() throws Exception {
        Item pano = first(Item.TYPE_PHOTO_PANORAMA);
        // The panorama is downloaded from its own pager page, since a batch download leaves
        // panoramas out.
        page(pano);
        click(pager().downloadButton);
        assertTrue(waitFor(() -> local(pano), 15000));
        // A positive request count shows the app asked the camera for the panorama's piece list.
        assertTrue(DeviceStandIn.cgiReceived("getpanolist") > 0);
    }

    /** P-38: the favourite button marks the file on the camera and clears it again. */
    @Test
    public void favouriteIsSetAndClearedOnTheCamera() throws Exception {
        Item photo = first(Item.TYPE_PHOTO_NORMAL);
        page(photo);
        // The first click sets the mark and the second clears it; each wait needs both the item
        // flag and DeviceStandIn's record to agree.
        click(pager().collectedButton);
        assertTrue(waitFor(() -> photo.isCollected() && DeviceStandIn.isFavorite(photo.getPath()), 5000));
        click(pager().collectedButton);
        assertTrue(waitFor(() -> !photo.isCollected() && !DeviceStandIn.isFavorite(photo.getPath()), 5000));
    }

    /** P-39: a video page's play button opens the player on the camera's copy. */
    @Test
    public void playButtonPlaysTheRemoteVideo() throws Exception {
        Item video = first(Item.TYPE_VIDEO_NORMAL);
        page(video);
        // The pager's first child is the RecyclerView holding its pages, which gives access to the
        // page's view holder and its play button.
        RecyclerView pages = (RecyclerView) pager().itemsView.getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(source().getPosition(video)).itemView.findViewById(R.id.play_button));
        PalmMediaPlayerFragmentBinding player = PalmDriver.binding(gallery, PlayerFragment.class);
        // The player must be given the camera's remote path, not a local copy.
        assertEquals(video.getSourceRemotePath(), player.playerView.getUri());
    }

    /** P-40: back while a download runs asks first; leaving stops the download. */
    @Test
    public void leavingWhileDownloadingAsksAndStopsTheDownload() throws Exception {
        // Holding media transfers for 4000 ms keeps the download running long enough to press
        // back; PalmDriver.stop sets the pause back to 0.
        DeviceStandIn.setMediaPause(4000);
        Item photo = first(Item.TYPE_PHOTO_NORMAL);
        page(photo);
        click(pager().downloadButton);
        assertTrue(waitFor(() -> model.getDownloadRunningsCount().getValue() > 0, 5000));
        // Back during a running download shows a confirm dialog instead of finishing the activity.
        gallery.onBackPressed();
        PalmDriver.idle();
        assertFalse(gallery.isFinishing());
        clickDialogButton(gallery, R.string.palm_media_exit_download_dialog_confirm);
        assertTrue(gallery.isFinishing());
        // After leaving, the item must drop out of the running state with no complete local file.
        assertTrue(waitFor(() -> photo.getSourceState() != Item.STATE_RUNNING, 3000));
        assertFalse(local(photo));
    }

    // Rules the jobs rest on.

    /** Panoramas cannot go in a batch download: confirming the notice drops them and downloads the rest. */
    @Test
    public void batchDownloadLeavesPanoramasOut() throws Exception {
        click(pager().groupedButton);
        click(grid().selectButton);
        Item pano = first(Item.TYPE_PHOTO_PANORAMA);
        Item photo = first(Item.TYPE_PHOTO_NORMAL);
        tap(pano);
        tap(photo);
        click(grid().downloadButton);
        // Confirming the panorama notice goes on with the rest of the selection.
        clickDialogButton(gallery, R.string.palm_media_contain_pano_dialog_confirm);
        assertTrue(waitFor(() -> local(photo), 10000));
        // The panorama stays remote, and its piece list is never requested.
        assertEquals(Item.STATE_REMOTE, pano.getSourceState());
        assertEquals(0, DeviceStandIn.cgiReceived("getpanolist"));
    }

    /** "Don't remind" in the video notice skips the notice on the next download with a video. */
    @Test
    public void videoNoticeCanBeSwitchedOff() throws Exception {
        click(pager().groupedButton);
        click(grid().selectButton);
        Item video = first(Item.TYPE_VIDEO_NORMAL);
        tap(video);
        click(grid().downloadButton);
        // The don't-remind box is found as the first CheckBox in the dialog's view tree, reached
        // from the confirm button's root view.
        click(find(PalmDriver.dialogButton(gallery, R.string.palm_media_contain_video_dialog_confirm).getRootView(), CheckBox.class));
        // Cancel drops this download, so the video must still be remote.
        clickDialogButton(gallery, R.string.palm_media_contain_video_dialog_cancel);
        assertEquals(Item.STATE_REMOTE, video.getSourceState());
        click(grid().downloadButton);
        // With the box ticked, the second download shows no notice: dialogButton returns null and
        // the transfer runs directly.
        assertEquals(null, PalmDriver.dialogButton(gallery, R.string.palm_media_contain_video_dialog_confirm));
        assertTrue(waitFor(() -> local(video), 10000));
    }

    /** The stop button of a running batch download asks, then stops it before any file lands. */
    @Test
    public void stopButtonStopsTheBatchDownload() throws Exception {
        // Slows transfers so the batch is still running when stop is pressed.
        DeviceStandIn.setMediaPause(4000);
        click(pager().groupedButton);
        click(grid().selectButton);
        Item photo = first(Item.TYPE_PHOTO_NORMAL);
        tap(photo);
        click(grid().downloadButton);
        assertTrue(waitFor(() -> model.getDownloadRunningsCount().getValue() > 0, 5000));
        // Stop asks first, and only the confirm button halts the batch.
        click(grid().downloadStopButton);
        clickDialogButton(gallery, R.string.palm_media_stop_download_dialog_confirm);
        // Zero running downloads plus no local file means the batch stopped before the photo
        // landed.
        assertTrue(waitFor(() -> model.getDownloadRunningsCount().getValue() == 0, 3000));
        assertFalse(local(photo));
    }

    /**
     * Depth-first search of the view tree in child order, checking view itself first; returns the
     * first view of type, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
