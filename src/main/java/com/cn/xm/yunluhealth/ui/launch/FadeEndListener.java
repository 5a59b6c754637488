/*
 * Animation listener that sends the user on from SplashActivity when its animation ends; the start
 * and repeat callbacks do nothing.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.content.Intent;
import android.view.animation.Animation;

import com.cn.xm.yunluhealth.MainActivity;
import com.cn.xm.yunluhealth.util.LoginManager;

/**
 * When the splash has faded in, opens the main screen for a stored login, else the login screen,
 * and closes the splash.
 */
class FadeEndListener implements Animation.AnimationListener {
	final SplashActivity activity;

	FadeEndListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A null stored login means nobody is signed in, so the login screen opens instead of the
		// main one.
		Class<?> next = LoginManager.loadLogin(activity) != null ? MainActivity.class : LoginActivity.class;
		activity.startActivity(new Intent(activity, next));
		// Finishing the splash keeps Back from returning to it.
		activity.finish();
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
