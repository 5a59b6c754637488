/*
 * Switch listener for ServiceSetActivity's private-doctor service. privateStatus covers both the
 * weekly and the monthly price, just as PriceCallback's types 3 and 4 do.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.MySwitchButton;

/**
 * Private doctor: its price button works only while it is on. The status is kept as "1" or "0".
 */
class PrivateStateListener implements MySwitchButton.OnSwitchChangedListener {
    final ServiceSetActivity activity;

    PrivateStateListener(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        activity.alterButton.setSelected(isChecked);
        activity.privateStatus = isChecked ? "1" : "0";
    }
}
