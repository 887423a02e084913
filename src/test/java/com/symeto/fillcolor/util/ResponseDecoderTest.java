package com.symeto.fillcolor.util;

import static org.junit.Assert.assertEquals;

import com.symeto.fillcolor.ServerTestBase;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ResponseDecoderTest extends ServerTestBase {

    @Test
    public void decodesUtf8JsonPlainOrWrapped() {
        String json = "{\"code\":1,\"msg\":\"该手机号已注册\",\"data\":null,\"payType\":2}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        assertEquals(json, ResponseDecoder.decode(Base64.getEncoder().encodeToString(bytes)));
        assertEquals(json, ResponseDecoder.decode(Base64.getMimeEncoder(16, "\n".getBytes()).encodeToString(bytes)));
    }
}
