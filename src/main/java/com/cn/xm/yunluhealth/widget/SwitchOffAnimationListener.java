package com.cn.xm.yunluhealth.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cn.xm.yunluhealthd.R;

/**
 * Listener attached by SwitchOffSizeListener to its slide. When the slide starts, it swaps the
 * button background to the off drawable and fades the button in from 50% opacity over
 * animDuration, so the fade and the slide start together with equal lengths. It reaches the button
 * through the size listener.
 */
class SwitchOffAnimationListener implements Animation.AnimationListener {
    final SwitchOffSizeListener sizeListener;

    SwitchOffAnimationListener(SwitchOffSizeListener switchOffSizeListener) {
        this.sizeListener = switchOffSizeListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        sizeListener.switchButton.setBackgroundResource(R.drawable.icon_set_swithoff);// 切换背景
		/*
		 * 切换时使用一个淡入动画
		 */
        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1f);
        alpha.setDuration(sizeListener.switchButton.animDuration);
        // The fade runs on the button itself, while the slide runs on the view the size listener
        // was given.
        sizeListener.switchButton.startAnimation(alpha);// 开始动画
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
