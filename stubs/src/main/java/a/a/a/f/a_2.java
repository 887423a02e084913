// Stand-in for afinal's AjaxCallBack<T> (net.tsz.afinal.http.AjaxCallBack) under its obfuscated
// names: a() = onStart, a(long, long) = onLoading, a(T) = onSuccess, a(Throwable, int, String) =
// onFailure. FinalHttp calls them on the main thread.
package a.a.a.f;

public abstract class a_2<T> {

    public void a() {
    }

    public void a(long count, long current) {
    }

    public void a(T t) {
    }

    public void a(Throwable t, int errorNo, String strMsg) {
    }
}
