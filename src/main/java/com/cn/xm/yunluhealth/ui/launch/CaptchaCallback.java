/*
 * Handles the server's reply to a verification-code request sent from RegistActivity. A network
 * failure, or a reply whose status is not "1", is shown as a toast on the registration screen; a
 * successful reply is only logged. The resend countdown was already started before the request and
 * is not touched here.
 */
package com.cn.xm.yunluhealth.ui.launch;

import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class CaptchaCallback extends AjaxCallBack<String> {
		final RegistActivity activity;

		CaptchaCallback(RegistActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			CommonUtils.showToast(activity.activity, "strMsg" + strMsg);

		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			LogUtils.logError(t);
			EntityWrapper json = new Gson().fromJson(t, EntityWrapper.class);
			if (!json.getStatus().equals("1")) {
				CommonUtils.showToast(activity.activity, "获取验证码：" + json.getMsg());
			}

		}

	}
