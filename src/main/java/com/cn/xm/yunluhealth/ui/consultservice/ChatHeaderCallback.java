/*
 * Handles the server reply for the question shown at the top of ChatActivity. The JSON is parsed
 * into a QuestionWrapper. On status "1" the question is stored on the activity and a
 * QuestionHeaderView is added above the chat list. Any other status shows the reply's message as a
 * toast.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.wrapper.QuestionWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class ChatHeaderCallback extends AjaxCallBack<String> {
	final ChatActivity chatActivity;

	ChatHeaderCallback(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.logError(t);
		QuestionWrapper wrapper = new Gson().fromJson(t, QuestionWrapper.class);
		if(wrapper.getStatus().equals("1")){
			chatActivity.question = wrapper.getData();
			// setDatabaseMsg runs before QuestionHeaderView is built, so the header is built from
			// the question after that step.
			chatActivity.question.setDatabaseMsg();
			chatActivity.questionHeaderView = new QuestionHeaderView(chatActivity.context,chatActivity.question);
			chatActivity.listView.getRefreshableView().addHeaderView(chatActivity.questionHeaderView);
		}else{
			CommonUtils.showToast(chatActivity.activity, wrapper.getMsg());
		}
		
	}

}
