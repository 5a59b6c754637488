package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class TextSendListener implements ResultCallback {

  final ChatActivity activity;

  private final String message;

  TextSendListener(ChatActivity activity) {
    this.activity = activity;
    this.message = activity.inputEditText.getText().toString();
  }

  @Override
  public void onResult(String token, String userId) {
    if (!token.equals("false")) {
      // The keyboard hides only once a token arrives. The text was read when the send was
      // tapped, and the reply goes to textSendCallback.
      CommonUtils.hideKeyboard(this.activity.inputEditText);
      DoctorApi.addMessage(this.activity.textSendCallback, token, userId,
          this.activity.question.getUserid(),
          this.activity.question.getType(), message,
          this.activity.sickDesId);
    }
  }
}
