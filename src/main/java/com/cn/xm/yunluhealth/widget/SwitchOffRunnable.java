package com.cn.xm.yunluhealth.widget;

/**
 * Reports the off state to the button's switchListener with onCheckedChanged(false) whenever it
 * runs.
 */
class SwitchOffRunnable implements Runnable {
    final MySwitchButton switchButton;

    SwitchOffRunnable(MySwitchButton mySwitchButton) {
        this.switchButton = mySwitchButton;
    }

    @Override
    public void run() {
        switchButton.switchListener.onCheckedChanged(false);
    }
}
