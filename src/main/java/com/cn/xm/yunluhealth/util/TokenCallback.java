/*
 * Receives the re-login reply started by LoginManager.refreshToken. It passes either a token or
 * the string false to the wrapped ResultCallback, in each case with the id of the Login it was
 * built with.
 */
package com.cn.xm.yunluhealth.util;

import android.content.Context;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.wrapper.LoginWarpper;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class TokenCallback extends AjaxCallBack<String> {
    private final ResultCallback callback;

    private final Login login;
    private final Context context;

    TokenCallback(ResultCallback tokenCallback, Login user, Context c) {
        callback = tokenCallback;
        login = user;
        context = c;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError("获取Token失败");
        callback.onResult("false", login.getId());
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError("getToken()\n" + t);
        Gson gson = new Gson();
        // Status 1 means success: the new Login is saved before the caller gets its token, so a
        // later loadLogin reads the new record. Any other status gives false.
        LoginWarpper res = gson.fromJson(t, LoginWarpper.class);
        if (res.getStatus().equals("1")) {
            LoginManager.saveLogin(context, res.getData());
            callback.onResult(res.getData().getAccessToken(), login.getId());
        } else {
            LogUtils.logError("获取Token失败");
            callback.onResult("false", login.getId());
        }
    }
}
