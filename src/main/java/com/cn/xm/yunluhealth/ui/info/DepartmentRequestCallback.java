/*
 * Token-refresh callback that asks for the department list for InfoEditActivity. The activity's
 * callback field is read when the token arrives, not when this object is built.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class DepartmentRequestCallback implements ResultCallback {
    final InfoEditActivity activity;

    DepartmentRequestCallback(InfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String token, String userId) {
        // "false" from refreshToken means no token, so no request is made. On success departments
        // load through keShiCacheCallback, which also caches them.
        if (!token.equals("false")) {
            DoctorApi.getKeshiList(activity.keShiCacheCallback, token);
        }
    }
}
