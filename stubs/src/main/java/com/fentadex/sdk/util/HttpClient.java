// Stand-in for the pay SDK's com.fentadex.sdk.util.HttpClient: posts a form on a background thread
// and answers on the main thread. An answer {"code":0,...} goes to onSuccess, another code to
// onException(e with its msg, true), a failed request to onException(e). URLs on the checkout host
// the SDK names are sent to AppConfig.getBaseUrl().
package com.fentadex.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.fentadex.sdk.callback.PayCallback;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClient {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(final String url, final Map<String, String> body, final PayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = new JSONObject(request(url, body));
                    if (response.optInt("code", -1) != 0) {
                        final Exception e = new Exception(response.optString("msg", "error " + response.opt("code")));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onException(e, true);
                            }
                        });
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static String request(String url, Map<String, String> body) throws Exception {
        if (url.startsWith(AppConfig.DEFAULT_BASE_URL)) {
            url = AppConfig.getBaseUrl() + url.substring(AppConfig.DEFAULT_BASE_URL.length());
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : body.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            try (InputStream input = in) {
                return new String(input.readAllBytes(), "UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
