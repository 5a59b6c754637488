/*
 * Runs the slide to off once the button's size is known. It stores slideDistance = measured width
 * - thumb width + 5 on the button. It then moves the view from that x offset back to 0, and the
 * view stays at 0 because of fillAfter. For example, a width of 100 and a thumb of 40 give 65, so
 * the view slides from 65 px to 0.
 */
package com.cn.xm.yunluhealth.widget;

import android.view.View;
import android.view.animation.TranslateAnimation;

class SwitchOffSizeListener implements MySwitchButton.OnLayoutSizeListener {
    final MySwitchButton switchButton;
    private final View view;

    SwitchOffSizeListener(MySwitchButton mySwitchButton, View view) {
        this.switchButton = mySwitchButton;
        this.view = view;
    }

    @Override
    public void onSizeReady(int measurWidth, int measurHeight) {
        int thumb_width = switchButton.thumb.getWidth();
        switchButton.slideDistance = (measurWidth - thumb_width) + 5;
        TranslateAnimation translate = new TranslateAnimation(switchButton.slideDistance, 0, 0, 0);
        translate.setDuration(switchButton.animDuration); // 设置动画时长
        translate.setFillAfter(true);// 是否停留在动画结束的位置
        // Passing this lets the animation listener reach the button through switchButton.
        translate.setAnimationListener(new SwitchOffAnimationListener(this));
        view.startAnimation(translate);// 开始动画
    }
}
