// Stand-in for Getui's com.igexin.sdk.message.GTTransmitMessage: a transmitted message's payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
