/*
 * Handles the release of the voice button. It stops the timer and, for recordings under 60
 * seconds, closes the popup, stops and drops the recorder, then cancels, warns or sends depending
 * on where the finger was lifted and how long the clip ran. While the firstRecord preference is
 * still true, the popup is then reset to the send hint, the audio file is deleted and the
 * preference is set to false.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealthd.R;

class VoiceReleaseTask implements Runnable {
	final VoiceTouchListener touchListener;

	private final MotionEvent event;

	private boolean firstRecord;

	VoiceReleaseTask(VoiceTouchListener touchListener, MotionEvent event) {
		this.touchListener = touchListener;
		this.event = event;
	}

	@Override
	public void run() {
		try{
			touchListener.voiceRecorder.running = false;
			// At 60 seconds or more nothing below runs; only running is cleared.
			if (touchListener.voiceRecorder.recordSeconds < 60) {
				touchListener.voiceRecorder.voiceButton.setSelected(false);
				touchListener.voiceRecorder.voiceButton.setText(R.string.voice_n);
				touchListener.voiceRecorder.popupWindow.dismiss();
				touchListener.voiceRecorder.recording = false;

				// 停止录音
				if (touchListener.voiceRecorder.recorder != null) {
					touchListener.voiceRecorder.recorder.stop();
					touchListener.voiceRecorder.recorder = null;
				}
				// Lifting the finger more than 50 pixels above the touch start cancels. For
				// example, a start at 800 with a release at 740 deletes the file, while a release
				// at 760 keeps it.
				if (event.getRawY() < touchListener.voiceRecorder.touchStartY - 50) {
					// 被取消,删除被取消的文件
					if (touchListener.voiceRecorder.audioFile != null)
						touchListener.voiceRecorder.audioFile.delete();

				} else {
					// One second or less shows the too-short hint and starts DismissTimerThread
					// for the popup. Longer clips under 60 seconds are sent.
					if (touchListener.voiceRecorder.recordSeconds <= 1) {
						touchListener.voiceRecorder.micHintView.setText(R.string.activity_chatCommunicationTimeShort);
						touchListener.voiceRecorder.micHintView.setBackgroundResource(0);
						touchListener.voiceRecorder.micPicView.setBackgroundResource(R.drawable.voice_to_short);
						touchListener.voiceRecorder.micNoiseView.setVisibility(View.GONE);
						touchListener.voiceRecorder.popupWindow.showAtLocation(touchListener.voiceRecorder.chatLayout,
								Gravity.CENTER, 0, 0);
						touchListener.voiceRecorder.new DismissTimerThread().start();
					} else if (touchListener.voiceRecorder.recordSeconds <= 60) {
						touchListener.voiceRecorder.popupWindow.dismiss();
						touchListener.voiceRecorder.sendVoiceMessage();
					}
				}
				firstRecord = PrefsUtils.getBoolean2(touchListener.voiceRecorder.chatActivity, "firstRecord", true);
				if(firstRecord){
					//第一次录音
					touchListener.voiceRecorder.micHintView.setText(R.string.activity_chatcommunicationdialog_sendhint);
					touchListener.voiceRecorder.micHintView.setBackgroundResource(0);
					touchListener.voiceRecorder.micPicView.setBackgroundResource(R.drawable.voice_rcd_hint);
					touchListener.voiceRecorder.micNoiseView.setVisibility(View.VISIBLE);
					touchListener.voiceRecorder.running = false;
					touchListener.voiceRecorder.voiceButton.setText(R.string.voice_n);
					if (touchListener.voiceRecorder.audioFile != null)
						touchListener.voiceRecorder.audioFile.delete();
					PrefsUtils.putBoolean(touchListener.voiceRecorder.chatActivity, "firstRecord", false);
				}
			}
		}catch (Exception e){}
	}

}
