// Stand-in for afinal's AjaxCallBack<T> under its obfuscated names; the work is in
// net.tsz.afinal.http.AjaxCallBack, whose calls lead here: a() = onStart, a(long, long) =
// onLoading, a(T) = onSuccess, a(Throwable, int, String) = onFailure.
package a.a.a.f;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class a_2<T> extends AjaxCallBack<T> {

    public void a() {
    }

    public void a(long count, long current) {
    }

    public void a(T t) {
    }

    public void a(Throwable t, int errorNo, String strMsg) {
    }

    @Override
    public void onStart() {
        a();
    }

    @Override
    public void onLoading(long count, long current) {
        a(count, current);
    }

    @Override
    public void onSuccess(T t) {
        a(t);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        a(t, errorNo, strMsg);
    }
}
