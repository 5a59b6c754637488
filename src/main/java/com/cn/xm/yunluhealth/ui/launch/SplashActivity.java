/*
 * Launch screen that fades its background image from 30% to full opacity over 1.5 seconds, with
 * FadeEndListener attached to the animation. Before that it sets up the Umeng analytics agent. If
 * the activity was brought to the front by an intent, it finishes at once without animating.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.cn.xm.yunluhealthd.R;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {

	private ImageView backgroundView;
	private AlphaAnimation fadeAnimation;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		/* 友盟数据统计 */
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setDebugMode(true);

		getIntent().getFlags();
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}
		backgroundView = (ImageView) findViewById(R.id.bg);

		backgroundView.setImageResource(R.drawable.loading);
		fadeAnimation = new AlphaAnimation(0.3f, 1f);

		fadeAnimation.setDuration(1500);
		// Holds the full-opacity end state after the animation instead of returning to 0.3.
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new FadeEndListener(this));

		backgroundView.startAnimation(fadeAnimation);
	}

}
