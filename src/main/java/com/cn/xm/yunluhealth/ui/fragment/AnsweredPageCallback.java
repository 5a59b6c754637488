/*
 * Runs once LoginManager has refreshed the token and requests the next page of answered questions.
 * It uses the fragment's answeredPage counter as it stands now and sends the reply to
 * answeredCallback.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class AnsweredPageCallback implements ResultCallback {

    final WDFragment fragment;

    AnsweredPageCallback(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            DoctorApi.getSickdesListType2(fragment.answeredCallback, userId, token,
                    "1", "-1", String.valueOf(fragment.answeredPage));
        }
    }
}
