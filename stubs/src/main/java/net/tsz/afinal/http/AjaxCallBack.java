// Stand-in for afinal's AjaxCallBack<T> (net.tsz.afinal.http.AjaxCallBack): FinalHttp calls
// onStart, onLoading, onSuccess and onFailure on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /**
     * There is no progress(boolean, int) setting here, which afinal's class has.
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
