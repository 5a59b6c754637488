/*
 * Gates the title-list request for InfoEditActivity on a token refresh, and sends the reply to the
 * activity's zhichengLoadCallback.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class TitleRequestCallback implements ResultCallback {
    final InfoEditActivity activity;
    TitleRequestCallback(InfoEditActivity a) { activity = a; }
    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            // Only a token other than the literal "false" triggers the request; the title list
            // takes no token.
            DoctorApi.getZhichengList(activity.zhichengLoadCallback);
        }
    }
}
