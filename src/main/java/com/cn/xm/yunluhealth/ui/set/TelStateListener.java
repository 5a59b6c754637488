/*
 * Switch listener for ServiceSetActivity's phone consultation. setTimeButton, the minus and plus
 * images, and telStatus all follow the switch, matching what PriceCallback sets for type 2.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.MySwitchButton;

/**
 * Phone consultation: the time button and the price's - and + work only while it is on. The
 * status is kept as "1" or "0".
 */
class TelStateListener implements MySwitchButton.OnSwitchChangedListener {
    final ServiceSetActivity activity;

    TelStateListener(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        activity.setTimeButton.setSelected(isChecked);
        activity.minusImage.setEnabled(isChecked);
        activity.plusImage.setEnabled(isChecked);
        activity.telStatus = isChecked ? "1" : "0";
    }
}
