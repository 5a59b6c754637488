/*
 * Completes registration and dismisses the loading dialog on every reply. For status "1" it stores
 * the phone and MD5 password, saves the returned login, and posts a map with key "registSuccess"
 * so that a registered LoginActivity finishes itself. It then opens InfoEditActivity and closes
 * the registration screen. Any other status shows the server message in a toast.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.content.Intent;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.wrapper.LoginWarpper;
import com.cn.xm.yunluhealth.ui.info.InfoEditActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

class RegistCallback extends AjaxCallBack<String> {
		final RegistActivity activity;

		RegistCallback(RegistActivity activity) {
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
				Login login = json.getData();
				// Uses the values the activity copied when registration was sent, not the current
				// field contents.
				PrefsUtils.putString("phone", activity.phone, activity);
				PrefsUtils.putString("psw", CommonUtils.md5(activity.password), activity);
				LoginManager.saveLogin(activity.activity, login);
				// Only the key matters; LoginActivity checks for "registSuccess" and ignores the
				// empty value.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("registSuccess", "");
				EventBus.getDefault().post(map);
				Intent info = new Intent(activity.activity, InfoEditActivity.class);
				activity.startActivity(info);
				activity.activity.finish();
			} else {
				CommonUtils.showToast(activity.activity, "注册失败 ：" + json.getMsg());
			}

		}

	}
