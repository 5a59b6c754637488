/*
 * Schedules and cancels a repeating alarm that starts the given service class with the given
 * action.
 */
package com.cn.xm.yunluhealth.polling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingAlarm {
	public static void startPolling(Context context, int seconds, Class<?> cls, String action) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 with the same class and action in both methods lets stopPolling rebuild a
		// matching PendingIntent, so cancel removes exactly this alarm.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerAtTime = SystemClock.elapsedRealtime();
		// The first run fires immediately, then every seconds times 1000 ms, for example 10 gives
		// 10000 ms; ELAPSED_REALTIME does not wake a sleeping device.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000, pendingIntent);
	}
	
	public static void stopPolling(Context context, Class<?> cls, String action) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pendingIntent);
	}
}
