/*
 * Starts voice recording once a media playback ends. It marks the voice button pressed, prepares
 * and starts the recorder, sets the recording and running flags, starts the timer thread and shows
 * the recording popup over the chat layout. All of this state lives on the voiceRecorder of the
 * given VoiceTouchListener.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.media.MediaPlayer;
import android.view.Gravity;

import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceTouchListener touchListener;
	VoicePlayCompletionListener(VoiceTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// A failed start resets the button and says so; the release still stops a recorder that
		// did start.
		try{
			touchListener.voiceRecorder.voiceButton.setSelected(true);
			touchListener.voiceRecorder.voiceButton.setText(R.string.voice_p);
			touchListener.voiceRecorder.prepareRecorder();
			touchListener.voiceRecorder.recorder.start();
			// The flags are set only after recorder.start() returns, so a failed start leaves them
			// as they were.
			touchListener.voiceRecorder.recording = true;
			touchListener.voiceRecorder.running = true;
			touchListener.voiceRecorder.new RecordTimerThread().start();
			touchListener.voiceRecorder.popupWindow.showAtLocation(touchListener.voiceRecorder.chatLayout,
					Gravity.CENTER, 0, 0);
		}catch(Exception e){
			touchListener.voiceRecorder.voiceButton.setSelected(false);
			touchListener.voiceRecorder.voiceButton.setText(R.string.voice_n);
			CommonUtils.showToast(touchListener.voiceRecorder.chatActivity, "录音失败");
		}
		
	}

}
