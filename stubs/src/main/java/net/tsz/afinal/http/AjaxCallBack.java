// Stand-in for afinal's AjaxCallBack<T> under its real names; FinalHttp calls the obfuscated
// names of a.a.a.f.a_2, which lead here.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> extends a.a.a.f.a_2<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }

    @Override
    public void a(T t) {
        onSuccess(t);
    }

    @Override
    public void a(Throwable t, int errorNo, String strMsg) {
        onFailure(t, errorNo, strMsg);
    }
}
