/*
 * Handles the response to saving the doctor profile from InfoEditNextActivity. On failure and on
 * success the submit dialog is dismissed. On status "1" the stored Login is loaded and updated
 * with the name, department, hospital name, title and the signature text. It is saved back, a map
 * with "editFinish" set to true is posted on the EventBus, and the activity finishes. Any other
 * status shows the server message as a toast.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.google.gson.Gson;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxCallBack;

class EntitySaveCallback extends AjaxCallBack<String> {
    final InfoEditNextActivity activity;
    EntitySaveCallback(InfoEditNextActivity a) { activity = a; }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
        // activity.dialog is assigned in SubmitInfoCallback just before the request is sent.
        activity.dialog.dismiss();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        activity.dialog.dismiss();
        EntityWrapper response = new Gson().fromJson(t, EntityWrapper.class);
        if (response.getStatus().equals("1")) {
            Login u = LoginManager.loadLogin(activity.context);
            u.setName(activity.doctorInfo.getName());
            u.setKeshiname(activity.doctorInfo.getKeshiname());
            u.setKeshi(activity.doctorInfo.getKeshi());
            // The signature is read from the edit field rather than doctorInfo, the same source
            // SubmitInfoCallback sent to the server.
            u.setGxsign(activity.signatureEdit.getText().toString());
            u.setHospitalname(activity.doctorInfo.getHospitalname());
            u.setZhicheng(activity.doctorInfo.getZhicheng());
            LoginManager.saveLogin(activity.context, u);
            HashMap map = new HashMap();
            map.put("editFinish", true);
            EventBus.getDefault().post(map);
            activity.activity.finish();
        } else {
            CommonUtils.showToast(activity.activity, response.getMsg());
        }
    }
}
