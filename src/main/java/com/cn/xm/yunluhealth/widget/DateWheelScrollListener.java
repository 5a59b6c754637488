/*
 * Copies the five wheel positions into the dialog's selected fields each time any wheel stops
 * scrolling. It uses the same index-to-value rules as the dialog's confirm handler, including the
 * inferred year when the year wheel is hidden (types 2 and 5). onScrollStart does nothing.
 */
package com.cn.xm.yunluhealth.widget;

import com.cn.xm.yunluhealth.widget.wheel.WheelView;

class DateWheelScrollListener implements com.cn.xm.yunluhealth.widget.wheel.OnWheelScrollListener {
    final DateTimeWheelDialog dialog;

    DateWheelScrollListener(DateTimeWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStart(WheelView wheel) {
    }

    @Override
    public void onScrollStop(WheelView wheel) {
        dialog.selectedMonth = dialog.monthWheel.getCurrentItem() + 1;
        if (dialog.type == 3||dialog.type == 1||dialog.type == 4) {
            dialog.selectedYear = dialog.yearWheel.getCurrentItem() + DateTimeWheelDialog.startYear;
        } else {
            // The 0-based currentMonth is compared with the 1-based selectedMonth, so months
            // before the current one roll to next year.
            if (dialog.currentMonth < dialog.selectedMonth) {
                dialog.selectedYear = dialog.currentYear;
            } else {
                dialog.selectedYear = dialog.currentYear + 1;
            }
        }
        dialog.selectedDay = dialog.dayWheel.getCurrentItem() + 1;
        dialog.selectedHour = dialog.hourWheel.getCurrentItem();
        dialog.selectedMinute = dialog.minuteWheel.getCurrentItem() * 30;
    }
}
