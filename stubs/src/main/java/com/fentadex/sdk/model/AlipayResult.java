// Stand-in for the pay SDK's com.fentadex.sdk.model.AlipayResult: reads Alipay's result map.
package com.fentadex.sdk.model;

import java.util.Map;

public class AlipayResult {
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
