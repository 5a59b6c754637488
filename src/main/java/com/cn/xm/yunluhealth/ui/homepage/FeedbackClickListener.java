/*
 * Validates the feedback form and sends it when the submit button is tapped. The checks run in
 * order: non-empty text, then a valid phone via PhoneUtil, then network availability. The first
 * check that fails stops the flow, and the first two show a toast. Only then is the token
 * refreshed, and FeedbackSubmitCallback carries the values read here.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import android.view.View;

import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.util.PhoneUtil;
import com.cn.xm.yunluhealthd.R;

class FeedbackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackClickListener(FeedBackActivity feedBackActivity) {
        activity = feedBackActivity;
    }

    @Override
    public void onClick(View v) {
        // The fields are read now and passed on, so edits made while the token refresh is pending
        // are not sent.
        String doctorId = LoginManager.loadLogin(activity.context).getId();
        String content = activity.feedbackEdit.getText().toString();
        String phone = activity.phoneEdit.getText().toString();
        if (CommonUtils.isEmpty(content)) {
            CommonUtils.showToast(activity.context, R.string.nullfeedback);
        } else {
            if (!PhoneUtil.isPhoneValid(phone)) {
                CommonUtils.showToast(activity.context, R.string.input_right_phone);
            } else {
                if (NetworkUtils.checkNetworkAvailable(activity.activity)) {
                    LoginManager.refreshToken(activity.context, new FeedbackSubmitCallback(this, phone, doctorId, content));
                }
            }
        }
    }
}
