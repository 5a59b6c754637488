/*
 * Receives a token and user id. When the token is not the string "false", it shows a loading
 * dialog and sends the profile update. The update mixes values held in doctorInfo with the current
 * text of signatureEdit, goodAtEdit, eduBgEdit, experienceEdit and resultEdit.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class SubmitInfoCallback implements ResultCallback {
    final InfoEditNextActivity activity;
    SubmitInfoCallback(InfoEditNextActivity a) { activity = a; }
    @Override
    public void onResult(String token, String userId) {
        // A "false" token skips the request with no dialog or message.
        if (!token.equals("false")) {
            activity.dialog = CommonUtils.showLoadingDialog(activity.context, "提交中...");
            activity.dialog.show();
            // The reply goes to activity.saveCallback; the dialog assigned just above is the one
            // EntitySaveCallback dismisses.
            DoctorApi.updateDoctorInfo(activity.saveCallback, userId, token, activity.doctorInfo.getName(), activity.doctorInfo.getSexy(),
                    activity.doctorInfo.getTel(), activity.doctorInfo.getEmail(), activity.doctorInfo.getIa(), activity.doctorInfo.getHospital(),
                    activity.doctorInfo.getKeshi(), activity.doctorInfo.getZhicheng(), activity.doctorInfo.getHospitaladdr(), activity.signatureEdit.getText().toString(),
                    activity.goodAtEdit.getText().toString(), activity.eduBgEdit.getText().toString(), activity.experienceEdit.getText().toString(), activity.resultEdit.getText().toString());
        }
    }
}
