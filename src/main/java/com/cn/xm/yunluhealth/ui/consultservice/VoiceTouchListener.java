/*
 * Turns touches on the voice button into recording gestures. A press vibrates, resets the start
 * height and the second count, and plays a cue sound. Moving more than 50 pixels above the press
 * point switches the popup to its cancel look, and a release is handed to VoiceReleaseTask after a
 * short delay.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealthd.R;

class VoiceTouchListener implements View.OnTouchListener {
	final VoiceRecorder voiceRecorder;

	VoiceTouchListener(VoiceRecorder voiceRecorder) {
		this.voiceRecorder = voiceRecorder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Without a network, every event is consumed and nothing else happens.
		if (!NetworkUtils.checkNetworkAvailable(voiceRecorder.chatActivity))
			return true;

		if (event.getAction() == MotionEvent.ACTION_UP)
			voiceRecorder.voiceButton.setText(R.string.voice_n);
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			voiceRecorder.voiceButton.setText(R.string.voice_p);

		// On every event, any clip the chat adapter is playing is stopped, and this happens before
		// the ready check.
		voiceRecorder.chatActivity.chatAdapter.stopPlaying();

		if (!voiceRecorder.ready) {
			voiceRecorder.dialog.show();
			return true;
		}
		float y;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			voiceRecorder.voiceButton.setText(R.string.voice_p);
			voiceRecorder.touchStartY = event.getRawY();
			voiceRecorder.recordSeconds = 0;
			Vibrator vibrator = (Vibrator) voiceRecorder.chatActivity.getSystemService(Context.VIBRATOR_SERVICE);
			// Android reads this pattern as alternating off and on durations in milliseconds,
			// starting with a delay, and -1 plays it once without repeating.
			long[] pattern = { 50, 50, 0, 50, 50 };
			vibrator.vibrate(pattern, -1);
			// The cue player is created once and reused on later presses.
			if (voiceRecorder.player != null)
				voiceRecorder.player.start();
			else {
				voiceRecorder.player = MediaPlayer.create(
						voiceRecorder.chatActivity.getApplicationContext(),
						R.raw.recrod);
				voiceRecorder.player.start();
			}
			voiceRecorder.player
					.setOnCompletionListener(new VoicePlayCompletionListener(this));
			break;
		case MotionEvent.ACTION_UP:
			voiceRecorder.voiceButton.setText(R.string.voice_n);
			// A cue sound still playing no longer starts a recording once the button is up.
			if (voiceRecorder.player != null)
				voiceRecorder.player.setOnCompletionListener(null);
			// Release handling runs 200 ms later in VoiceReleaseTask, which receives a copy of this
			// event, since the framework recycles the event after dispatch.
			new Handler().postDelayed(new VoiceReleaseTask(this, MotionEvent.obtain(event)), 200);
			break;
		case MotionEvent.ACTION_MOVE:
			y = event.getRawY();
			// 以touch动作的初始点加以一定的偏移位置为canceled发送状态的划分
			if (y < (voiceRecorder.touchStartY - 50)) {
				voiceRecorder.micHintView
						.setText(R.string.activity_chatcommunicationdialog_cancelhint);
				voiceRecorder.micHintView
						.setBackgroundResource(R.drawable.rcd_cancel_bg);
				voiceRecorder.micPicView
						.setBackgroundResource(R.drawable.rcd_cancel_icon);
				voiceRecorder.micNoiseView.setVisibility(View.GONE);
			} else {
				voiceRecorder.micHintView
						.setText(R.string.activity_chatcommunicationdialog_sendhint);
				voiceRecorder.micHintView.setBackgroundResource(0);
				voiceRecorder.micPicView
						.setBackgroundResource(R.drawable.voice_rcd_hint);
				voiceRecorder.micNoiseView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		// Returning true consumes every event, so the view keeps receiving the move and up events
		// of the same gesture.
		return true;
	}
}
