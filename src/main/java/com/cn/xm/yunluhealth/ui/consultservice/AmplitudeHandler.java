/*
 * Runs on the thread whose Looper it was created on and turns each amplitude message into a
 * microphone level image on the VoiceRecorder's micNoiseView.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.os.Handler;
import android.os.Message;

import com.cn.xm.yunluhealthd.R;

class AmplitudeHandler extends Handler {

  final VoiceRecorder host;

  AmplitudeHandler(VoiceRecorder host) {
    this.host = host;
  }

  @Override
  public void handleMessage(Message message) {
    // Show the microphone level image that matches the message code
    switch (message.what) {
      // Codes 10, 11 and 12, then 14 to 17, pick amp1 to amp7 in order, so 14 shows amp4. Any
      // other code leaves the current image as it is.
      case 10:
        this.host.micNoiseView.setBackgroundResource(R.drawable.amp1);
        break;
      case 11:
        this.host.micNoiseView.setBackgroundResource(R.drawable.amp2);
        break;
      case 12:
        this.host.micNoiseView.setBackgroundResource(R.drawable.amp3);
        break;
      case 14:
        this.host.micNoiseView.setBackgroundResource(R.drawable.amp4);
        break;
      case 15:
        this.host.micNoiseView.setBackgroundResource(R.drawable.amp5);
        break;
      case 16:
        this.host.micNoiseView.setBackgroundResource(R.drawable.amp6);
        break;
      case 17:
        this.host.micNoiseView.setBackgroundResource(R.drawable.amp7);
    }

    super.handleMessage(message);
  }
}
