package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the save response. Status "1" closes the screen; any other status shows the server
 * message and keeps the screen open. For ServiceSetTimeActivity it is the token callback that
 * sends the week's times.
 */
class SaveCallback extends AjaxCallBack<String> implements ResultCallback {

	SetHelpActivity activity;
	ServiceSetTimeActivity timeActivity;

	SaveCallback(SetHelpActivity activity) {
		this.activity = activity;
	}

	SaveCallback(ServiceSetTimeActivity timeActivity) {
		this.timeActivity = timeActivity;
	}

	@Override
	public void onResult(String token, String userId) {
		if (!token.equals("false")) {
			DoctorApi.setReservationTime(timeActivity.submitCallback, token, userId,
					new Gson().toJson(timeActivity.timeList));
		} else {
			timeActivity.progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		CommonUtils.showToast(activity.currentActivity, strMsg);
		// The dialog is dismissed on failure as well as success, so it never stays on screen.
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.logError(t);
		activity.loadingDialog.dismiss();
		EntityWrapper wrap = new Gson().fromJson(t, EntityWrapper.class);
		if (wrap.getStatus().equals("1")) {
			activity.currentActivity.finish();
		} else {
			CommonUtils.showToast(activity.currentActivity, wrap.getMsg());
		}
	}
}
