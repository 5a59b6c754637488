/*
 * Save-response handler shared by ServiceSetActivity and OfflinesetActivity. The constructor that
 * was used decides which screen and which progress dialog every later call works on.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Activity;
import android.app.Dialog;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Handles the save response of ServiceSetActivity (the prices) or OfflinesetActivity (the offline
 * schedule). Status "1" closes the screen; any other status shows the server message and keeps
 * the screen open.
 */
class SubmitCallback extends AjaxCallBack<String> {
	/**
	 * Only one of these two fields is ever set, by the constructor that was called.
	 */
	ServiceSetActivity activity;
	OfflinesetActivity offlineActivity;

	SubmitCallback(ServiceSetActivity activity) {
		this.activity = activity;
	}

	SubmitCallback(OfflinesetActivity activity) {
		offlineActivity = activity;
	}

	/**
	 * A ServiceSetActivity takes precedence; otherwise the OfflinesetActivity is used.
	 */
	private Activity screen() {
		return activity != null ? activity : offlineActivity;
	}

	private Dialog dialog() {
		// ServiceSetActivity keeps its dialog in dialog and OfflinesetActivity in progressDialog;
		// that dialog must exist before a response arrives.
		return activity != null ? activity.dialog : offlineActivity.progressDialog;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// A failure shows the library's error message and leaves the screen open.
		CommonUtils.showToast(screen(), strMsg);
		dialog().dismiss();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.logError(t);
		dialog().dismiss();
		// An unparseable reply throws after the dialog is already closed.
		EntityWrapper wrap = new Gson().fromJson(t, EntityWrapper.class);
		if (wrap.getStatus().equals("1")) {
			screen().finish();
		} else {
			CommonUtils.showToast(screen(), wrap.getMsg());
		}
	}
}
