/*
 * Handles the reset-password response. On failure it toasts the library's message. On success it
 * parses the JSON into EntityWrapper: status "1" shows a confirmation and dismisses the dialog,
 * which stops the countdown thread through onStop. Any other status toasts the server's msg and
 * leaves the form open for another try.
 */
package com.cn.xm.yunluhealth.widget;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class PasswordSetCallback extends  AjaxCallBack<String > {
    final ForgetPasswordDialog dialog;

    PasswordSetCallback(ForgetPasswordDialog forgetPasswordDialog) {
        super();
        this.dialog = forgetPasswordDialog;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        CommonUtils.showToast(dialog.context, strMsg);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        LogUtils.logError(result);
        Gson gson = new Gson();

        EntityWrapper entity = gson.fromJson(result, EntityWrapper.class);
        // Status is compared as the string "1"; every other value, for example "0", counts as a
        // failure.
        if (entity.getStatus().equals("1")) {
            CommonUtils.showToast(dialog.context, "密码设置成功");
            dialog.dismiss();
        } else {
            CommonUtils.showToast(dialog.context, entity.getMsg());
        }
    }
}
