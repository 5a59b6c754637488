/*
 * Runs the slide to on once the button's size is known. It stores the slide distance on the
 * button, then moves the view from x 0 to that distance, and fillAfter holds it there. The
 * off-side listener uses the same distance in reverse, so the two slides mirror each other.
 */
package com.cn.xm.yunluhealth.widget;

import android.view.View;
import android.view.animation.TranslateAnimation;

class SwitchOnSizeListener implements MySwitchButton.OnLayoutSizeListener {
    final MySwitchButton switchButton;
    private final View view;

    SwitchOnSizeListener(MySwitchButton mySwitchButton, View view) {
        this.switchButton = mySwitchButton;
        this.view = view;
    }

    @Override
    public void onSizeReady(int measurWidth, int measurHeight) {
		/*
		 * 移动的距离 = 控件宽度 - 滑块宽度 + 5
		 */
        int thumb_width = switchButton.thumb.getWidth();

        // For example, a measured width of 100 and a thumb 40 wide give 100 - 40 + 5 = 65, so the
        // view ends 65 px to the right.
        switchButton.slideDistance = (measurWidth - thumb_width) + 5;
        TranslateAnimation translate = new TranslateAnimation(0, switchButton.slideDistance, 0, 0);
        translate.setDuration(switchButton.animDuration); //设置动画时长
        translate.setFillAfter(true);// 是否停留在动画结束的位置
        // Passing this lets the animation listener reach the button through switchButton.
        translate.setAnimationListener(new SwitchOnAnimationListener(this));
        view.startAnimation(translate);// 开始动画
    }
}
