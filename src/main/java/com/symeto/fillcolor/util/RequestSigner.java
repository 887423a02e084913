/*
 * Adds signing fields to requests. Each method reads sessionTimestamp, defaultId and the current
 * user from AppConstants, takes the current time in milliseconds and hashes them with HashUtil.
 * createSignedParams() returns the fields as AjaxParams, buildVipUrl() as a query string with the
 * VIP model's fields, and buildSignedUrl() as a suffix for a URL under ApiUrls.baseUrl. The token
 * is added only when a user is present.
 */
package com.symeto.fillcolor.util;

import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.VipModel;

import net.tsz.afinal.http.AjaxParams;

public class RequestSigner {

    /**
     * 创建签名请求参数
     */
    public static AjaxParams createSignedParams() {
        AjaxParams params = new AjaxParams();
        // Joining a long with "" gives its decimal text, so 45 becomes "45".
        String sessionTime = AppConstants.sessionTimestamp + "";
        String defaultId = AppConstants.defaultId;
        String curTime = System.currentTimeMillis() + "";
        // The signed text is "sign", then the millisecond time, sessionTime and defaultId, in that
        // order. All three methods build it the same way, so change them together. The token is
        // never signed.
        String sign = HashUtil.hash("sign" + curTime + sessionTime + defaultId);
        params.put("t", curTime);
        params.put("v", sessionTime);
        params.put("f", defaultId);
        params.put("s", sign);
        if (AppConstants.currentUser != null) {
            params.put("token", AppConstants.currentUser.token);
        }
        return params;
    }

    public static String buildVipUrl(VipModel vipModel) {
        String sessionTime = AppConstants.sessionTimestamp + "";
        String defaultId = AppConstants.defaultId;
        String curTime = System.currentTimeMillis() + "";
        // With time "123", session "45" and id "ab", the hashed text is "sign12345ab".
        String sign = HashUtil.hash("sign" + curTime + sessionTime + defaultId);
        // The result starts with "?", so it opens a new query; the fields go t, v, f, type, money,
        // des, s, then token if there is one.
        String url = "?t=" + curTime + "&";
        url += "v=" + sessionTime + "&";
        url += "f=" + defaultId + "&";
        url += "type=" + vipModel.type + "&";
        url += "money=" + vipModel.money + "&";
        url += "des=" + vipModel.des + "&";
        url += "s=" + sign;
        if (AppConstants.currentUser != null) {
            url += "&token=" + AppConstants.currentUser.token;
        }
        return url;
    }

    /**
     * 构建签名参数串（不含传入的URL本身）
     */
    public static String buildSignedUrl(String url) {
        // A URL that does not start with the API base gets an empty string, so nothing is appended
        // to it. A null url throws here.
        if (!url.startsWith(ApiUrls.baseUrl)) {
            return "";
        }
        String sessionTime = AppConstants.sessionTimestamp + "";
        String defaultId = AppConstants.defaultId;
        String curTime = System.currentTimeMillis() + "";
        String sign = HashUtil.hash("sign" + curTime + sessionTime + defaultId);
        String query;
        // Chooses the joiner: baseUrl + "x?a=1" gets a suffix starting "&t=", while baseUrl + "x"
        // gets one starting "?t="; both end in "&s=" plus the hash.
        if (url.contains("?")) {
            query = "&t=" + curTime + "&";
            query += "v=" + sessionTime + "&";
            query += "f=" + defaultId + "&";
        } else {
            query = "?t=" + curTime + "&";
            query += "v=" + sessionTime + "&";
            query += "f=" + defaultId + "&";
        }
        query += "s=" + sign;
        if (AppConstants.currentUser != null) {
            query += "&token=" + AppConstants.currentUser.token;
        }
        return query;
    }
}
