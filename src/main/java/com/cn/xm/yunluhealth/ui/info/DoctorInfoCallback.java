/*
 * Receives the doctor profile response for InfoEditActivity and fills the edit form from it. The
 * loading dialog is dismissed on failure and on success. On status "1" the parsed Login becomes
 * doctorLogin. Its fields then fill the text views, the photo is loaded into photoView, and its
 * ids and longer text fields are copied onto activity fields. Any other status shows the server
 * message as a toast.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.entity.wrapper.LoginWarpper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxCallBack;

/** 获取医生信息回调 */
class DoctorInfoCallback extends AjaxCallBack<String> {
    final InfoEditActivity activity;
    DoctorInfoCallback(InfoEditActivity activity) { this.activity = activity; }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError("医生信息");
        LogUtils.logError(t);
        // Dismissed before parsing, so the dialog also closes when the status is not "1".
        activity.loadingDialog.dismiss();
        LoginWarpper response = new Gson().fromJson(t, LoginWarpper.class);
        if (response.getStatus().equals("1")) {
            activity.doctorLogin = response.getData();
            activity.nameEdit.setText(activity.doctorLogin.getName());
            activity.sexText.setText(activity.doctorLogin.getSexy());
            activity.phoneEdit.setText(activity.doctorLogin.getTel());
            activity.emailEdit.setText(activity.doctorLogin.getEmail());
            activity.idCardEdit.setText(activity.doctorLogin.getIa());
            activity.keShiText.setText(activity.doctorLogin.getKeshiname());
            activity.zhichengText.setText(activity.doctorLogin.getZhicheng());
            activity.hosAddressEdit.setText(activity.doctorLogin.getHospitaladdr());
            activity.hosNameText.setText(activity.doctorLogin.getHospitalname());
            String url = activity.doctorLogin.getPhoto();
            ImageLoader.getInstance().displayImage(url, activity.photoView, CommonUtils.getRoundedImageOptions(R.drawable.default_icon, 5));
            // These ids stand behind the displayed hospital and department names; a later pick
            // through HospitalPickListener or DepartmentPickListener overwrites them, keeping name
            // and id in step.
            activity.hospitalId = activity.doctorLogin.getHospital();
            activity.keShiId = activity.doctorLogin.getKeshi();
            // These values have no view on this screen and are only held on the activity.
            activity.signature = activity.doctorLogin.getGxsign();
            activity.goodAt = activity.doctorLogin.getDes();
            activity.eduBg = activity.doctorLogin.getBackground();
            activity.experience = activity.doctorLogin.getJob();
            activity.result = activity.doctorLogin.getResult();
        } else {
            CommonUtils.showToast(activity.activity, response.getMsg());
        }
    }
}
