/*
 * Ends a recording and sends it. It then resets the seconds counter, restores the label and popup,
 * clears running, and stops and releases the recorder.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

class StopRecordHandler extends Handler {

  final VoiceRecorder host;

  StopRecordHandler(VoiceRecorder host) {
    this.host = host;
  }

  @Override
  public void handleMessage(Message message) {
    // sendVoiceMessage is called before recorder.stop, so it runs while the recorder field is
    // still set.
    this.host.sendVoiceMessage();
    this.host.recordSeconds = 0;
    this.host.voiceButton.setText("按住 说话");
    if (this.host.popupWindow.isShowing()) {
      this.host.popupWindow.dismiss();
    }

    this.host.running = false;

    try {
      this.host.recorder.stop();
    } catch (IOException e) {
      e.printStackTrace();
    }

    this.host.recorder = null;
    super.handleMessage(message);
  }
}
