// Stand-in for afinal's AjaxParams (net.tsz.afinal.http.AjaxParams) under its obfuscated name:
// the form parameters of a request, in the order they were put.
package a.a.a.f;

import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {

    final Map<String, String> params = new LinkedHashMap<>();

    public void a(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }
}
