package com.cn.xm.yunluhealth.ui.consultservice;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealthd.R;

/**
 * Runs when the record button is released.
 */
class VoiceReleaseTask implements Runnable {
	final VoiceTouchListener panel;

	private final MotionEvent event;

	private boolean firstRecord;

	VoiceReleaseTask(VoiceTouchListener panel, MotionEvent event) {
		this.panel = panel;
		this.event = event;
	}

	@Override
	public void run() {
		try{
			panel.voiceRecorder.running = false;
			// Only a recording shorter than 60 seconds is handled here. Otherwise nothing changes.
			if (panel.voiceRecorder.recordSeconds < 60) {
				panel.voiceRecorder.voiceButton.setSelected(false);
				panel.voiceRecorder.voiceButton.setText(R.string.voice_n);
				panel.voiceRecorder.popupWindow.dismiss();
				panel.voiceRecorder.recording = false;

				// 停止录音
				if (panel.voiceRecorder.recorder != null) {
					panel.voiceRecorder.recorder.stop();
					panel.voiceRecorder.recorder = null;
				}
				// Releasing more than 50 pixels above the press point cancels and deletes the
				// file. Example: with downY 800, a release at 740 cancels and one at 760 goes on.
				if (event.getRawY() < panel.voiceRecorder.touchStartY - 50) {
					// 被取消,删除被取消的文件
					if (panel.voiceRecorder.audioFile != null)
						panel.voiceRecorder.audioFile.delete();

				} else {
					// One second or less is too short, so a tip is shown and nothing is sent.
					if (panel.voiceRecorder.recordSeconds <= 1) {
						panel.voiceRecorder.micHintView.setText(R.string.activity_chatCommunicationTimeShort);
						panel.voiceRecorder.micHintView.setBackgroundResource(0);
						panel.voiceRecorder.micPicView.setBackgroundResource(R.drawable.voice_to_short);
						panel.voiceRecorder.micNoiseView.setVisibility(View.GONE);
						panel.voiceRecorder.popupWindow.showAtLocation(panel.voiceRecorder.chatLayout,
								Gravity.CENTER, 0, 0);
						panel.voiceRecorder.new DismissTimerThread().start();
					} else if (panel.voiceRecorder.recordSeconds <= 60) {
						panel.voiceRecorder.popupWindow.dismiss();
						panel.voiceRecorder.sendVoiceMessage();
					}
				}
				// On the first release ever, the tip resets to the hint and the recorded file is
				// deleted. The flag is then stored as false.
				firstRecord = PrefsUtils.getBoolean2(panel.voiceRecorder.chatActivity, "firstRecord", true);
				if(firstRecord){
					//第一次录音
					panel.voiceRecorder.micHintView.setText(R.string.activity_chatcommunicationdialog_sendhint);
					panel.voiceRecorder.micHintView.setBackgroundResource(0);
					panel.voiceRecorder.micPicView.setBackgroundResource(R.drawable.voice_rcd_hint);
					panel.voiceRecorder.micNoiseView.setVisibility(View.VISIBLE);
					panel.voiceRecorder.running = false;
					panel.voiceRecorder.voiceButton.setText(R.string.voice_n);
					if (panel.voiceRecorder.audioFile != null)
						panel.voiceRecorder.audioFile.delete();
					PrefsUtils.putBoolean(panel.voiceRecorder.chatActivity, "firstRecord", false);
				}
			}
		}catch (Exception e){}
	}

}
