/*
 * Cancels a recording without sending it. It restores the button label, hides the popup if it is
 * showing, clears running, and stops and drops the recorder.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

class ResetRecordHandler extends Handler {

  final VoiceRecorder host;

  ResetRecordHandler(VoiceRecorder host) {
    this.host = host;
  }

  @Override
  public void handleMessage(Message message) {
    this.host.voiceButton.setText("按住 说话");
    // popupWindow and recorder are both null-checked, so a reset also works when nothing was
    // showing or recording.
    if (this.host.popupWindow != null && this.host.popupWindow.isShowing()) {
      this.host.popupWindow.dismiss();
    }

    this.host.running = false;
    if (this.host.recorder != null) {
      try {
        this.host.recorder.stop();
      } catch (IOException e) {
        e.printStackTrace();
      }

      this.host.recorder = null;
    }

    super.handleMessage(message);
  }
}
