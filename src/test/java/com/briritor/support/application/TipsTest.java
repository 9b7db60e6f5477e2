/*
 * Exercises TipsDialog and TipsToast against a BaseActivity under Robolectric, idling the main
 * looper after each show, click or cancel so fragment transactions and posted work finish before
 * the asserts. The dialog tests find the DialogFragment through the activity's fragment manager
 * and its buttons through collectButtons. One checks click handling, dismissal and reuse; the
 * other checks that a dialog rebuilt from parcelled saved state can still be cancelled. The toast
 * test checks which popup was shown last and how many were shown.
 */
package com.briritor.support.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.briritor.support.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * TipsDialog and TipsToast shown over a running activity, as the screens show them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TipsTest {

    /**
     * Walks the tree depth first and adds buttons in layout order, so index 0 is the first button
     * laid out; a Button's children are not searched, and views that are not groups are skipped.
     */
    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void dialogShowsTitleMessageAndButtonsThatAnswerUntilDismissed() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        // cancelable(false), plus a Cancel listener that does not dismiss, means only the OK
        // listener closes this dialog.
        TipsDialog dialog = TipsDialog.newBuilder()
                .title("Update")
                .message("New firmware")
                .cancelable(false)
                .button("Cancel", Color.GRAY, d -> calls.add("cancel"))
                .button("OK", Color.BLUE, d -> {
                    calls.add("ok");
                    d.dismiss();
                })
                .dismissListener(d -> calls.add("dismissed"))
                .build();
        dialog.show(activity);
        // Idling lets the fragment commit that show queued run, so the fragment attaches and
        // creates its view.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        View root = fragment.getView();
        assertNotNull(root);
        List<Button> buttons = new ArrayList<>();
        collectButtons(root, buttons);
        // Two buttons, in the order they were added to the builder.
        assertEquals(2, buttons.size());
        assertEquals("Cancel", buttons.get(0).getText().toString());
        // The title is read as the first child of title_container.
        TextView title = (TextView) ((ViewGroup) root.findViewById(com.briritor.support.R.id.title_container)).getChildAt(0);
        assertEquals("Update", title.getText().toString());
        assertTrue(((DialogFragment) fragment).getDialog().isShowing());

        buttons.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking Cancel runs its listener but leaves the dialog showing.
        assertTrue(((DialogFragment) fragment).getDialog().isShowing());

        buttons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Listeners ran in click order, and the dismiss listener fired after OK dismissed the
        // dialog.
        assertEquals("[cancel, ok, dismissed]", calls.toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        // Once dismissed, the same dialog can be shown again.
        dialog.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // One fragment again, so dismissing did not leave the built dialog unusable.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void dialogRestoredFromSavedStateCanBeCancelled() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        // No buttons or listeners are set; the dialog holds only a title and a message.
        TipsDialog.newBuilder().title("Update").message("New firmware").build().show(first.get());
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        // As after the process was killed: the saved state comes back through a Parcel.
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle to a Parcel and reading it back forces every saved value through
        // serialisation, which an in-memory Bundle would skip.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        // setup(restored) passes the Bundle as saved state, so the fragment manager recreates the
        // dialog fragment itself.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup(restored).get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Cancelling the restored dialog must remove its fragment, which shows the recreated
        // fragment is still tied to its dialog.
        fragment.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void toastPopupShowsItsStyledText() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Both popups are queued before a single idle; the second becomes the latest toast shown.
        TipsToast first = TipsToast.popup(activity, "first", TipsToast.LENGTH_SHORT);
        TipsToast.popup(activity, "second", TipsToast.LENGTH_LONG);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(first);
        TextView view = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("second", view.getText().toString());
        // A background on the TextView shows the popup applied its own styling.
        assertNotNull(view.getBackground());
        // Both toasts count as shown, so the second did not drop the first.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
