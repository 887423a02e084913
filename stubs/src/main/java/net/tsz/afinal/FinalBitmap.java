// Stand-in for afinal's FinalBitmap (net.tsz.afinal.FinalBitmap).
// display(ImageView, uri) loads an http(s) or file URI on a background thread, decodes it with
// BitmapFactory and sets it on the main thread, or the image given to configLoadfailImage(int)
// when loading fails. Bitmaps are kept in a memory cache shared by all instances;
// clearMemoryCache(uri) forgets one.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {

    /**
     * The memory cache is a fixed 32 MB by bitmap bytes here, while afinal lets its cache sizes be
     * configured.
     */
    static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The URI each view is waiting for, so a reused list view shows only its latest request. */
    static final Map<ImageView, String> pending = new WeakHashMap<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    int failImage;

    /**
     * The context is ignored, because bitmaps are kept only in memory, unlike afinal, whose
     * FinalBitmap also keeps a disk cache.
     */
    FinalBitmap(Context context) {
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public FinalBitmap configLoadfailImage(int resId) {
        failImage = resId;
        return this;
    }

    public void display(final ImageView imageView, final String uri) {
        if (imageView == null) {
            return;
        }
        Bitmap cached = uri == null ? null : cache.get(uri);
        if (cached != null) {
            pending.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        pending.put(imageView, uri);
        imageView.setImageDrawable(null);
        FinalHttp.executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            handler.post(() -> {
                if (result != null) {
                    cache.put(uri, result);
                }
                if (pending.get(imageView) != uri) {
                    return;
                }
                pending.remove(imageView);
                if (result != null) {
                    imageView.setImageBitmap(result);
                } else if (failImage != 0) {
                    imageView.setImageResource(failImage);
                }
            });
        });
    }

    public void clearMemoryCache(String uri) {
        if (uri != null) {
            cache.remove(uri);
        }
    }

    static Bitmap decode(String uri) throws Exception {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) FinalHttp.open(uri);
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        String path = uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        if (!new File(path).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
