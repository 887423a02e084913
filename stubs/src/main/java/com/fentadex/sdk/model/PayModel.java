// Stand-in for the pay SDK's com.fentadex.sdk.model.PayModel: one order on the checkout screen.
package com.fentadex.sdk.model;

import java.io.Serializable;

public class PayModel implements Serializable {
    private String appKey, appId, userId, shopName, goodsName, orderDesc, orderNo, sessionId, notifyUrl;
    private Integer amount;
    private int payType;
    private Long payId;

    public PayModel(String appKey, String appId, String userId, String shopName, String goodsName, String orderDesc,
                    Integer amount, String orderNo, String sessionId, String notifyUrl) {
        this.appKey = appKey;
        this.appId = appId;
        this.userId = userId;
        this.shopName = shopName;
        this.goodsName = goodsName;
        this.orderDesc = orderDesc;
        this.amount = amount;
        this.orderNo = orderNo;
        this.sessionId = sessionId;
        this.notifyUrl = notifyUrl;
    }

    public String getAppKey() { return appKey; }
    public String getAppId() { return appId; }
    public String getUserId() { return userId; }
    public String getShopName() { return shopName; }
    public String getGoodsName() { return goodsName; }
    public String getOrderDesc() { return orderDesc; }
    public String getOrderNo() { return orderNo; }
    public String getSessionId() { return sessionId; }
    public String getNotifyUrl() { return notifyUrl; }

    /** In cents. */
    public Integer getAmount() { return amount; }

    public void setPayType(int payType) { this.payType = payType; }

    /** The pay type, handed to the result callback. */
    public int getExtra() { return payType; }

    public Long getPayId() { return payId; }
    public void setPayId(Long payId) { this.payId = payId; }
}
