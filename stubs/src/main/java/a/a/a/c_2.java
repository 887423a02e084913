// Stand-in for afinal's FinalHttp (net.tsz.afinal.FinalHttp) under its obfuscated name.
// a(url, params, callBack) posts the form parameters; a(url, target, callBack) saves the body to a
// file. The request runs on a background thread, the callbacks on the main thread.
package a.a.a;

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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import a.a.a.f.a_2;
import a.a.a.f.b_2;

public class c_2 {

    static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "afinal-http");
        thread.setDaemon(true);
        return thread;
    });
    final Handler handler = new Handler(Looper.getMainLooper());

    public void a(final String url, final b_2 params, final a_2<String> callBack) {
        handler.post(callBack::a);
        executor.execute(() -> {
            try {
                StringBuilder body = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                }
                HttpURLConnection conn = (HttpURLConnection) open(url);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                if (status >= 400) {
                    fail(callBack, new IOException("HTTP " + status), status, readText(conn.getErrorStream()));
                    return;
                }
                final String text = readText(conn.getInputStream());
                handler.post(() -> callBack.a(text));
            } catch (Exception e) {
                fail(callBack, e, 0, e.toString());
            }
        });
    }

    public void a(final String url, final String target, final a_2<File> callBack) {
        handler.post(callBack::a);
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
                            handler.post(() -> callBack.a(count, done));
                        }
                    }
                }
                final long total = current;
                handler.post(() -> {
                    callBack.a(count > 0 ? count : total, total);
                    callBack.a(file);
                });
            } catch (Exception e) {
                file.delete();
                fail(callBack, e, 0, e.toString());
            }
        });
    }

    static URLConnection open(String url) throws IOException {
        URLConnection conn = new URL(url).openConnection();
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

    void fail(final a_2<?> callBack, final Throwable t, final int errorNo, final String strMsg) {
        handler.post(() -> callBack.a(t, errorNo, strMsg));
    }
}
