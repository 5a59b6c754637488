/*
 * Handles a month picked in IncomeDetailsActivity's date dialog. It closes the dialog, stores the
 * year and month, rebuilds dateKey and the date label, and asks the list to show a refresh when
 * the network is available.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.DateTimeWheelDialog;

class DatePickListener implements DateTimeWheelDialog.OnDateSelectedListener {
    final IncomeDetailsActivity activity;

    DatePickListener(IncomeDetailsActivity incomeDetailsActivity) {
        activity = incomeDetailsActivity;
    }

    @Override
    public void onDateSet(int year, int month, int day, int hour, int minute) {
        activity.datePicker.dismiss();
        activity.year = year;
        activity.month = month;
        // The month is zero-padded, so month 3 becomes "03" in both dateKey and the label.
        activity.dateKey = year + "-" + String.format("%02d", month);
        activity.dateText.setText(year + "-" + String.format("%02d", month));
        if (NetworkUtils.checkNetworkAvailable(activity.context)) {
            activity.incomeListView.setRefreshing();
        }
    }
}
