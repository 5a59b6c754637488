/*
 * Stand-in for afinal's AjaxCallBack (the HTTP library is not served): the callback methods that
 * the app's callbacks override, as concrete no-ops.
 */
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
