package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class NameChangeCallback implements ResultCallback {
    final InfoEditActivity activity;
    NameChangeCallback(InfoEditActivity a) { activity = a; }
    @Override
    public void onResult(String result, String res) {
        if (!result.equals("false")) {
            // Only a result other than the literal "false" triggers the request; the title list
            // takes no token.
            DoctorApi.getZhichengList(activity.zhichengLoadCallback);
        }
    }
}
