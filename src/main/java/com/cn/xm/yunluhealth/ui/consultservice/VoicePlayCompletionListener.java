package com.cn.xm.yunluhealth.ui.consultservice;

import android.media.MediaPlayer;
import android.view.Gravity;

import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

/**
 * When playback completes, recording starts and the record popup is shown.
 */
class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceTouchListener panel;
	VoicePlayCompletionListener(VoiceTouchListener panel) {
		this.panel = panel;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// A failed start resets the button and says so; the release still stops a recorder that
		// did start.
		try{
			panel.voiceRecorder.voiceButton.setSelected(true);
			panel.voiceRecorder.voiceButton.setText(R.string.voice_p);
			panel.voiceRecorder.prepareRecorder();
			panel.voiceRecorder.recorder.start();
			panel.voiceRecorder.recording = true;
			panel.voiceRecorder.running = true;
			panel.voiceRecorder.new RecordTimerThread().start();
			panel.voiceRecorder.popupWindow.showAtLocation(panel.voiceRecorder.chatLayout,
					Gravity.CENTER, 0, 0);
		}catch(Exception e){
			panel.voiceRecorder.voiceButton.setSelected(false);
			panel.voiceRecorder.voiceButton.setText(R.string.voice_n);
			CommonUtils.showToast(panel.voiceRecorder.chatActivity, "录音失败");
		}
		
	}

}
