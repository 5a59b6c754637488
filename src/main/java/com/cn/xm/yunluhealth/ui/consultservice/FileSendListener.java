package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;

class FileSendListener implements ResultCallback {

  final ChatActivity activity;

  FileSendListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String token, String userId) {
    // Uploads the photo at photoUri after passing it through stripFilePrefix, with the reply going
    // to imageSendCallback. The token "false" skips it.
    if (!token.equals("false")) {
      DoctorApi.addMessageFile(this.activity.imageSendCallback, token, userId,
          this.activity.question.getUserid(),
          this.activity.question.getType(), this.activity.sickDesId,
          CommonUtils.stripFilePrefix(this.activity.photoUri.toString()));
    }
  }
}
