/*
 * Animation listener for MySwitchButton moving to off. When the animation starts, it swaps the
 * button background to the off drawable and plays a fade from 50% to full opacity on the button,
 * lasting animDuration. Repeat and end do nothing.
 */
package com.cn.xm.yunluhealth.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cn.xm.yunluhealthd.R;

class SwitchOffAnimListener implements Animation.AnimationListener {
    final MySwitchButton switchButton;

    SwitchOffAnimListener(MySwitchButton mySwitchButton) {
        this.switchButton = mySwitchButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switchButton.setBackgroundResource(R.drawable.icon_set_swithoff);// 切换背景
		/*
		 * 切换时使用一个淡入动画
		 */
        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1f);
        // The fade lasts animDuration, the same value the slide animations use.
        alpha.setDuration(switchButton.animDuration);
        switchButton.startAnimation(alpha);// 开始动画
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
