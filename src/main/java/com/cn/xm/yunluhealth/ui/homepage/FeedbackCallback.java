/*
 * Handles the server reply to a feedback submission. The JSON body is parsed with Gson into an
 * EntityWrapper. Status "1" shows a fixed toast and finishes FeedBackActivity, and any other
 * status shows the server's message. Network failures are only logged, so the form stays open with
 * no message.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;
import net.tsz.afinal.http.AjaxCallBack;

class FeedbackCallback extends AjaxCallBack<String> {
    final FeedBackActivity activity;

    FeedbackCallback(FeedBackActivity feedBackActivity) {
        activity = feedBackActivity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError("意见反馈：feedBack()\n" + t);
        Gson g = new Gson();
        EntityWrapper entityWrapper = g
                .fromJson(t, EntityWrapper.class);
        if (entityWrapper.getStatus().equals("1")) {
            CommonUtils.showToast(activity.context, "谢谢您提供宝贵意见");
            activity.activity.finish();
        } else {
            CommonUtils.showToast(activity.context,
                    entityWrapper.getMsg());
        }
    }
}
