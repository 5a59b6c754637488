/*
 * Handles the reply to the template-list request. A failure is only logged. A successful reply is
 * parsed with Gson, and when its status is "1" it becomes the activity's template list, which is
 * cached and shown in the list view. Any other status shows the server's message as a toast.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.wrapper.ChatModleListWrapper;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.HorizontalSlideAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class ChatModleListCallback extends AjaxCallBack<String> {

	final ChatModleActivity activity;

	ChatModleListCallback(ChatModleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String errorMsg) {
		super.onFailure(t, errorNo, errorMsg);
		LogUtils.logError(errorMsg);
	}

	@Override
	public void onSuccess(String data) {
		super.onSuccess(data);
		LogUtils.logError(data);
		ChatModleListWrapper result = new Gson().fromJson(data,
				ChatModleListWrapper.class);

		if (result.getStatus().equals("1")) {
			// The fetched list replaces the previous one rather than being appended to it.
			activity.modelList = result.getData().getList();
			// The whole parsed reply is cached as JSON under a key that includes the logged-in
			// user's id, so each account keeps its own copy.
			PrefsUtils.putString("Modle_List"
					+ LoginManager.loadLogin(activity.context).getId(),
					new Gson().toJson(result), activity.context);

			activity.modelAdapter = new HorizontalSlideAdapter(activity.activity,
					activity.context, activity.modelList, activity.fromChat);
			activity.listView.setAdapter(activity.modelAdapter);
		} else {
			CommonUtils.showToast(activity.activity, result.getMsg());
		}
	}
}
