/*
 * Second step of a feedback submission, run once LoginManager.refreshToken returns. It posts the
 * phone, doctor id, current date-time and text captured by FeedbackClickListener through
 * DoctorApi.addAdvice. The reply goes to FeedBackActivity's httpCallback.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class FeedbackSubmitCallback implements ResultCallback {
    final FeedbackClickListener clickListener;
    private final String phone;
    private final String doctorId;
    private final String content;

    FeedbackSubmitCallback(FeedbackClickListener feedbackClickListener, String phone, String doctorId, String content) {
        clickListener = feedbackClickListener;
        this.phone = phone;
        this.doctorId = doctorId;
        this.content = content;
    }

    @Override
    public void onResult(String token, String userId) {
        // A token equal to "false" ends the flow here: no request is sent and nothing is shown.
        if (!token.equals("false")) {
            DoctorApi.addAdvice(
                    clickListener.activity.httpCallback,
                    phone, doctorId,
                    DateUtils.getCurrentDateTime(), content,
                    token);
        }
    }
}
