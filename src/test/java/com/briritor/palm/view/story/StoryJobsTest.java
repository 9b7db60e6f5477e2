/*
 * Drives the story jobs from a linked home screen. Each test builds a PalmDriver, opens home and
 * keeps its MainModel, then presses story buttons and opens the template or builder screen with
 * follow. Template pages are chosen by title with select. returnToHome hands the finished story
 * screen's result back to home by hand, and home reacts to a chosen or abandoned template only
 * after that call. Results are judged from the home and story models, StoryManager,
 * Configure.template, files on disk and the requests and frames DeviceStandIn counted; tearDown
 * stops the driver after each test.
 */
package com.briritor.palm.view.story;

import static com.briritor.palm.view.media.PalmDriver.click;
import static com.briritor.palm.view.media.PalmDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.constant.Module;
import com.briritor.palm.databinding.PalmHomeRightFragmentBinding;
import com.briritor.palm.databinding.PalmHomeTemplateActionViewBinding;
import com.briritor.palm.databinding.PalmHomeTemplateFragmentBinding;
import com.briritor.palm.databinding.PalmStoryPreviewFragmentBinding;
import com.briritor.palm.databinding.PalmStoryTemplateFragmentBinding;
import com.briritor.palm.databinding.PalmStoryTemplatePhotoViewBinding;
import com.briritor.palm.databinding.PalmStoryTemplateVideoViewBinding;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.story.TemplateManager;
import com.briritor.palm.view.home.activity.MainActivity;
import com.briritor.palm.view.home.activity.RightFragment;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.view.TemplateActionView;
import com.briritor.palm.view.media.PalmDriver;
import com.briritor.palm.view.story.activity.PreviewFragment;
import com.briritor.palm.view.story.activity.TemplateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.device.DeviceStandIn;

/** Story jobs P-24 to P-31 from the home screen of a linked Palm. */
@RunWith(RobolectricTestRunner.class)
public class StoryJobsTest {
    private PalmDriver driver;
    private MainActivity home;
    private MainModel homeModel;

    @Before
    public void openHome() throws Exception {
        // The constructor retries for up to 5 s while the previous test's ports are still bound,
        // and home() returns only once camera and gimbal report linked.
        driver = new PalmDriver();
        home = driver.home();
        homeModel = PalmDriver.model(home, MainModel.class);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Presses the home story button and opens the template screen it starts. */
    private com.briritor.palm.view.story.activity.MainActivity openTemplates() throws Exception {
        // The click only records the intent; follow opens it as an activity and takes it off the
        // started queue.
        click(home.findViewById(R.id.story_button));
        return driver.follow();
    }

    /** Clicks "select" on the template page titled name. */
    private static void select(Activity story, String name) {
        // Scans only the pager's laid-out children, so the named page must be attached. Each page
        // binding is checked as a photo or a video template layout, since either kind carries a
        // title and a select button.
        PalmStoryTemplateFragmentBinding b = PalmDriver.binding((androidx.fragment.app.FragmentActivity) story, TemplateFragment.class);
        for (int i = 0; i < b.itemsView.getChildCount(); i++) {
            ViewDataBinding page = DataBindingUtil.getBinding(b.itemsView.getChildAt(i));
            if (page instanceof PalmStoryTemplatePhotoViewBinding
                    && name.contentEquals(((PalmStoryTemplatePhotoViewBinding) page).titleLabel.getText())) {
                click(((PalmStoryTemplatePhotoViewBinding) page).selectButton);
                return;
            }
            if (page instanceof PalmStoryTemplateVideoViewBinding
                    && name.contentEquals(((PalmStoryTemplateVideoViewBinding) page).titleLabel.getText())) {
                click(((PalmStoryTemplateVideoViewBinding) page).selectButton);
                return;
            }
        }
        throw new AssertionError("no template page " + name);
    }

    /** Hands the finished story screen's result back to home, as Android does (to the request it was started for). */
    private void returnToHome(Activity story) {
        // Robolectric does not pass results between activities, so the result is taken from the
        // finished story screen and given to home here. Asserting isFinishing first makes sure the
        // story screen has set its result and closed.
        assertTrue(story.isFinishing());
        // receiveResult matches this intent's component against the request home started, so only
        // the story class is needed.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), story.getClass());
        shadowOf(home).receiveResult(started, shadowOf(story).getResultCode(), shadowOf(story).getResultIntent());
        PalmDriver.idle();
    }

    /**
     * Peeking leaves the intent queued, so a later follow can still open it.
     */
    private Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** P-24: the story button opens template choice and puts camera and gimbal in story mode. */
    @Test
    public void storyButtonEntersStoryModeAndOpensTemplateChoice() throws Exception {
        click(home.findViewById(R.id.story_button));
        Intent intent = peekStarted();
        assertEquals(com.briritor.palm.view.story.activity.MainActivity.class.getName(), intent.getComponent().getClassName());
        // With a default of 0, a missing extra fails both checks, since neither expected value is
        // 0.
        assertEquals(1, intent.getIntExtra("view_style", 0));
        assertEquals(-1, intent.getIntExtra("template_index", 0));
        assertEquals(Integer.valueOf(MainModel.VIEW_STYLE_STORY_IDLE), homeModel.getViewStyle().getValue());
        // Both the story-mode request and the frame must reach DeviceStandIn within 5 s.
        assertTrue(waitFor(() -> DeviceStandIn.cgiReceived("setstorymode") > 0 && DeviceStandIn.framesReceived(0xA6) > 0, 5000));
    }

    /** P-29: the template screen lists the asset templates; "select" makes one the story's template. */
    @Test
    public void selectedTemplateBecomesTheStoryTemplate() throws Exception {
        com.briritor.palm.view.story.activity.MainActivity story = openTemplates();
        PalmStoryTemplateFragmentBinding templates = PalmDriver.binding(story, TemplateFragment.class);
        // Waits until both template pages are laid out, because select only sees attached pages.
        assertTrue(waitFor(() -> templates.itemsView.getChildCount() == 2, 3000));
        select(story, "Warm");
        returnToHome(story);
        // Home learns the template only through returnToHome; the data source then holds one item,
        // the Warm template's single clip.
        assertTrue(waitFor(() -> homeModel.getStoryDataSource().getValue().getItemCount() == 1, 3000));
        assertEquals("Warm", StoryManager.getInstance().getTemplate().getName());
        assertEquals(Integer.valueOf(MainModel.VIEW_STYLE_STORY_IDLE), homeModel.getViewStyle().getValue());
    }

    /** P-28: back on home in story asks; confirming reopens templates, and leaving those without one ends story mode. */
    @Test
    public void backInStoryReopensTemplatesAndLeavingWithoutOneEndsStory() throws Exception {
        com.briritor.palm.view.story.activity.MainActivity first = openTemplates();
        select(first, "Warm");
        returnToHome(first);
        // Back in story mode raises a dialog, and home stays open.
        home.onBackPressed();
        PalmDriver.idle();
        assertFalse(home.isFinishing());
        PalmDriver.clickDialogButton(home, R.string.palm_home_story_dialog_confirm);
        // Confirming reopens the template screen, which is then closed with its return button
        // without choosing a template.
        com.briritor.palm.view.story.activity.MainActivity story = driver.follow();
        returnToHome(closeWithReturn(story));
        // Leaving without a template puts home back in normal view style, after which back
        // finishes home instead of asking.
        assertTrue(waitFor(() -> homeModel.getViewStyle().getValue() == MainModel.VIEW_STYLE_NORMAL, 3000));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** P-26: custom moves entered in the template popup are saved for the active clip and switch it to custom. */
    @Test
    public void customMovesAreSavedForTheActiveClip() throws Exception {
        com.briritor.palm.view.story.activity.MainActivity story = openTemplates();
        select(story, "Warm");
        returnToHome(story);
        assertTrue(waitFor(() -> "Warm".equals(StoryManager.getInstance().getTemplate() == null ? null
                : StoryManager.getInstance().getTemplate().getName()), 3000));
        click(home.findViewById(R.id.template_button));
        PalmHomeTemplateFragmentBinding popup = PalmDriver.binding(home, com.briritor.palm.view.home.activity.popup.template.TemplateFragment.class);
        // Switches the popup to custom moves before the yaw row's values are set.
        click(popup.customView);
        // Yaw row: start -20, end 45, end time 2.0; all three are read back below from
        // Configure.template for template Warm, clip 0.
        popup.yawActionView.setStartRange(-20);
        popup.yawActionView.setEndRange(45);
        popup.yawActionView.setEndTime(2.0f);
        click(popup.saveButton);
        // After saving, the popup type reads 0.
        assertEquals(Integer.valueOf(0), homeModel.getPopupType().getValue());
        assertTrue(Configure.template.isUseCustomActions("Warm", 0));
        // The first initialize holds the start range, and the first rotate holds the end range and
        // duration; angles are cast to int and the duration is compared within 0.01.
        TemplateManager.Item.Video.Source.Initialize yaw = Configure.template.getInitializes("Warm", 0)[0];
        assertEquals(3, yaw.getAxis());
        assertEquals(-20, (int) yaw.getAngle());
        assertEquals(45, (int) Configure.template.getRotates("Warm", 0)[0].getAngle());
        assertEquals(2.0f, Configure.template.getRotates("Warm", 0)[0].getDuration(), 0.01f);
    }

    /** Chooses the one-clip template and records its clip with the story shutter. */
    private StoryManager.Item recordWarmClip() throws Exception {
        com.briritor.palm.view.story.activity.MainActivity story = openTemplates();
        select(story, "Warm");
        returnToHome(story);
        click(home.findViewById(R.id.story_shutter_button));
        // Allows up to 30 s of real time to record, download and trim; the clip counts only once
        // its file exists and has content.
        assertTrue("clip recorded", waitFor(() -> clip() != null && clip().getFile() != null
                && new File(clip().getFile()).length() > 0, 30000));
        return clip();
    }

    private StoryManager.Item clip() {
        // Slot 0 is the only clip of the Warm template.
        return homeModel.getStoryDataSource().getValue().getItem(0);
    }

    /** P-25: the story shutter records the clip on the camera, moves the gimbal, downloads and trims it. */
    @Test
    public void storyShutterRecordsDownloadsAndTrimsTheClip() throws Exception {
        recordWarmClip();
        // DeviceStandIn's counters show each step reached the device: the short record, the fetch
        // of the last record and the gimbal frame.
        assertTrue(DeviceStandIn.cgiReceived("shortrecord") > 0);
        assertTrue(DeviceStandIn.cgiReceived("getlastshortrecord") > 0);
        assertTrue(DeviceStandIn.framesReceived(0x8A) > 0);
        // Once its only clip is filled, home moves to the story finish view style.
        assertTrue(waitFor(() -> homeModel.getViewStyle().getValue() == MainModel.VIEW_STYLE_STORY_FINISH, 3000));
    }

    /** P-27, P-30, P-31: a filled story opens the builder, which composes the video; the preview saves it and home offers templates again. */
    @Test
    public void filledStoryIsBuiltPreviewedAndSaved() throws Exception {
        recordWarmClip();
        // The finish button starts the story screen with view_style 2; peeking leaves it queued
        // for follow.
        click(home.findViewById(R.id.finish_button));
        Intent intent = peekStarted();
        assertEquals(2, intent.getIntExtra("view_style", 0));
        com.briritor.palm.view.story.activity.MainActivity story = driver.follow();
        com.briritor.palm.view.story.model.MainModel storyModel = PalmDriver.model(story, com.briritor.palm.view.story.model.MainModel.class);
        // Waits until the builder's view style reaches 3, then checks the composed file has
        // content.
        assertTrue("built", waitFor(() -> storyModel.getViewStyle().getValue() == 3, 15000));
        assertTrue(new File(StoryManager.getInstance().getBuilderFile()).length() > 0);
        PalmStoryPreviewFragmentBinding preview = PalmDriver.binding(story, PreviewFragment.class);
        click(preview.saveButton);
        assertTrue("saved", waitFor(story::isFinishing, 10000));
        // save_result in the result intent reports the save, and an mp4 must now be in the media
        // folder.
        assertTrue(shadowOf(story).getResultIntent().getBooleanExtra("save_result", false));
        assertTrue(Module.MEDIA_DIR.listFiles((dir, name) -> name.endsWith(".mp4")).length > 0);
        returnToHome(story);
        // Back on home, a new template screen is started with view_style 1, the same value the
        // story button uses.
        assertEquals(1, peekStarted().getIntExtra("view_style", 0));
    }

    // Rules the jobs rest on.

    /** Cancel during a clip stops the camera and leaves the slot empty, ready for another take. */
    @Test
    public void cancelStopsTheRunningClip() throws Exception {
        com.briritor.palm.view.story.activity.MainActivity story = openTemplates();
        select(story, "Warm");
        returnToHome(story);
        click(home.findViewById(R.id.story_shutter_button));
        // Cancel is pressed only after DeviceStandIn reports recording, so it interrupts a clip in
        // progress.
        assertTrue(waitFor(DeviceStandIn::isRecording, 10000));
        click(((PalmHomeRightFragmentBinding) PalmDriver.binding(home, RightFragment.class)).cancelButton);
        assertTrue(waitFor(() -> homeModel.getViewStyle().getValue() == MainModel.VIEW_STYLE_STORY_IDLE
                && !DeviceStandIn.isRecording(), 5000));
        // The slot keeps no file, either null or empty, so the clip can be taken again.
        assertTrue(clip().getFile() == null || clip().getFile().isEmpty());
    }

    /** A half-typed negative angle ("-") in one field does not crash the popup row when another field is committed. */
    @Test
    public void halfTypedAngleDoesNotCrashTheActionRow() {
        // Builds the row directly in home's context, outside the popup.
        TemplateActionView row = new TemplateActionView(home);
        PalmHomeTemplateActionViewBinding b = DataBindingUtil.getBinding(row.getChildAt(0));
        // A lone minus sign in the end field is not a complete number, and committing the start
        // field must still work.
        b.endRangeEditText.setText("-");
        EditText start = b.startRangeEditText;
        start.setText("30");
        // IME_ACTION_DONE commits the field as the keyboard's done key would.
        start.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(30, row.getStartRange());
    }

    /**
     * Returns the same activity so the call can be chained into returnToHome.
     */
    private static Activity closeWithReturn(Activity story) {
        click(story.findViewById(R.id.return_button));
        return story;
    }
}
