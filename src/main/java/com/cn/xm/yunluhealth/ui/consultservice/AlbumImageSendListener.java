/*
 * Runs once a token is ready and sends the picture chosen in ChatActivity as a file message on the
 * current question. It reads question, sickDesId and picturePath from the activity when the token
 * arrives, so all three must be set before the token refresh starts.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

class AlbumImageSendListener implements ResultCallback {

  final ChatActivity activity;

  AlbumImageSendListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(String token, String userId) {
    // Uploads the file at picturePath as a chat file message, with the reply going to
    // imageSendCallback. The token "false" skips it.
    if (!token.equals("false")) {
      DoctorApi.addMessageFile(this.activity.imageSendCallback, token, userId,
          this.activity.question.getUserid(),
          this.activity.question.getType(), this.activity.sickDesId,
          this.activity.picturePath);
    }
  }
}
