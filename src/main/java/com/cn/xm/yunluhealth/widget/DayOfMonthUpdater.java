/*
 * Rebuilds the day wheel's adapter when the year wheel changes, so February gets 28 or 29 days
 * while 30-day and 31-day months keep their fixed range. It reads the month from the month wheel
 * and sets no day index itself.
 */
package com.cn.xm.yunluhealth.widget;

import com.cn.xm.yunluhealth.widget.wheel.WheelView;

class DayOfMonthUpdater implements com.cn.xm.yunluhealth.widget.wheel.OnWheelChangedListener {
    final DateTimeWheelDialog dialog;

    DayOfMonthUpdater(DateTimeWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newvalue) {
        // newvalue is a year-wheel index, so index 300 with startYear 1700 gives 2000, a leap
        // year.
        int year=newvalue +DateTimeWheelDialog.startYear;
        if (dialog.longMonthList.contains(String.valueOf(dialog.monthWheel.getCurrentItem() + 1))) {
            dialog.dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 31));
        } else if (dialog.shortMonthList.contains(String.valueOf(dialog.monthWheel.getCurrentItem() + 1))) {
            dialog.dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 30));
        } else if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            dialog.dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 29));
        } else {
            dialog.dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 28));
        }

    }

}
