// Stand-in for afinal's AjaxParams (net.tsz.afinal.http.AjaxParams): the form parameters of a
// request, in the order they were put.
package net.tsz.afinal.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Only string values are taken here, while afinal's AjaxParams also takes files and streams.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /** The parameters as a UTF-8 form body: key=value pairs joined by '&'. */
    public String getParamString() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
        return body.toString();
    }
}
