/*
 * Called once the token is refreshed. It requests page unansweredPage of unanswered questions for
 * the user and sends the reply to unansweredCallback, skipping the call when the token is "false".
 */
package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class UnansweredPageCallback implements ResultCallback {

    final WDFragment fragment;

    UnansweredPageCallback(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            DoctorApi.getSickdesListType1(fragment.unansweredCallback, userId, token,
                    "1", "-1", String.valueOf(fragment.unansweredPage));
        }
    }
}
