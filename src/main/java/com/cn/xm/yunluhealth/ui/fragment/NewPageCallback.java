/*
 * Fires after a token refresh and requests page newPage of new questions for the fragment's
 * department, sending the reply to newCallback. A token equal to "false" skips the request.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class NewPageCallback implements ResultCallback {

    final WDFragment fragment;

    NewPageCallback(WDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            DoctorApi.getSickdesListByKeshi(fragment.newCallback, "0", token,
                    "1", "-1", fragment.department, String.valueOf(fragment.newPage));
        }
    }
}
