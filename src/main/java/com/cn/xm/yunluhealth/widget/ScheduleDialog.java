/*
 * Shows a 24-hour time picker preset from a time string and, when OK is tapped, closes the dialog
 * and hands the chosen time back to the listener as text.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cn.xm.yunluhealthd.R;

/**
 * Picks a time of day, starting from the given "HH:mm". OK closes the dialog and reports the
 * chosen time as "HH:mm".
 */
public class ScheduleDialog extends Dialog implements View.OnClickListener {
	private TimePicker timePicker;
	private OnTimeSetListener listener;

	public ScheduleDialog(Context context, String title, String time, OnTimeSetListener listener) {
		super(context, R.style.set_dialog);
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_schedule, null);
		setContentView(view);
		((TextView) view.findViewById(R.id.schedule_title)).setText(title);
		timePicker = (TimePicker) view.findViewById(R.id.schedule_time);
		timePicker.setIs24HourView(true);
		// time must put a two-digit hour at 0-1 and minutes at 3-4, e.g. "08:05" gives hour 8 and
		// minute 5. "9:30" makes the hour text "9:", and parseInt throws NumberFormatException.
		timePicker.setCurrentHour(Integer.parseInt(time.substring(0, 2)));
		timePicker.setCurrentMinute(Integer.parseInt(time.substring(3, 5)));
		view.findViewById(R.id.schedule_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the callback runs. %02d pads both parts, so hour 8 and minute 5
		// come back as "08:05", the same form the constructor reads.
		dismiss();
		listener.onTimeSet(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
	}

	public interface OnTimeSetListener {
		void onTimeSet(String time);
	}
}
