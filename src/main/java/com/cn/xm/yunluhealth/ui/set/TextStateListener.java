/*
 * Switch listener for ServiceSetActivity's text consultation. priceEdit's enabled state and
 * textStatus follow the switch, as PriceCallback sets them for type 1.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.MySwitchButton;

/**
 * Text consultation: the price is editable only while it is on. The status is kept as "1" or "0".
 */
class TextStateListener implements MySwitchButton.OnSwitchChangedListener {
    final ServiceSetActivity activity;

    TextStateListener(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        activity.priceEdit.setEnabled(isChecked);
        activity.textStatus = isChecked ? "1" : "0";
    }
}
