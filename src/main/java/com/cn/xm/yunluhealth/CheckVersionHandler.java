/*
 * Handles the reply to a version check by parsing the JSON with Gson into a CheckVersionWrapper
 * and, when its status is "1", building an UpdateManager from the data's vint, srcdes and a
 * must-update flag and showing its dialog. Any other status does nothing, and failures only pass
 * through to the base callback.
 */
package com.cn.xm.yunluhealth;

import com.cn.xm.yunluhealth.entity.wrapper.CheckVersionWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.UpdateManager;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class CheckVersionHandler extends AjaxCallBack<String> {
	final MainActivity activity;

	CheckVersionHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.logError(t);
		CheckVersionWrapper cvw = new Gson().fromJson(t,
				CheckVersionWrapper.class);
		if (cvw.getStatus().equals("1")) {
			String isupgrade = cvw.getData().getIsupgrade();
			boolean mustUpdate = false;
			// mustUpdate is true only when isupgrade passes the CommonUtils.isEmpty check and
			// equals "1"; "0", "2" or an empty value leave it false.
			if (!CommonUtils.isEmpty(isupgrade)) {
				if (isupgrade.equals("1")) {
					mustUpdate = true;
				}
			}
			new UpdateManager(activity.hostActivity, cvw.getData().getVint(), cvw.getData()
					.getSrcdes(), mustUpdate,activity.appManager).showUpdateDialog();
		}
	}

}
