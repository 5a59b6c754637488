package com.cn.xm.yunluhealth.widget;

/**
 * Reports the on state to the button's switchListener with onCheckedChanged(true) whenever it
 * runs.
 */
class SwitchOnRunnable implements Runnable {
    final MySwitchButton switchButton;

    SwitchOnRunnable(MySwitchButton mySwitchButton) {
        this.switchButton = mySwitchButton;
    }

    @Override
    public void run() {
        switchButton.switchListener.onCheckedChanged(true);
    }
}
