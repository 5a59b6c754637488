package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class QuestionSendListener implements ResultCallback {

  final QuestionActivity activity;

  QuestionSendListener(QuestionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String token, String userId) {
    // With a valid token, this asks to receive this question and the reply goes to receiveCallback.
    // The token "false" skips the request.
    if (!token.equals("false")) {
      DoctorApi.receiveSickdes(this.activity.receiveCallback, token,
          this.activity.question.getId(), userId);
    }
  }
}
