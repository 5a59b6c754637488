/*
 * Switch listener for ServiceSetActivity's fast offline visit. It keeps modifyOfflineButton's
 * selected state and fastStatus in step with the switch; PriceCallback sets the same two fields
 * when the prices load.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.MySwitchButton;

/**
 * Fast offline visit: its schedule button works only while it is on. The status is kept as "1" or "0".
 */
class FastStateListener implements MySwitchButton.OnSwitchChangedListener {
    final ServiceSetActivity activity;

    FastStateListener(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        activity.modifyOfflineButton.setSelected(isChecked);
        activity.fastStatus = isChecked ? "1" : "0";
    }
}
