/*
 * Handles the password-change reply, dismissing the progress dialog first on every path. On status
 * "1" the MD5 of the new password replaces the stored "psw" preference and the screen closes. On
 * any other status, or on failure, a toast shows the server or error message and the form stays
 * open.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;
import net.tsz.afinal.http.AjaxCallBack;

class ModifyPswCallback extends AjaxCallBack<String> {
    final ModifyPswActivity activity;

    ModifyPswCallback(ModifyPswActivity modifyPswActivity) {
        activity = modifyPswActivity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
        activity.progressDialog.dismiss();
        CommonUtils.showToast(activity.context, strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        activity.progressDialog.dismiss();
        EntityWrapper entityWrapper = new Gson().fromJson(t, EntityWrapper.class);
        if (entityWrapper.getStatus().equals("1")) {
            // The hash comes from activity.newPsw, the value read when commit was tapped.
            PrefsUtils.putString("psw", CommonUtils.md5(activity.newPsw), activity.context);
            activity.activity.finish();
        } else {
            CommonUtils.showToast(activity.context, entityWrapper.getMsg());
        }
    }
}
