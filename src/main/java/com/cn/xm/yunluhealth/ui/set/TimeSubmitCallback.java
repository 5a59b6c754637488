/*
 * Response handler for ServiceSetTimeActivity's save. It closes the progress dialog on both
 * outcomes, then parses the reply with Gson.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the week's times save of ServiceSetTimeActivity: status "1" closes the screen, any
 * other status shows the server message and keeps it open for another try.
 */
class TimeSubmitCallback extends AjaxCallBack<String> {
    final ServiceSetTimeActivity activity;

    TimeSubmitCallback(ServiceSetTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
        // A failure only logs and closes the dialog, so no message reaches the user and the screen
        // stays open.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        LogUtils.logError(response);
        activity.progressDialog.dismiss();
        EntityWrapper wrapper = new Gson().fromJson(response, EntityWrapper.class);
        if (wrapper.getStatus().equals("1")) {
            // The toast uses the activity's context before finish closes the screen.
            CommonUtils.showToast(activity.context, "设置成功");
            activity.finish();
        } else {
            CommonUtils.showToast(activity.context, wrapper.getMsg());
        }
    }
}
