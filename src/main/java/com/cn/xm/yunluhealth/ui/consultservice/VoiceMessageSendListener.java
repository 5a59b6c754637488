/*
 * Token-refresh callback that uploads the host's recorded audio as a chat attachment.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.util.DoctorApi;

/**
 * Sends the recorded audio file as a chat attachment once a token arrives. The token "false" skips
 * the send silently.
 */
class VoiceMessageSendListener implements ResultCallback {

  final VoiceRecorder host;

  VoiceMessageSendListener(VoiceRecorder host) {
    this.host = host;
  }

  @Override
  public void onResult(String token, String userId) {
    if (!token.equals("false")) {
      // The recipient id and type are taken from the chat activity's current question and the file
      // from host.audioFile, so both must be in place when the token arrives; the server's reply
      // goes to host.httpCallback.
      DoctorApi.addMessageAttachment(this.host.httpCallback, token, userId,
          this.host.chatActivity.question.getUserid(),
          this.host.chatActivity.question.getType(), this.host.sickDesId,
          this.host.audioFile.getAbsolutePath());
    }
  }
}
