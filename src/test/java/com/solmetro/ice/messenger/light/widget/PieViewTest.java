/*
 * Checks how PieView divides its circle by recording the arcs it draws on a shadow canvas. Each
 * part gets a proportional share of the circle less one 1-degree gap per part, and an empty part
 * list is drawn as four equal parts.
 */
package com.solmetro.ice.messenger.light.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PieViewTest {

    /** The sweeps drawn, a part's and then its gap's, in order. */
    private static float[] sweeps(long[] parts) {
        PieView pie = new PieView(RuntimeEnvironment.getApplication());
        // The layout call gives the view a 200 by 200 size, and the LEGACY graphics mode lets
        // ShadowCanvas record each arc.
        pie.layout(0, 0, 200, 200);
        pie.setParts(parts);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        pie.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        float[] sweeps = new float[shadow.getArcPaintHistoryCount()];
        for (int i = 0; i < sweeps.length; i++) {
            sweeps[i] = shadow.getDrawnArc(i).sweepAngle;
        }
        return sweeps;
    }

    @Test
    public void partsShareTheCircleLessOneGapEachInProportion() {
        float[] sweeps = sweeps(new long[]{1, 3});
        assertEquals(4, sweeps.length);
        // Parts 1 and 3 total 4; two gaps leave 358 degrees, giving sweeps of 89.5 and 268.5.
        assertEquals(358f / 4, sweeps[0], 0.01f);
        assertEquals(1f, sweeps[1], 0.01f);
        assertEquals(358f * 3 / 4, sweeps[2], 0.01f);
        assertEquals(1f, sweeps[3], 0.01f);
    }

    @Test
    public void noPartsAreDrawnAsFourEqualParts() {
        float[] sweeps = sweeps(new long[0]);
        assertEquals(8, sweeps.length);
        for (int i = 0; i < 8; i += 2) {
            // Four gaps leave 356 degrees, split four ways into 89 each.
            assertEquals(89f, sweeps[i], 0.01f);
        }
    }
}
