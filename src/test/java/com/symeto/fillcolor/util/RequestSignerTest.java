/*
 * Unit tests of the RequestSigner rules that the server's answers don't show. The token parameter
 * is added only when currentUser is set, and the suffix from buildSignedUrl joins onto a url with
 * or without a query and always carries s. A url outside the app's hosts gets an empty suffix.
 * signInAs sets currentUser directly with only a token, with no server involved.
 */
package com.symeto.fillcolor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.symeto.fillcolor.config.ApiUrls;
import com.symeto.fillcolor.config.AppConstants;
import com.symeto.fillcolor.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the signed requests that the server's answers don't show: the token, the query joins, other hosts. */
@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    private static void signInAs(String token) {
        AppConstants.currentUser = new UserModel();
        AppConstants.currentUser.token = token;
    }

    @Test
    public void signedParamsCarryTokenOnlyWhenSignedIn() {
        AppConstants.currentUser = null;
        // With no user, token= appears nowhere in the parameter string.
        assertFalse(RequestSigner.createSignedParams().getParamString().contains("token="));
        signInAs("tk1");
        // The "?" prefix lets Uri parse the parameter string as a query.
        assertEquals("tk1", Uri.parse("?" + RequestSigner.createSignedParams().getParamString()).getQueryParameter("token"));
    }

    @Test
    public void signedUrlSuffix() {
        AppConstants.currentUser = null;
        String plain = ApiUrls.baseUrl + "view/3";
        Uri out = Uri.parse(plain + RequestSigner.buildSignedUrl(plain));
        // Clearing the query must give back the plain url, so the suffix adds nothing but query
        // parameters.
        assertEquals(plain, out.buildUpon().clearQuery().toString());
        assertNotNull(out.getQueryParameter("s"));
        assertNull(out.getQueryParameter("token"));

        signInAs("tk2");
        String query = ApiUrls.baseUrl + "view/3?a=1";
        Uri in = Uri.parse(query + RequestSigner.buildSignedUrl(query));
        assertEquals("1", in.getQueryParameter("a"));
        assertNotNull(in.getQueryParameter("s"));
        assertEquals("tk2", in.getQueryParameter("token"));

        // Another host gets an empty suffix, so nothing is added to its url.
        assertEquals("", RequestSigner.buildSignedUrl("http://elsewhere.example/view/3"));
    }
}
