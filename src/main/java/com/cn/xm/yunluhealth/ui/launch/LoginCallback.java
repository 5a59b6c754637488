/*
 * Receives the login reply and dismisses the activity's loading dialog on every outcome. For
 * status "1" it saves the returned login data, stores the phone and the MD5 of the password in
 * preferences, opens MainActivity and finishes the login screen; any other status shows the server
 * message in a toast.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.content.Intent;

import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.entity.wrapper.LoginWarpper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class LoginCallback extends AjaxCallBack<String> {
		final LoginActivity activity;

		LoginCallback(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			LogUtils.logError(strMsg);
			activity.progressDialog.dismiss();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			LogUtils.logError(t);
			activity.progressDialog.dismiss();

			LoginWarpper json = new Gson().fromJson(t, LoginWarpper.class);
			if (json.getStatus().equals("1")) {
				LoginManager.saveLogin(activity.activity, json.getData());
				// Phone and password are read again from the input fields when the reply arrives,
				// so they hold whatever the fields contain at that moment.
				PrefsUtils.putString("phone", activity.phoneInput.getText().toString(), activity);
				PrefsUtils.putString("psw", CommonUtils.md5(activity.passwordInput.getText().toString()), activity);
				Intent main = new Intent(activity.activity, MainActivity.class);
				activity.activity.startActivity(main);
				activity.activity.finish();
			} else {
				CommonUtils.showToast(activity.activity, "登录失败 ：" + json.getMsg());
			}

		}

	}
