// Stand-in for Qiniu's UploadManager (com.qiniu.android.storage). put(..) sends the file to the
// upload endpoint of the stand-in server, POST {uploadHost}?key=..&token=.. with the file bytes
// as the body; the host is the system property fillcolor.uploadHost (default
// http://upload.example/). It runs on a background thread and calls complete(..) on the main
// thread with the answer's JSON (null when the upload failed).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UploadManager {

    final Configuration config;
    final Handler handler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * options is ignored here, so no progress or cancellation callback from it ever runs; the
     * Qiniu SDK uses its progress handler and cancellation signal.
     */
    public void put(final File file, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        Thread thread = new Thread(() -> {
            ResponseInfo info;
            JSONObject response = null;
            try {
                String url = System.getProperty("fillcolor.uploadHost", "http://upload.example/")
                        + "?key=" + URLEncoder.encode(key, "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8");
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(config.connectTimeout * 1000);
                conn.setReadTimeout(config.responseTimeout * 1000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = conn.getOutputStream()) {
                    Files.copy(file.toPath(), out);
                }
                int status = conn.getResponseCode();
                String text = read(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
                JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                if (status == 200) {
                    response = json;
                    info = new ResponseInfo(status, null);
                } else {
                    info = new ResponseInfo(status, json.optString("error", "HTTP " + status));
                }
            } catch (Exception e) {
                // Every exception becomes status -1 here, timeouts and unknown hosts included,
                // which the Qiniu SDK reports with codes of their own.
                info = new ResponseInfo(-1, e.toString());
            }
            final ResponseInfo result = info;
            final JSONObject answer = response;
            handler.post(() -> completionHandler.complete(key, result, answer));
        }, "qiniu-upload");
        thread.setDaemon(true);
        thread.start();
    }

    static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
