/*
 * Pre-draw hook that reports the button's measured size once: the first pre-draw with busy false
 * sets busy, reads the measured width and height, and passes them to the size listener. Later
 * pre-draws do nothing while busy stays true.
 */
package com.cn.xm.yunluhealth.widget;

import android.view.ViewTreeObserver;

class SwitchPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final MySwitchButton switchButton;
    private final MySwitchButton.OnLayoutSizeListener sizeListener;

    SwitchPreDrawListener(MySwitchButton mySwitchButton, MySwitchButton.OnLayoutSizeListener sizeListener) {
        this.switchButton = mySwitchButton;
        this.sizeListener = sizeListener;
    }

    @Override
    public boolean onPreDraw() {
        // 只在第一次绘制前回调控件大小
        if(!switchButton.busy) {
            // The flag is set before the callback, so a redraw triggered by the started animation
            // cannot report again; with a null listener the flag is still consumed.
            switchButton.busy = true;
            int measurHeight = switchButton.getMeasuredHeight();
            int measurWidth = switchButton.getMeasuredWidth();
            if (sizeListener != null) {
                sizeListener.onSizeReady(measurWidth, measurHeight);
            }
        }
        // Returning true lets every frame draw, including the first one.
        return true;
    }
}
