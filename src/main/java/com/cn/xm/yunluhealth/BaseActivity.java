/*
 * Gives every screen that extends it a shared title bar. onCreate inflates the bar and registers
 * the screen with AppManager; setContentView then stacks the bar over the screen's own layout in a
 * vertical LinearLayout. Subclasses must call super.onCreate before setContentView, because the
 * bar views exist only after it. The title and button setters need onCreate to have run for the
 * same reason. onDestroy hands the screen back to AppManager before the platform tears it down.
 */
package com.cn.xm.yunluhealth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.util.AppManager;
import com.cn.xm.yunluhealthd.R;

/**
 * A screen with the app's title bar above its content: the title, a left button that finishes
 * the screen unless given another listener, and a right button that is hidden until a screen
 * shows it. The screen is known to AppManager while it exists.
 */
public class BaseActivity extends FragmentActivity {
	public Activity context;
	public Activity activity;
	public Activity currentActivity;
	public Context mContext;
	public Context activityContext;

	public ImageView titleLeftButton;
	public Button titleRightButton;
	private TextView titleText;
	private View titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All five context fields name this same activity, so subclasses and helper classes may
		// use whichever name they like.
		context = activity = currentActivity = this;
		mContext = activityContext = this;
		AppManager.getInstance().addActivity(this);
		// Inflated without a parent, so the bar has no layout params until setContentView adds it
		// with full width and wrapped height.
		titleBar = getLayoutInflater().inflate(R.layout.title_bar, null);
		titleLeftButton = (ImageView) titleBar.findViewById(R.id.imgbtn_title_left);
		titleRightButton = (Button) titleBar.findViewById(R.id.btn_title_right);
		titleText = (TextView) titleBar.findViewById(R.id.title_text);
		// setLeftButtonListener replaces this listener rather than adding to it, so a custom
		// listener that should still close the screen must call finish itself.
		titleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Inflating with root as the parent appends the screen's layout below the bar and attaches
		// it in the same call.
		getLayoutInflater().inflate(layoutResID, root);
		super.setContentView(root);
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}

	public void setTitleText(int resId) {
		titleText.setText(resId);
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	public void setLeftButtonImage(int resId) {
		titleLeftButton.setImageResource(resId);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		titleLeftButton.setOnClickListener(listener);
	}

	public void setRightButtonText(String text) {
		// Setting text is what makes the button visible; no method here hides it again.
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(text);
	}

	public void setRightButtonText(int resId) {
		setRightButtonText(getString(resId));
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		titleRightButton.setOnClickListener(listener);
	}
}
