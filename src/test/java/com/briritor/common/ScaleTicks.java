package com.briritor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.shadows.ShadowCanvas;

/** Checks the ticks a scale picker (gh4 or palm) draws, as the pro bar's white balance scale shows them. */
public final class ScaleTicks {

    private ScaleTicks() {
    }

    /** Lays scale out at 400 x 60 and draws it: past 20 ticks, the gap between two ticks, large or small, is always the same. */
    public static void assertEvenlySpaced(View scale) {
        scale.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        scale.layout(0, 0, 400, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888));
        scale.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // the last rect is the pointer
        assertTrue(drawn.getRectPaintHistoryCount() > 21);
        for (int i = 1; i + 2 < drawn.getRectPaintHistoryCount(); i++) {
            assertEquals(drawn.getDrawnRect(1).left - drawn.getDrawnRect(0).right, drawn.getDrawnRect(i + 1).left - drawn.getDrawnRect(i).right, 0.01f);
        }
    }
}
