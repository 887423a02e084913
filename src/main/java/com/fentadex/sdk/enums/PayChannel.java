/*
 * Lists payment channels, each with an integer code, a display name and a flag that tells whether
 * a client SDK is needed.
 */
package com.fentadex.sdk.enums;

public enum PayChannel {
    ALIPAY(1, "支付宝支付",true),
    WX(2, "微信支付",true),
    UNION(3, "银联支付",false),
    QQ(4,"QQ支付",false),
    XiaoChengXu(5,"小程序支付",false);
    private String name;
    private int code;
    private boolean requiresSdk;
    private PayChannel(int code,String name,boolean requiresSdk){
        this.code = code;
        this.name = name;
        this.requiresSdk = requiresSdk;
    }
    public int getCode() {
        return code;
    }

    public boolean getRequiresSdk(){
        return requiresSdk;
    }
}
