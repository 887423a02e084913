// Stand-in for the pay SDK's com.fentadex.sdk.util.RequestBodyBuilder: the form bodies of the
// checkout requests (api/v1/pay/pre and api/v1/pay/query).
package com.fentadex.sdk.util;

import com.fentadex.sdk.enums.PayChannel;
import com.fentadex.sdk.model.PayModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBodyBuilder {
    public static Map<String, String> buildCreateOrderBody(PayModel model, PayChannel channel) {
        Map<String, String> body = baseBody(model);
        body.put("payType", String.valueOf(channel.getCode()));
        body.put("amount", String.valueOf(model.getAmount()));
        body.put("subject", model.getShopName() + "-" + model.getGoodsName());
        body.put("body", model.getOrderDesc());
        body.put("userId", model.getUserId());
        body.put("sessionId", model.getSessionId());
        body.put("notifyUrl", model.getNotifyUrl());
        return body;
    }

    public static Map<String, String> buildQueryBody(PayModel model) {
        Map<String, String> body = baseBody(model);
        body.put("payId", String.valueOf(model.getPayId()));
        return body;
    }

    private static Map<String, String> baseBody(PayModel model) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("appKey", model.getAppKey());
        body.put("appId", model.getAppId());
        body.put("outTradeNo", model.getOrderNo());
        return body;
    }
}
