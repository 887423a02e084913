/*
 * Pairs the two payment outcomes with an integer code (1 for success, 2 for failure) and a display
 * message.
 */
package com.fentadex.sdk.enums;

public enum PayResultCode {
    SUCCESS_CODE(1,"支付成功"),
    FAIL_CODE(2,"支付失败");
    private int code;
    private String message;
    private PayResultCode(int code,String message){
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
