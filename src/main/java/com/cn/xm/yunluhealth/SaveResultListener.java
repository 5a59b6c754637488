package com.cn.xm.yunluhealth;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class SaveResultListener implements ResultCallback {
	final MainActivity activity;

	SaveResultListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String type, String sick) {
		// The literal "false" skips the version request. Any other type is sent along with the
		// current app version name.
		if(!type.equals("false")){
			DoctorApi.getNewVersion(activity.versionCallback,
					CommonUtils.getAppVersionName(activity.context), type);
		}
	}
}
