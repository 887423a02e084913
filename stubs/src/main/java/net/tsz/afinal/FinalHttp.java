// Stand-in for afinal's FinalHttp (net.tsz.afinal.FinalHttp).
// post(url, params, callBack) posts the form parameters; download(url, target, callBack) saves the
// body to a file. The request runs on a background thread, the callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Headers, cookies, the user agent and timeouts can't be set here, unlike afinal's FinalHttp,
 * which has addHeader, configCookieStore, configUserAgent and configTimeout.
 */
public class FinalHttp {

    static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "afinal-http");
        thread.setDaemon(true);
        return thread;
    });
    final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public void post(final String url, final AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> back = (AjaxCallBack<Object>) callBack;
        handler.post(back::onStart);
        executor.execute(() -> {
            try {
                String body = params == null ? "" : params.getParamString();
                HttpURLConnection conn = (HttpURLConnection) open(url);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                if (status >= 400) {
                    fail(back, new IOException("HTTP " + status), status, readText(conn.getErrorStream()));
                    return;
                }
                final String text = readText(conn.getInputStream());
                handler.post(() -> back.onSuccess(text));
            } catch (Exception e) {
                fail(back, e, 0, e.toString());
            }
        });
    }

    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        handler.post(callBack::onStart);
        executor.execute(() -> {
            final File file = new File(target);
            try {
                URLConnection conn = open(url);
                if (conn instanceof HttpURLConnection) {
                    int status = ((HttpURLConnection) conn).getResponseCode();
                    if (status >= 400) {
                        fail(callBack, new IOException("HTTP " + status), status,
                                readText(((HttpURLConnection) conn).getErrorStream()));
                        return;
                    }
                }
                final long count = conn.getContentLengthLong();
                long current = 0;
                long lastPost = 0;
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (count > 0 && now - lastPost >= 100 && current < count) {
                            lastPost = now;
                            final long done = current;
                            handler.post(() -> callBack.onLoading(count, done));
                        }
                    }
                }
                final long total = current;
                handler.post(() -> {
                    callBack.onLoading(count > 0 ? count : total, total);
                    callBack.onSuccess(file);
                });
            } catch (Exception e) {
                file.delete();
                fail(callBack, e, 0, e.toString());
            }
        });
    }

    static URLConnection open(String url) throws IOException {
        URLConnection conn = new URL(url).openConnection();
        // These timeouts are fixed here, whereas afinal lets configTimeout change them.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    static String readText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    void fail(final AjaxCallBack<?> callBack, final Throwable t, final int errorNo, final String strMsg) {
        handler.post(() -> callBack.onFailure(t, errorNo, strMsg));
    }
}
