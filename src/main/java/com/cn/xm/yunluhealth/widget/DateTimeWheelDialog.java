/*
 * Bottom-anchored dialog that lets the user pick a date and time on up to five wheels (year,
 * month, day, hour and a half-hour minute) and reports the pick through OnDateSelectedListener on
 * confirm. The constructor builds each wheel's adapter and starting index from the passed values,
 * then hides columns according to type. Helper listener objects created in field initializers keep
 * state in step: the year listener rebuilds the day range, and the scroll listener copies wheel
 * positions into the selected fields. onClick recomputes those fields again before calling back.
 * Each column has its own offset between wheel index and value, noted below.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cn.xm.yunluhealth.widget.wheel.WheelView;
import com.cn.xm.yunluhealthd.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 滑动dialog
 */
public class DateTimeWheelDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so the range is shared by all instances. A constructor given a positive bound
     * overwrites it for every dialog made afterwards, including those built with the shorter
     * constructor.
     */
    static int startYear = 1700;
    private static int endYear = 2700;
    /**
     * Month numbers (1-based, as strings) with 30 and 31 days; a month in neither list is treated
     * as February.
     */
    String shortMonths[] = {"4", "6", "9", "11"};
    String longMonths[] = {"1", "3", "5", "7", "8", "10", "12"};
    private OnDateSelectedListener callback;
    private Calendar calendar;
    /**
     * Read once at construction from the device clock; currentMonth is Calendar's 0-based month.
     */
    int currentYear;
    int currentMonth;
    int selectedYear;
    int selectedMonth;
    int selectedDay;
    int selectedHour;
    int selectedMinute;
    final List<String> longMonthList;
    final List<String> shortMonthList;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    /**
     * Column layout selector: 1 shows all wheels, 2 hides the year, 3 shows the date only, 4 shows
     * year and month, 5 shows hour and minute.
     */
    int type = 2;

    /**
     * Uses the static year bounds as they stand. month is 0-based (0 = January), day is 1-based
     * and hour runs 0 to 23.
     */
    public DateTimeWheelDialog(Context context, int type, OnDateSelectedListener mCallBack,
                               int year, int month, int day, int hour, int minute) {
        this(context, type, startYear, endYear, mCallBack, year, month, day, hour, minute);
    }

    public DateTimeWheelDialog(Context context, int type, int  startYear, int  endYear, OnDateSelectedListener mCallBack,
                               int year, int month, int day, int hour, int minute) {
        super(context, R.style.bottom_dialog);
        this.type=type;
        // type is stored before this check, but an invalid value still throws before any view is
        // built.
        if(type!=1&&type!=2&&type!=4&&type!=3&&type!=5)
            throw  new IllegalStateException("type is error");
        // Non-positive bounds keep the current static values.
        if(startYear>0)
            DateTimeWheelDialog.startYear=startYear;
        if(endYear>0)
            DateTimeWheelDialog.endYear=endYear;
        this.callback = mCallBack;
        calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        longMonthList = Arrays.asList(longMonths);
        shortMonthList = Arrays.asList(shortMonths);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        selectedHour = hour;
        selectedMinute = minute;
        getWindow().setWindowAnimations(R.style.BottomAlertAni);
        getWindow().setGravity(Gravity.BOTTOM);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_bottom_date_layout, null);
        // Touching outside does not close the dialog; only the two buttons do.
        setCanceledOnTouchOutside(false);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        TextView title=(TextView)view.findViewById(R.id.tvTitle);
        title.setText("选择时间");
        int textSize = computeWheelTextSize(getWindow().getWindowManager());
        yearWheel = (WheelView) view.findViewById(R.id.year);
        yearWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(DateTimeWheelDialog.startYear, DateTimeWheelDialog.endYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        // Wheel index is the offset from startYear, e.g. 2024 with startYear 1700 gives index 324.
        yearWheel.setCurrentItem(year - DateTimeWheelDialog.startYear);

        monthWheel = (WheelView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        // month is already 0-based, which matches the wheel index for values 1 to 12.
        monthWheel.setCurrentItem(month);

        dayWheel = (WheelView) view.findViewById(R.id.day);
        dayWheel.setCyclic(true);
        // Day count for the initial month: month+1 is looked up in the 31-day and 30-day lists.
        // Otherwise February gets 29 days in Gregorian leap years, e.g. 2000 (divisible by 400)
        // gives 29 and 1900 (divisible by 100 but not 400) gives 28.
        if (longMonthList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 31));
        } else if (shortMonthList.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 30));
        } else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 29));
        } else {
            dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 28));
        }
        dayWheel.setLabel("日");
        // Day values start at 1, so the index is day minus 1.
        dayWheel.setCurrentItem(day - 1);

        hourWheel = (WheelView) view.findViewById(R.id.hour);
        hourWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(0, 23, "%02d"));
        hourWheel.setCyclic(true);
        hourWheel.setLabel("时");
        hourWheel.setCurrentItem(hour);

        minuteWheel = (WheelView) view.findViewById(R.id.mins);
        minuteWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.HalfHourWheelAdapter(0, 59, "%02d"));
        minuteWheel.setCyclic(false);
        minuteWheel.setLabel("分");
        // Minute rounds down to the half hour: 0 to 29 selects index 0, 30 to 59 selects index 1,
        // and onClick turns the index back into 0 or 30.
        minuteWheel.setCurrentItem(minute < 30 ? 0 : 1);

        btnCancel.setOnClickListener(new DialogDismissClickListener(this));

        btnConfirm.setOnClickListener(this);
        // Field initializers run before this body, so both listeners already exist.
        // yearChangeListener (DayOfMonthUpdater) watches the year wheel; monthChangeListener
        // (MonthChangeListener) watches the month wheel.
        yearWheel.addChangingListener(yearChangeListener);
        monthWheel.addChangingListener(monthChangeListener);

        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
        hourWheel.textSize = textSize;
        minuteWheel.textSize = textSize;

        setContentView(view);

        yearWheel.addScrollingListener(wheelScrollListener);
        monthWheel.addScrollingListener(wheelScrollListener);
        dayWheel.addScrollingListener(wheelScrollListener);
        hourWheel.addScrollingListener(wheelScrollListener);
        minuteWheel.addScrollingListener(wheelScrollListener);
        // Visibility is applied after every wheel is configured; hidden wheels keep positions that
        // onClick still reads.
        applyColumnVisibility(this.type);
        int textColor=0xFF609EFE;
        yearWheel.textColor=textColor;
        monthWheel.textColor=textColor;
        dayWheel.textColor=textColor;
        hourWheel.textColor=textColor;
        minuteWheel.textColor=textColor;
    }

    private void applyColumnVisibility(int type){
        switch (type){
            case 1:
                yearWheel.setVisibility(View.VISIBLE);
                monthWheel.setVisibility(View.VISIBLE);
                dayWheel.setVisibility(View.VISIBLE);
                hourWheel.setVisibility(View.VISIBLE);
                minuteWheel.setVisibility(View.VISIBLE);
                break;
            case 2:
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.VISIBLE);
                dayWheel.setVisibility(View.VISIBLE);
                hourWheel.setVisibility(View.VISIBLE);
                minuteWheel.setVisibility(View.VISIBLE);
                break;
            case 3:
                yearWheel.setVisibility(View.VISIBLE);
                monthWheel.setVisibility(View.VISIBLE);
                dayWheel.setVisibility(View.VISIBLE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case 4:
                yearWheel.setVisibility(View.VISIBLE);
                monthWheel.setVisibility(View.VISIBLE);
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.GONE);
                minuteWheel.setVisibility(View.GONE);
                break;
            case 5:
                yearWheel.setVisibility(View.GONE);
                monthWheel.setVisibility(View.GONE);
                dayWheel.setVisibility(View.GONE);
                hourWheel.setVisibility(View.VISIBLE);
                minuteWheel.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Rebuilds every field from the wheel positions: month is index+1, year comes from the wheel
     * for types 1, 3 and 4 and is inferred otherwise, day is index+1, hour is the index and minute
     * is index*30.
     */
    @Override
    public void onClick(View v) {
        selectedMonth = monthWheel.getCurrentItem() + 1;
        if(type==3||type==1||type==4)
        {
            selectedYear = yearWheel.getCurrentItem() + startYear;
        }else{
            // With the year hidden, months before the current one roll to next year. currentMonth
            // is 0-based and selectedMonth 1-based, so in March (currentMonth 2), picking March
            // (3) or later keeps this year and picking February (2) or earlier gives next year.
            if (currentMonth < selectedMonth) {
                selectedYear = currentYear;
            } else {
                selectedYear = currentYear + 1;
            }
        }

        selectedDay = dayWheel.getCurrentItem() + 1;
        selectedHour = hourWheel.getCurrentItem();
        selectedMinute = minuteWheel.getCurrentItem() * 30;

        // With no callback the values are still stored, but the dialog stays open.
        if (callback != null) {
            callback.onDateSet(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
            dismiss();
        }
    }

    @Override
    public void show() {
        // The window width is set to MATCH_PARENT before showing so the bottom sheet spans the
        // screen width.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    /**
     * Maps the default display's pixel width to a wheel text size in steps. For example, a
     * 720-pixel-wide screen falls in the 541 to 800 band and gets 40, and anything wider than 800
     * gets 60.
     */
    public static int computeWheelTextSize(WindowManager windowManager) {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int textSize;
        if (screenWidth <= 240) {
            textSize = 20;
        } else if (screenWidth <= 320) {
            textSize = 24;
        } else if (screenWidth <= 480) {
            textSize = 34;
        } else if (screenWidth <= 540) {
            textSize = 36;
        } else if (screenWidth <= 800) {
            textSize = 40;
        } else {
            textSize = 60;
        }
        return textSize;
    }

    /**
     * Receives a 1-based month and day, an hour from 0 to 23, and a minute of 0 or 30.
     */
    public interface OnDateSelectedListener {
        void onDateSet(int year, int month, int day, int hour, int minute);
    }

    /**
     * Created during field initialization with a reference to this dialog; all five wheels share
     * this one scroll listener instance.
     */
    com.cn.xm.yunluhealth.widget.wheel.OnWheelScrollListener wheelScrollListener=new DateWheelScrollListener(this);

    com.cn.xm.yunluhealth.widget.wheel.OnWheelChangedListener yearChangeListener=new DayOfMonthUpdater(this);

    com.cn.xm.yunluhealth.widget.wheel.OnWheelChangedListener monthChangeListener=new MonthChangeListener(this);

}
