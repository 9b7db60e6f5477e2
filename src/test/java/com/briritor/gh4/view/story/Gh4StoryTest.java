package com.briritor.gh4.view.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.briritor.gh4.Gh4HomeHarness;
import com.briritor.gh4.R;
import com.briritor.gh4.constant.Module;
import com.briritor.gh4.view.home.activity.MainActivity;
import com.briritor.gh4.view.home.activity.LeftFragment;
import com.briritor.gh4.view.home.activity.RightFragment;
import com.briritor.gh4.view.home.activity.popup.template.TemplateFragment;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.view.TemplateActionView;
import com.briritor.gh4.view.story.activity.PreviewFragment;
import com.briritor.support.store.shared.Constants;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.device.DeviceStandIn;

/** Story jobs G-27..G-34 from the gh4 home screen through the story screens (Palm 2 stand-in). */
@RunWith(RobolectricTestRunner.class)
public class Gh4StoryTest {
    private final Gh4HomeHarness harness = new Gh4HomeHarness();
    /**
     * openStory replaces this on each call, so tearDown destroys only the most recent story
     * activity, and only if it is still alive.
     */
    private ActivityController<com.briritor.gh4.view.story.activity.MainActivity> story;

    @After
    public void tearDown() {
        if (story != null && !story.get().isDestroyed()) {
            story.pause().stop().destroy();
        }
        harness.stop();
    }

    private static void waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        // Turns the harness's false-on-timeout result into an assertion failure.
        assertTrue("timed out", Gh4HomeHarness.waitFor(condition, ms));
    }

    private int homeStyle() {
        // Unboxes the view style, which throws if the live data has no value yet.
        return harness.mainModel().getViewStyle().getValue();
    }

    /** Opens the story screen the home screen asked for, with the request code it used. */
    private com.briritor.gh4.view.story.activity.MainActivity openStory(int requestCode, int viewStyle) {
        // Robolectric removes the intent from the shadow's queue, so each call sees the next
        // activity started for result.
        ShadowActivity.IntentForResult next = shadowOf(harness.activity()).getNextStartedActivityForResult();
        assertNotNull(next);
        assertEquals(requestCode, next.requestCode);
        assertEquals(viewStyle, next.intent.getIntExtra("view_style", 0));
        // The story activity is built from that exact intent, set up, and the harness idles
        // pending work.
        story = Robolectric.buildActivity(com.briritor.gh4.view.story.activity.MainActivity.class, next.intent).setup();
        Gh4HomeHarness.idle();
        return story.get();
    }

    /** G-28, G-33: story button, the template screen, "select" on its first template, back home. */
    private void enterStoryWithFirstTemplate() throws Exception {
        harness.startLinked(8, Constants.PalmEnum.GH4);
        Gh4HomeHarness.click(harness.view(RightFragment.class, R.id.story_button));
        com.briritor.gh4.view.story.activity.MainActivity picker = openStory(100, 1);
        waitFor(() -> picker.findViewById(R.id.select_button) != null, 5000);
        Gh4HomeHarness.click(picker.findViewById(R.id.select_button));
        // "select" must finish the picker at once.
        assertTrue(picker.isFinishing());
        // story.getIntent() is the intent the picker started with, so the shadow matches it to
        // request 100; home still reaches STORY_IDLE on RESULT_CANCELED with no data.
        shadowOf(harness.activity()).receiveResult(story.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor(() -> homeStyle() == MainModel.VIEW_STYLE_STORY_IDLE && DeviceStandIn.cgiReceived("setstorymode") > 0, 5000);
    }

    /** G-27: the gallery button opens the gh4 gallery. */
    @Test
    public void mediaButtonOpensTheGallery() throws Exception {
        MainActivity home = harness.startLinked(8, Constants.PalmEnum.GH4);
        Gh4HomeHarness.click(harness.view(RightFragment.class, R.id.meida_button));
        assertEquals(com.briritor.gh4.view.media.activity.MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * G-28, G-29, G-31, G-33, G-34: pick the first template, record its clips on the camera, build
     * the story video, save it into DCIM/GH4 and come back to template selection.
     */
    @Test
    public void storyIsPickedRecordedBuiltAndSaved() throws Exception {
        enterStoryWithFirstTemplate();

        // Each slot: shutter, the camera records and hands the clip over, then "next".
        for (int clip = 0; clip < 2; clip++) {
            // Each of the two passes presses the shutter, waits up to 20 s for FINISH style, then
            // presses finish; two passes give two getlastshortrecord requests.
            Gh4HomeHarness.click(harness.view(RightFragment.class, R.id.story_shutter_button));
            waitFor(() -> homeStyle() == MainModel.VIEW_STYLE_STORY_FINISH, 20000);
            Gh4HomeHarness.click(harness.view(RightFragment.class, R.id.finish_button));
        }
        assertEquals(2, DeviceStandIn.cgiReceived("getlastshortrecord"));

        // After the last clip, the home screen must have started the builder with request 101 and
        // style 2.
        com.briritor.gh4.view.story.activity.MainActivity builder = openStory(101, 2);
        waitFor(() -> builder.getSupportFragmentManager().findFragmentById(R.id.content_container)
                instanceof PreviewFragment, 10000);
        // Only names made of digits followed by ".mp4" are counted, so other files in the folder
        // do not affect the before and after counts.
        java.io.FileFilter videos = f -> f.getName().matches("\\d+\\.mp4");
        File[] before = Module.MEDIA_DIR.listFiles(videos);
        Gh4HomeHarness.click(builder.findViewById(R.id.save_button));
        waitFor(builder::isFinishing, 5000);
        Intent result = shadowOf(builder).getResultIntent();
        assertTrue(result.getBooleanExtra("save_result", false));
        File[] saved = Module.MEDIA_DIR.listFiles(videos);
        // listFiles returns null when the folder is missing, which is counted as 0 before the
        // save.
        assertEquals((before == null ? 0 : before.length) + 1, saved.length);
        assertEquals("DCIM", Module.MEDIA_DIR.getParentFile().getName());
        assertTrue(Module.MEDIA_DIR.getName().matches("GH4(_PRO)?"));

        // The builder's OK result goes back to home, which must then open template selection again
        // with 100 and 1.
        shadowOf(harness.activity()).receiveResult(story.getIntent(), Activity.RESULT_OK, result);
        openStory(100, 1);
    }

    /** G-30: the template popup saves the clip's camera moves as custom actions for that template. */
    @Test
    public void templateMovesAreSavedAsCustomActions() throws Exception {
        enterStoryWithFirstTemplate();
        Gh4HomeHarness.click(harness.view(LeftFragment.class, R.id.template_button));
        Gh4HomeHarness.click(harness.view(TemplateFragment.class, R.id.custom_view));
        Gh4HomeHarness.click(harness.view(TemplateFragment.class, R.id.save_button));
        assertEquals(0, (int) harness.mainModel().getPopupType().getValue());
        // The first template is expected to be "Summer", index 0, now marked custom with three
        // rotates saved.
        assertTrue(Configure.template.isUseCustomActions("Summer", 0));
        assertEquals(3, Configure.template.getRotates("Summer", 0).length);
    }

    /** A half-typed negative angle ("-") in one field does not crash the popup row when another field is committed. */
    @Test
    public void halfTypedAngleDoesNotCrashTheActionRow() {
        TemplateActionView row = new TemplateActionView(RuntimeEnvironment.getApplication());
        ((EditText) row.findViewById(R.id.end_range_edit_text)).setText("-");
        // The end field holds only "-", which is not a number, when the start field is committed
        // with DONE.
        EditText start = row.findViewById(R.id.start_range_edit_text);
        start.setText("30");
        start.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The committed start range must read 30 without an exception from the other field.
        assertEquals(30, row.getStartRange());
    }

    /** G-32: back in story mode asks; confirming goes back to template selection. */
    @Test
    public void backInStoryModeAsksAndReopensTemplates() throws Exception {
        enterStoryWithFirstTemplate();
        harness.activity().onBackPressed();
        Gh4HomeHarness.idle();
        assertTrue(!harness.activity().isFinishing());
        // Back must leave home open with exactly one dialog, confirmed by its button label.
        assertEquals(1, harness.dialogs().size());
        harness.clickDialogButton(Gh4HomeHarness.string(R.string.gh4_home_story_dialog_confirm));
        openStory(100, 1);
    }
}
