/*
 * Boots MainActivity against the stub server and waits until more than ten non-empty texts are
 * visible. It then prints them and draws the decor view into an ARGB bitmap saved as a PNG. Beyond
 * loading within waitFor's time limit, nothing is asserted.
 */
package com.symeto.fillcolor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.symeto.fillcolor.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host's part. Robolectric creates MyApplication and MainActivity from the
 * manifest, pointed at stubs/server; the first screen loads, its texts are printed and a picture
 * of it is written to target/start-screen.png.
 */
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            texts(screen, texts);
            return texts.size() > 10;
        });
        // One more round with an always-true condition lets late updates settle before the texts
        // are read again.
        waitFor(() -> true);
        texts.clear();
        texts(screen, texts);
        System.out.println("On screen: " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
