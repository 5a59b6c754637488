/*
 * Handles the string reply of an HTTP request made for SetHelpTimeActivity. Both failure and
 * success first dismiss the activity's shared loading dialog. A reply whose parsed status is "1"
 * shows a toast and closes the activity; any other status shows the server's message.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class SetHelpTimeCallback extends AjaxCallBack<String> {
    final SetHelpTimeActivity activity;

    SetHelpTimeCallback(SetHelpTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        LogUtils.logError(response);
        // The dialog is dismissed before parsing, so it is already closed even if reading the
        // reply goes wrong.
        activity.loadingDialog.dismiss();
        EntityWrapper wrapper = new Gson().fromJson(response, EntityWrapper.class);
        // Only the exact string "1" counts as success. For any other status the msg field is shown
        // and the screen stays open.
        if (wrapper.getStatus().equals("1")) {
            CommonUtils.showToast(activity.context, "设置成功");
            activity.context.finish();
        } else {
            CommonUtils.showToast(activity.context, wrapper.getMsg());
        }
    }
}
