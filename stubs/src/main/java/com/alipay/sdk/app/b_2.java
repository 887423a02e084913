// Stand-in for Alipay's PayTask under its obfuscated name (com.alipay.sdk.app.b_2): there is no
// Alipay here, so every payment ends as one the user did not make.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public b_2(Activity activity) {
    }

    /** payV2(orderInfo, showLoading) */
    public Map<String, String> b(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored in this stub, while Alipay's PayTask pays the
        // order in orderInfo and blocks until it ends.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
