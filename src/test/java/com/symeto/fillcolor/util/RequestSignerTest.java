package com.symeto.fillcolor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.symeto.fillcolor.ServerTestBase;
import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.UserModel;

import net.http.request.params.RequestParams;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class RequestSignerTest extends ServerTestBase {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static void assertSigned(String t, String v, String f, String s) throws Exception {
        assertEquals(String.valueOf(AppConstants.sessionTimestamp), v);
        assertEquals(AppConstants.defaultId, f);
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(t)) < 60000);
        assertEquals(md5("sign" + t + v + f), s);
    }

    @Test
    public void signedParamsCarryTokenOnlyWhenSignedIn() throws Exception {
        Map<String, String> out = RequestSigner.createSignedParams().getParams();
        assertSigned(out.get("t"), out.get("v"), out.get("f"), out.get("s"));
        assertFalse(out.containsKey("token"));

        AppConstants.currentUser = new UserModel();
        AppConstants.currentUser.token = "tk1";
        Map<String, String> in = RequestSigner.createSignedParams().getParams();
        assertSigned(in.get("t"), in.get("v"), in.get("f"), in.get("s"));
        assertEquals("tk1", in.get("token"));
    }

    @Test
    public void signedUrlSuffix() throws Exception {
        String plain = ApiUrls.baseUrl + "view/3";
        Uri out = Uri.parse(plain + RequestSigner.buildSignedUrl(plain));
        assertEquals(plain, out.buildUpon().clearQuery().toString());
        assertSigned(out.getQueryParameter("t"), out.getQueryParameter("v"), out.getQueryParameter("f"),
                out.getQueryParameter("s"));
        assertEquals(null, out.getQueryParameter("token"));

        AppConstants.currentUser = new UserModel();
        AppConstants.currentUser.token = "tk2";
        String query = ApiUrls.baseUrl + "view/3?a=1";
        Uri in = Uri.parse(query + RequestSigner.buildSignedUrl(query));
        assertEquals("1", in.getQueryParameter("a"));
        assertSigned(in.getQueryParameter("t"), in.getQueryParameter("v"), in.getQueryParameter("f"),
                in.getQueryParameter("s"));
        assertEquals("tk2", in.getQueryParameter("token"));

        assertEquals("", RequestSigner.buildSignedUrl("http://elsewhere.example/view/3"));
    }
}
