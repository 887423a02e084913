// Stand-in for afinal's FinalHttp under its real name; the work is in a.a.a.c_2.
package net.tsz.afinal;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp extends a.a.a.c_2 {

    public void download(String url, String target, AjaxCallBack<File> callBack) {
        a(url, target, callBack);
    }
}
