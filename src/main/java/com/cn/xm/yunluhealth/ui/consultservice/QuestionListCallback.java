/*
 * Receives the question-list reply for the consult screen. Both outcomes dismiss the loading
 * dialog, and a failure also ends the pull-to-refresh. With status "1", each returned question is
 * prepared and saved through the activity's dao before the list is appended to the screen. Any
 * other status shows the server's message as a toast.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.entity.wrapper.QuestionListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

class QuestionListCallback extends AjaxCallBack<String> {
	final CommonConsultActivity activity;

	QuestionListCallback(CommonConsultActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String errorMsg) {
		super.onFailure(t, errorNo, errorMsg);
		LogUtils.logError(errorMsg);
		activity.pullListView.onRefreshComplete();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String data) {
		super.onSuccess(data);
		LogUtils.logError(data);
		activity.loadingDialog.dismiss();
		QuestionListWrapper result = new Gson().fromJson(data,
				QuestionListWrapper.class);
		if (result.getStatus().equals("1")) {

			// 将数据保存进数据库
			ArrayList<Question> qList = result.getData().getList();
			// A reply without a list skips the saving step but still passes its list to
			// appendQuestions.
			if (qList != null) {
				for (Question q : qList) {
					// 将数据本地化
					q.setDatabaseMsg();
					activity.dao.saveQuestion(q);
				}
			}

			activity.appendQuestions(result.getData().getList());
		} else {
			CommonUtils.showToast(activity.activityContext, result.getMsg());
		}
	}
}
