// Stand-in for afinal's FinalBitmap (net.tsz.afinal.FinalBitmap) under its obfuscated name.
// a(ImageView, uri) loads an http(s) or file URI on a background thread, decodes it with
// BitmapFactory and sets it on the main thread, or the image given to a(int) when loading fails.
// Bitmaps are kept in a memory cache shared by all instances; b(uri) forgets one.
package a.a.a;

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

import image.loader.core.ImageLoader;

public class a_2 implements ImageLoader {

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

    protected a_2(Context context) {
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public a_2 a(int resId) {
        failImage = resId;
        return this;
    }

    public void a(final ImageView imageView, final String uri) {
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
        c_2.executor.execute(() -> {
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

    public void b(String uri) {
        if (uri != null) {
            cache.remove(uri);
        }
    }

    @Override
    public void load(ImageView imageView, String uri) {
        a(imageView, uri);
    }

    static Bitmap decode(String uri) throws Exception {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) c_2.open(uri);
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
