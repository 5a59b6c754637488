package com.cn.xm.yunluhealth.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cn.xm.yunluhealthd.R;

/**
 * Listener attached by SwitchOnSizeListener to its slide. When the slide starts, it swaps the
 * button background to the on drawable and fades the button in from 50% opacity over animDuration,
 * so the fade and the slide start together with equal lengths. It reaches the button through the
 * size listener.
 */
class SwitchOnAnimationListener implements Animation.AnimationListener {

    final SwitchOnSizeListener sizeListener;

    SwitchOnAnimationListener(SwitchOnSizeListener switchOnSizeListener) {
        this.sizeListener = switchOnSizeListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        sizeListener.switchButton.setBackgroundResource(R.drawable.icon_set_swithon);// 切换背景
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
