package com.symeto.fillcolor.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** ColorView's fill, undo and clear on its pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorViewTest {
    private static final int PINK = 0xffffc0cb;
    private static final int TEAL = 0xff2a9d8f;

    /**
     * 20x20, transparent paper; a black square outline from (2,2) to (7,7); a dark grey
     * anti-diagonal x + y = 19 splitting the rest into two 4-connected halves.
     */
    private static ColorView view() {
        Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int i = 2; i <= 7; i++) {
            bm.setPixel(i, 2, Color.BLACK);
            bm.setPixel(i, 7, Color.BLACK);
            bm.setPixel(2, i, Color.BLACK);
            bm.setPixel(7, i, Color.BLACK);
        }
        for (int x = 0; x < 20; x++) {
            bm.setPixel(x, 19 - x, 0xff333333);
        }
        ColorView view = new ColorView(RuntimeEnvironment.getApplication(), 100, 100);
        view.setBitmap(bm, null, false);
        return view;
    }

    private static int[] pixels(ColorView view) {
        int[] p = new int[400];
        view.getBitmap().getPixels(p, 0, 20, 0, 0, 20, 20);
        return p;
    }

    @Test
    public void fillStaysInsideLines() {
        ColorView view = view();
        assertEquals(Color.WHITE, view.getBitmap().getPixel(0, 0));
        view.setColor(PINK);
        assertTrue(view.fillAt(4, 5));
        assertEquals(PINK, view.getBitmap().getPixel(3, 3));
        assertEquals(PINK, view.getBitmap().getPixel(6, 6));
        assertEquals(Color.BLACK, view.getBitmap().getPixel(2, 4));
        assertEquals(Color.WHITE, view.getBitmap().getPixel(1, 1));
        assertFalse(view.fillAt(2, 2));
        assertFalse(view.fillAt(20, 3));
        assertFalse(view.fillAt(5, 5));

        view.setColor("#2a9d8f");
        assertTrue(view.fillAt(0, 0));
        assertEquals(TEAL, view.getBitmap().getPixel(18, 0));
        assertEquals(TEAL, view.getBitmap().getPixel(0, 18));
        assertEquals(PINK, view.getBitmap().getPixel(4, 4));
        assertEquals(Color.WHITE, view.getBitmap().getPixel(19, 19));
        assertEquals(Color.WHITE, view.getBitmap().getPixel(10, 10));
        assertEquals(0xff333333, view.getBitmap().getPixel(9, 10));
    }

    @Test
    public void darkFillIsNotALineWhenLoadedAgain() {
        ColorView view = view();
        view.setColor(Color.BLACK);
        view.fillAt(4, 4);
        assertNotEquals(Color.BLACK, view.getBitmap().getPixel(4, 4));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        view.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        ColorView again = new ColorView(RuntimeEnvironment.getApplication(), 100, 100);
        again.setBitmap(BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size()), null, false);
        again.setColor(PINK);
        assertTrue(again.fillAt(5, 4));
        assertEquals(PINK, again.getBitmap().getPixel(3, 6));
        assertEquals(Color.WHITE, again.getBitmap().getPixel(1, 1));
        assertEquals(Color.BLACK, again.getBitmap().getPixel(7, 4));
    }

    @Test
    public void undoAndClearRestorePixels() {
        ColorView view = view();
        int[] loaded = pixels(view);
        view.setColor(PINK);
        view.fillAt(4, 4);
        int[] one = pixels(view);
        view.fillAt(4, 4);
        view.setColor(TEAL);
        view.fillAt(0, 0);
        view.undo();
        assertArrayEquals(one, pixels(view));
        view.undo();
        assertArrayEquals(loaded, pixels(view));
        view.undo();
        assertArrayEquals(loaded, pixels(view));

        for (int i = 0; i < 12; i++) {
            view.setColor(i % 2 == 0 ? PINK : TEAL);
            view.fillAt(4, 4);
        }
        for (int i = 0; i < 12; i++) {
            view.undo();
        }
        assertEquals(TEAL, view.getBitmap().getPixel(4, 4));
        view.fillAt(0, 0);
        view.clear();
        assertArrayEquals(loaded, pixels(view));
        view.undo();
        assertArrayEquals(loaded, pixels(view));
    }
}
