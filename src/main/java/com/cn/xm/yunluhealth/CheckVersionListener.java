/*
 * Receives a refreshed token for MainActivity and, unless the token is the literal "false", asks
 * the server for the newest app version, sending the installed version name along.
 */
package com.cn.xm.yunluhealth;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class CheckVersionListener implements ResultCallback {
	final MainActivity activity;

	CheckVersionListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String token, String userId) {
		// The literal "false" skips the version request. Any other token is sent along with the
		// current app version name.
		if(!token.equals("false")){
			// The reply goes to versionCallback, which MainActivity builds as a
			// CheckVersionHandler.
			DoctorApi.getNewVersion(activity.versionCallback,
					CommonUtils.getAppVersionName(activity.context), token);
		}
	}
}
