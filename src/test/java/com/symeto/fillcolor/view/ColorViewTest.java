/*
 * Robolectric test, using native graphics so Bitmap pixels are real, that draws a black square
 * outline on a blank 20x20 bitmap and loads it into a ColorView; two fills follow, and each must
 * paint exactly the enclosed interior, leave the outline and the outside alone, and refuse a tap
 * on the line.
 */
package com.symeto.fillcolor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** ColorView's fill: regions are bounded by the picture's lines as it was loaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorViewTest {
    private static final int PINK = 0xffffc0cb;

    /** #264653, slot 1 of the scheme 复古, is dark enough to read as a line. */
    @Test
    public void darkFillIsPaintedExactlyAndStaysInsideItsRegion() {
        Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Black outline of the square with corners (2,2) and (7,7): the interior runs from 3 to 6
        // on both axes, and pixel (1,1) lies outside it.
        for (int i = 2; i <= 7; i++) {
            bm.setPixel(i, 2, Color.BLACK);
            bm.setPixel(i, 7, Color.BLACK);
            bm.setPixel(2, i, Color.BLACK);
            bm.setPixel(7, i, Color.BLACK);
        }
        ColorView view = new ColorView(RuntimeEnvironment.getApplication(), 100, 100);
        view.setBitmap(bm, null, false);
        view.setColor("#264653");
        assertTrue(view.fillAt(4, 5));
        assertEquals(0xff264653, view.getBitmap().getPixel(3, 3));
        assertEquals(0xff264653, view.getBitmap().getPixel(6, 6));
        assertEquals(Color.BLACK, view.getBitmap().getPixel(2, 4));
        assertEquals(Color.WHITE, view.getBitmap().getPixel(1, 1));
        // A tap on the outline itself fills nothing.
        assertFalse(view.fillAt(2, 2));

        view.setColor(PINK);
        // Pixel (6,6) now holds the dark fill, yet this refill still reaches (3,3), so the dark
        // colour does not act as a boundary.
        assertTrue(view.fillAt(6, 6));
        assertEquals(PINK, view.getBitmap().getPixel(3, 3));
        assertEquals(Color.WHITE, view.getBitmap().getPixel(1, 1));
    }
}
