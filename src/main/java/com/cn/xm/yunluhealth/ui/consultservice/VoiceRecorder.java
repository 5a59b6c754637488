/*
 * Drives hold-to-talk voice messages in the chat screen. The constructor only looks up the voice
 * button and layout. init must run next, to build the hint dialog, the recording popup and three
 * handlers, and to attach the touch listener. prepareRecorder creates a temporary mp3 file and a
 * recorder that reports to the amplitude handler. The two timer threads post to the stop and reset
 * handlers. sendVoiceMessage shows the clip in the chat list before a token refresh. The ready,
 * recording and running flags are shared with the listener and the threads.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.FileDownloader;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.InquiryDialog;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class VoiceRecorder {

	ChatActivity chatActivity;
	TextView voiceButton;
	File audioFile;
	String sickDesId;
	com.buihha.audiorecorder.Mp3Recorder recorder;
	Dialog dialog;
	TextView micNoiseView;
	TextView micPicView;
	TextView micHintView;
	RelativeLayout chatLayout;
	PopupWindow popupWindow;
	float touchStartY;
	Handler recordHandler;
	Handler timerHandler;
	Handler dismissHandler;
	SimpleDateFormat timeFormat;
	/**
	 * The touch listener checks this on every event. While it is false, touching the button shows
	 * the hint dialog instead of recording.
	 */
	boolean ready = true;
	int recordSeconds = 0;
	/**
	 * RecordTimerThread keeps looping only while both running and recording are true; clearing
	 * either one ends it.
	 */
	boolean running = true;
	boolean recording = false;
	private boolean enabled = true;
	View.OnTouchListener touchListener;
	MediaPlayer player;

	AjaxCallBack<String> httpCallback = new SendMessageCallback(this);

	public VoiceRecorder(ChatActivity chatActivity, String sickDesId) {
		touchListener = new VoiceTouchListener(this);
		this.chatActivity = chatActivity;
		this.voiceButton = (TextView) chatActivity
				.findViewById(R.id.tvVoice);
		this.chatLayout = (RelativeLayout) chatActivity
				.findViewById(R.id.chat_mainLayout);
		this.sickDesId = sickDesId;
	}

	private void setupRecordViews() {
		timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		InquiryDialog.InquiryDialogBuilder builder = new InquiryDialog.InquiryDialogBuilder(chatActivity);
		builder.setTitle(chatActivity.getResources().getString(R.string.hint));
		builder.setMessage(chatActivity.getResources().getString(
				R.string.p_no_sd_card));
		builder.setNegativeButton(R.string.ok, new DismissDialogListener(this))
				.create();
		dialog = builder.create();

		View recordView = View.inflate(chatActivity,
				R.layout.dialog_recroder_noice, null);
		micNoiseView = (TextView) recordView.findViewById(R.id.mic_Noice);
		micPicView = (TextView) recordView.findViewById(R.id.mic_pic);
		micHintView = (TextView) recordView.findViewById(R.id.mic_hintMsg);
		popupWindow = new PopupWindow(recordView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);

		createHandlers();
		voiceButton.setOnTouchListener(touchListener);
	}

	private void createHandlers() {
		recordHandler = new AmplitudeHandler(this);
		timerHandler = new StopRecordHandler(this);
		dismissHandler = new ResetRecordHandler(this);
	}

	public void init() {
		try {
			setupRecordViews();
		} catch (Exception e) {
		}
	}

	public void prepareRecorder() {
		try {
			// The file name starts with the current time in milliseconds, and createTempFile adds
			// a unique part and the suffix, so each recording gets a new file in the temporary
			// directory.
			audioFile = File.createTempFile(System.currentTimeMillis() + "",
					".mp3");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		recorder = new com.buihha.audiorecorder.Mp3Recorder(
				audioFile.getAbsolutePath(), recordHandler);
	}

	final void downloadVoice(Chat chat) {
		if (!CommonUtils.isEmpty(chat.getMessage())) {
			/** 下载文件 */
			FileDownloader fileDownloader = new FileDownloader();
			fileDownloader.download(new VoiceDownloadCallback(this, chat),
					chat.getMessage());
		}
	}
	
	final void sendVoiceMessage(){
		if (!NetworkUtils.checkNetworkAvailable(chatActivity))
			return;
		
		Chat newChat = new Chat();
		newChat.setMtype("3");
		newChat.setTalktype("2");
		newChat.setOnLoading(false);
		newChat.setMessage(audioFile.getAbsolutePath());
		newChat.setCreatetime(DateUtils.getCurrentDateTime());

		// Adding at index size appends the clip to the end, and selecting the adapter's count
		// scrolls the list to the newest entry.
		chatActivity.chats.add(chatActivity.chats.size(), newChat);
		chatActivity.chatAdapter.notifyDataSetChanged();

		chatActivity.listView.getRefreshableView()
				.setSelection(chatActivity.chatAdapter.getCount());
		// The clip is already in the list before this token refresh starts, and what follows is
		// left to VoiceMessageSendListener.
		LoginManager.refreshToken(chatActivity, new VoiceMessageSendListener(this));
	}

	/**
	 * 停止录音
	 */
	public void stopRecorder() {
		if (recorder != null) {
			try {
				recorder.stopRecording();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Clearing the field makes further calls do nothing until prepareRecorder builds a new
			// recorder.
			recorder = null;
		}
	}

	/**
	 * Counts whole seconds of recording. Each pass sleeps one second and then increments, so the
	 * 60th increment, after about a minute, sends message 0 to the stop handler exactly once.
	 */
	class RecordTimerThread extends Thread {
		@Override
		public void run() {
			while (running) {
				try {
					if (recording) {
						Thread.sleep(1000);
						recordSeconds++;
						if (recordSeconds == 60)
							timerHandler.sendEmptyMessage(0);
					} else
						break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.run();
		}
	}

	/**
	 * Waits one second, then sends message 0 to the reset handler.
	 */
	class DismissTimerThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(1000);
				dismissHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
}
