/*
 * Handles the verification-code response and only reports problems. A transport failure toasts the
 * library's message. A success with a status other than "1" toasts the server's msg. A "1" status
 * is silent. Neither path touches the countdown, so resend stays disabled until the count
 * finishes.
 */
package com.cn.xm.yunluhealth.widget;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class SendCodeCallback extends  AjaxCallBack<String > {
    final ForgetPasswordDialog dialog;

    SendCodeCallback(ForgetPasswordDialog forgetPasswordDialog) {
        super();
        this.dialog = forgetPasswordDialog;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        CommonUtils.showToast(dialog.context, "strMsg" + strMsg);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        LogUtils.logError(result);
        Gson gson = new Gson();

        EntityWrapper entity = gson.fromJson(result, EntityWrapper.class);
        if (!entity.getStatus().equals("1")) {
            CommonUtils.showToast(dialog.context, "获取验证码：" + entity.getMsg());
        }
    }
}
