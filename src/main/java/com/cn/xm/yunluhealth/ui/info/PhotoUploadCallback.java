/*
 * Handles the photo upload response for InfoEditActivity. On status "1" the returned photo URL is
 * shown in photoView and written to doctorLogin and to the stored Login. A map with "editPhoto"
 * set to true is then posted on the EventBus. Any other status, or a failed request, shows the
 * message as a toast.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.wrapper.PhotoWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxCallBack;

/** 照片上传回调 */
class PhotoUploadCallback extends AjaxCallBack<String> {
    final InfoEditActivity activity;
    PhotoUploadCallback(InfoEditActivity activity) { this.activity = activity; }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        CommonUtils.showToast(activity.context, strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        PhotoWrapper response = new Gson().fromJson(t, PhotoWrapper.class);
        if (response.getStatus().equals("1")) {
            ImageLoader.getInstance().displayImage(response.getData().getPhoto(), activity.photoView, CommonUtils.getRoundedImageOptions(R.drawable.default_icon, 5));
            // Relies on doctorLogin being non-null, as DoctorInfoCallback sets it on a successful
            // profile load.
            activity.doctorLogin.setPhoto(response.getData().getPhoto());
            // The stored Login is reloaded, changed and saved, so the new photo URL is kept after
            // this screen closes.
            Login u = LoginManager.loadLogin(activity.context);
            u.setPhoto(response.getData().getPhoto());
            LoginManager.saveLogin(activity.context, u);
            HashMap map = new HashMap();
            map.put("editPhoto", true);
            EventBus.getDefault().post(map);
        } else {
            CommonUtils.showToast(activity.context, response.getMsg());
        }
    }
}
