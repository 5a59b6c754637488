/*
 * Background service that drives chat polling: each start request runs one PollingThread tick, and
 * every fifth or thirtieth tick hands off to PollingHandler, which refreshes the login token and
 * fires two requests whose callbacks store server times and may raise a notification through
 * showNotification. The service object is the shared state for those collaborators: userId keys
 * their preferences, lastTime and lastPollingTime carry the request timestamps, and the two
 * AjaxCallBack fields receive the responses. onCreate loads the user and builds the notification
 * before any tick can run.
 */
package com.cn.xm.yunluhealth.polling;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

public class ChatService extends Service {
	ChatService context;
	String userId;
	/**
	 * Filled by PollingHandler just before each request and read by the token callbacks, so they
	 * hold meaningful values only after a handler pass.
	 */
	String lastTime, lastPollingTime;
	private int pollInterval;
	/**
	 * Lives as long as the service instance, across start requests, which lets the modulo in
	 * PollingThread count ticks between polls.
	 */
	int pollCount = 0;

	/**
	 * Built in a field initializer on the main thread, so handleMessage runs there even though
	 * PollingThread sends from a worker thread.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new PollingHandler(this);

	AjaxCallBack<String> pollingCountCallback = new PollingCountCallback(this);
	AjaxCallBack<String> messageListCallback = new MessageListCallback(this);

	private NotificationManager notificationManager;
	private Notification notification;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		context = this;
		userId = LoginManager.loadLogin(context).getId();
		initNotification();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		new PollingThread().start();
	}

	// Triggers a poll every 5 ticks on a fast connection, every 30 otherwise
	class PollingThread extends Thread {
		@Override
		public void run() {
			pollCount++;
			if (NetworkUtils.isWifiConnected(context)) {
				pollInterval = 5;
			} else {
				pollInterval = 30;
			}
			// Example: on Wi-Fi ticks 5, 10 and 15 poll; otherwise ticks 30 and 60 do. The
			// interval is re-checked each tick, so a network change applies at once.
			if (pollCount % pollInterval == 0) {
				handler.sendEmptyMessage(0);
			}
			// Wraps the counter to zero before the next increment would overflow into negative
			// values.
			if(pollCount == Integer.MAX_VALUE) {
				pollCount = 0;
			}
		}
	}

	private void initNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	final void showNotification(String message) {
		notification.when = System.currentTimeMillis();
		Intent intent = new Intent(this, MainActivity.class);
		// Tapping the notification opens MainActivity; FLAG_AUTO_CANCEL set in initNotification
		// then removes it.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(this, getResources().getString(R.string.app_name), message, pendingIntent);
		notification.defaults = Notification.DEFAULT_SOUND;
		// The fixed id 1 makes each new alert replace the previous one rather than stack.
		notificationManager.notify(1, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
