/*
 * Runs after a token refresh and, unless the token came back as "false", asks for polling prompts
 * newer than the fragment's lastPollingTime, with the reply going to its pollingCallback.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class ClinicRefreshCallback implements ResultCallback {

    final ClinicFragment fragment;

    ClinicRefreshCallback(ClinicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            DoctorApi.getPollingPromptList(fragment.pollingCallback, token, userId, fragment.lastPollingTime);
        }
    }
}
