package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class FeedbackSubmitCallback implements ResultCallback {
    final FeedbackClickListener outer;
    private final String phone;
    private final String userId;
    private final String content;

    FeedbackSubmitCallback(FeedbackClickListener feedbackClickListener, String string, String doctorId, String string2) {
        outer = feedbackClickListener;
        phone = string;
        userId = doctorId;
        content = string2;
    }

    @Override
    public void onResult(String failure, String token) {
        if (!failure.equals("false")) {
            DoctorApi.addAdvice(
                    outer.activity.httpCallback,
                    phone, userId,
                    new DateUtils().getCurrentDateTime(), content,
                    failure);
        }
    }
}
