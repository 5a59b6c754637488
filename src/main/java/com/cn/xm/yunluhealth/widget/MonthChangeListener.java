/*
 * Keeps the day wheel's range in step with the chosen month. On each month change it installs a
 * new adapter of 31, 30, 29 or 28 days.
 */
package com.cn.xm.yunluhealth.widget;

import com.cn.xm.yunluhealth.widget.wheel.WheelView;

class MonthChangeListener implements com.cn.xm.yunluhealth.widget.wheel.OnWheelChangedListener {
    final DateTimeWheelDialog dialog;

    MonthChangeListener(DateTimeWheelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Attached to the month wheel, so newValue is a 0-based month index. February's length
        // comes from selectedYear, which changes only when a wheel stops or on confirm.
        int month = newValue + 1;
        // The month lists hold strings, so the number is converted before the lookup; a month in
        // neither list is treated as February.
        if (dialog.longMonthList.contains(String.valueOf(month))) {
            dialog.dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 31));
        } else if (dialog.shortMonthList.contains(String.valueOf(month))) {
            dialog.dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 30));
        } else if (dialog.selectedYear % 4 == 0 && dialog.selectedYear % 100 != 0 || dialog.selectedYear % 400 == 0) {
            dialog.dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 29));
        } else {
            dialog.dayWheel.setAdapter(new com.cn.xm.yunluhealth.widget.wheel.NumericWheelAdapter(1, 28));
        }

    }

}
