/*
 * Handles the reply to a question request. On status "1" it saves the question locally, opens
 * ChatActivity for it and closes the question screen. Otherwise it shows the server message, and a
 * failed request is only logged.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Intent;

import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class QuestionSubmitCallback extends AjaxCallBack<String> {

  final QuestionActivity activity;

  QuestionSubmitCallback(QuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String message) {
    super.onFailure(error, errorCode, message);
    LogUtils.logError(message);
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    LogUtils.logError(response);
    EntityWrapper wrapper = new Gson().fromJson(response, EntityWrapper.class);
    if (wrapper.getStatus().equals("1")) {
      Intent intent = new Intent(this.activity.context, ChatActivity.class);
      // ChatActivity receives the question id under the "sickdesId" extra.
      intent.putExtra("sickdesId", this.activity.question.getId());
      // setDatabaseMsg runs before saveQuestion, so the stored copy carries whatever that call
      // changes.
      this.activity.question.setDatabaseMsg();
      QuestionRepository.getInstance().saveQuestion(this.activity.question);
      this.activity.currentActivity.startActivity(intent);
      this.activity.currentActivity.finish();
    } else {
      CommonUtils.showToast(this.activity.currentActivity, wrapper.getMsg());
    }
  }
}
