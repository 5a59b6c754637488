/*
 * Switch listener for SetHelpActivity's text consultation. It enables priceEdit and sets
 * textStatus to match the new switch state.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.MySwitchButton;

class TextSwitchListener implements MySwitchButton.OnSwitchChangedListener {
    final SetHelpActivity activity;

    TextSwitchListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // The price field is editable only while the switch is on. textStatus stores the state as
        // "1" or "0".
        activity.priceEdit.setEnabled(isChecked);
        if (isChecked) {
            activity.textStatus = "1";
        } else {
            activity.textStatus = "0";
        }
    }
}
