/*
 * Keeps two pixel arrays for the loaded picture. pixels is the working copy: fills change it and
 * it is copied into bitmap. loaded is left untouched: it decides where the lines are and is what
 * clear returns to. A tap is mapped from view to picture coordinates through the same fit that
 * onDraw uses. fillAt then paints one region and records every changed pixel's old colour as a
 * single history entry, so undo puts back exactly the last fill.
 */
package com.symeto.fillcolor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * The colouring canvas of ColorActivity. It shows the picture scaled to fit its pixel size, and a
 * tap flood-fills the region under it with the current colour. Regions are bounded by the line
 * pixels of the picture as it was loaded: dark (luminance below LINE_LUMA) and nearly grey (channel
 * spread below LINE_CHROMA).
 */
public class ColorView extends View {
    /**
     * Example: (40, 40, 40) has luma 40 and chroma 0, so it is a line; (200, 30, 30) has luma 80
     * but chroma 170, so a dark red is still fillable.
     */
    private static final int LINE_LUMA = 96;
    private static final int LINE_CHROMA = 64;

    private final int viewWidth;
    private final int viewHeight;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    // One entry per fill: pairs of (pixel index, old colour).
    private final LinkedList<int[]> history = new LinkedList<int[]>();
    // The first colour of the app's default scheme, until ColorActivity selects one.
    private int color = 0xff4cb4e7;
    private Bitmap bitmap;
    private int[] pixels;
    private int[] loaded;
    private int picWidth;
    private int picHeight;

    public ColorView(Context context, int widthPx, int heightPx) {
        super(context);
        viewWidth = Math.max(1, widthPx);
        viewHeight = Math.max(1, heightPx);
    }

    public void setColor(String hex) {
        setColor(Color.parseColor(hex));
    }

    public void setColor(int argb) {
        // Alpha is forced opaque, so 0x004cb4e7 becomes 0xff4cb4e7. Every pixel is also opaque
        // after setBitmap, so the same-colour test in fillAt compares like with like.
        color = argb | 0xff000000;
    }

    public int getColor() {
        return color;
    }

    /**
     * Loads the picture to colour. ColorActivity always passes null and false for the last two
     * parameters; they are unused. A null picture (decoding failed) keeps the current one.
     */
    public void setBitmap(Bitmap bm, Bitmap colored, boolean keepFills) {
        if (bm == null) {
            return;
        }
        picWidth = bm.getWidth();
        picHeight = bm.getHeight();
        pixels = new int[picWidth * picHeight];
        bm.getPixels(pixels, 0, picWidth, 0, 0, picWidth, picHeight);
        // Transparent parts are laid on white, so they are paper, not lines.
        for (int i = 0; i < pixels.length; i++) {
            int a = Color.alpha(pixels[i]);
            if (a < 255) {
                int c = pixels[i];
                // Example: a black pixel at alpha 128 becomes (127, 127, 127), which is not below
                // LINE_LUMA, so half-transparent strokes can become fillable area.
                pixels[i] = Color.rgb(overWhite(Color.red(c), a), overWhite(Color.green(c), a),
                        overWhite(Color.blue(c), a));
            }
        }
        // Taken after the white compositing, so line detection and clear both work on the
        // flattened picture.
        loaded = pixels.clone();
        history.clear();
        bitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
        updateBitmap();
    }

    /** The coloured picture at its own size; a white one of the view size before any picture. */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            Bitmap blank = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            return blank;
        }
        // This is the live bitmap, not a copy, so later fills and undo change what a caller holds.
        return bitmap;
    }

    public void undo() {
        if (history.isEmpty()) {
            return;
        }
        int[] changes = history.removeLast();
        // Each pixel appears at most once per entry, because seen stops a fill from touching a
        // pixel twice, so the order of restoring does not matter.
        for (int i = 0; i < changes.length; i += 2) {
            pixels[changes[i]] = changes[i + 1];
        }
        updateBitmap();
    }

    public void clear() {
        if (loaded == null) {
            return;
        }
        // A clear cannot be undone, because history is emptied along with it.
        System.arraycopy(loaded, 0, pixels, 0, loaded.length);
        history.clear();
        updateBitmap();
    }

    /**
     * Fills the region around picture pixel (x, y) with the current colour (iterative scanline
     * fill, 4-connected). Returns false when nothing changed (a line pixel, outside, same colour).
     */
    public boolean fillAt(int x, int y) {
        // The start pixel is tested against loaded, so a tap on a line does nothing, while a tap
        // on an earlier fill recolours that region.
        if (pixels == null || x < 0 || y < 0 || x >= picWidth || y >= picHeight
                || isLine(loaded[y * picWidth + x])) {
            return false;
        }
        int w = picWidth;
        // seen marks every pixel this fill has already spanned; it is made new on each call, so
        // every fill starts fresh.
        boolean[] seen = new boolean[pixels.length];
        int[] stack = new int[64];
        int sp = 0;
        int[] changes = new int[64];
        int n = 0;
        stack[sp++] = y * w + x;
        while (sp > 0) {
            int p = stack[--sp];
            // A pixel can be pushed and then covered by another span before it is popped, and this
            // skip keeps each span from being filled twice.
            if (seen[p]) {
                continue;
            }
            // This is the start of p's row: with w = 10, p = 23 lies in the row that starts at 20,
            // and l and r stay between 20 and 29.
            int row = p - p % w;
            int l = p;
            int r = p;
            while (l > row && open(l - 1, seen)) {
                l--;
            }
            while (r < row + w - 1 && open(r + 1, seen)) {
                r++;
            }
            for (int i = l; i <= r; i++) {
                seen[i] = true;
                // Pixels already in the colour are marked seen but not recorded. If the whole
                // region already has the colour, n stays 0 and no history entry is made.
                if (pixels[i] != color) {
                    if (n + 2 > changes.length) {
                        changes = Arrays.copyOf(changes, changes.length * 2);
                    }
                    changes[n++] = i;
                    changes[n++] = pixels[i];
                    pixels[i] = color;
                }
            }
            // Start one span per run of open pixels in the rows above and below.
            for (int d = -w; d <= w; d += 2 * w) {
                if (row + d < 0 || row + d >= pixels.length) {
                    continue;
                }
                boolean inRun = false;
                for (int i = l + d; i <= r + d; i++) {
                    boolean o = open(i, seen);
                    if (o && !inRun) {
                        if (sp == stack.length) {
                            stack = Arrays.copyOf(stack, sp * 2);
                        }
                        stack[sp++] = i;
                    }
                    inRun = o;
                }
            }
        }
        if (n == 0) {
            return false;
        }
        history.add(Arrays.copyOf(changes, n));
        updateBitmap();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(viewWidth, widthMeasureSpec),
                resolveSize(viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            fitPicture();
            canvas.drawBitmap(bitmap, null, dst, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting the finger fills, once per gesture. Returning true for every event below is
        // what keeps ACTION_UP coming after ACTION_DOWN.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && bitmap != null) {
            float scale = fitPicture();
            // floor, not a cast: a tap 0.5 px left of the picture gives -1 and is refused, where a
            // cast would give 0. Example: a 1000x500 view and a 500x500 picture give scale 1 and
            // dst.left 250, so x = 300 maps to column 50.
            fillAt((int) Math.floor((event.getX() - dst.left) / scale),
                    (int) Math.floor((event.getY() - dst.top) / scale));
            performClick();
        }
        return true;
    }

    /** Places the picture centred and scaled to fit the view into dst; returns the scale. */
    private float fitPicture() {
        int w = getWidth() > 0 ? getWidth() : viewWidth;
        int h = getHeight() > 0 ? getHeight() : viewHeight;
        // Needs a loaded picture, because with picWidth 0 the scale would be infinite; both
        // callers check bitmap first.
        float scale = Math.min((float) w / picWidth, (float) h / picHeight);
        float left = (w - picWidth * scale) / 2;
        float top = (h - picHeight * scale) / 2;
        dst.set(left, top, left + picWidth * scale, top + picHeight * scale);
        return scale;
    }

    private void updateBitmap() {
        bitmap.setPixels(pixels, 0, picWidth, 0, 0, picWidth, picHeight);
        invalidate();
    }

    private boolean open(int i, boolean[] seen) {
        return !seen[i] && !isLine(loaded[i]);
    }

    private static boolean isLine(int c) {
        int r = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);
        int luma = (r * 299 + g * 587 + b * 114) / 1000;
        int chroma = Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
        return luma < LINE_LUMA && chroma < LINE_CHROMA;
    }

    private static int overWhite(int channel, int alpha) {
        // Blends one channel over white by alpha: alpha 255 keeps the channel as it is, and alpha
        // 0 gives 255.
        return (channel * alpha + 255 * (255 - alpha)) / 255;
    }
}
