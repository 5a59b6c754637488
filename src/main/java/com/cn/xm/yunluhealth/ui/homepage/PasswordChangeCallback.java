/*
 * Second step of a password change, run after the token refresh. It sends the user id, the token
 * and the MD5 hashes of the old and new passwords to DoctorApi.modifyDoctorPassword; a token equal
 * to "false" sends nothing.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class PasswordChangeCallback implements ResultCallback {
    final ModifyPswActivity activity;

    PasswordChangeCallback(ModifyPswActivity modifyPswActivity) {
        activity = modifyPswActivity;
    }

    @Override
    public void onResult(String token, String userId) {
        if (!token.equals("false")) {
            DoctorApi.modifyDoctorPassword(activity.httpCallback, userId, token, CommonUtils.md5(activity.oldPsw), CommonUtils.md5(activity.newPsw));
        }
    }
}
