// Stand-in for afinal's FinalHttp under its obfuscated name; the work is in
// net.tsz.afinal.FinalHttp. a(url, params, callBack) = post, a(url, target, callBack) = download.
package a.a.a;

import java.io.File;

import a.a.a.f.a_2;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class c_2 extends FinalHttp {

    public void a(String url, AjaxParams params, a_2<String> callBack) {
        post(url, params, callBack);
    }

    public void a(String url, String target, a_2<File> callBack) {
        download(url, target, callBack);
    }
}
