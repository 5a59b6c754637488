/*
 * Shows a settings screen with a switch and a time box. Switch changes go to a
 * SwitchChangeListener that holds this activity.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.os.Bundle;
import android.widget.EditText;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.widget.MySwitchButton;
import com.cn.xm.yunluhealthd.R;

public class FreeClinicSettingActivity extends BaseActivity {
	
	private MySwitchButton switchButton;
	private EditText timeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_clinic_setting);
		setTitleText(R.string.main_setting);
		setLeftButtonImage(R.drawable.regist_back);
		initViews();
	}

	/**
	 * Runs from onCreate after setContentView, because findViewById needs the inflated layout.
	 */
	private void initViews() {
		switchButton = (MySwitchButton)findViewById(R.id.mySwitchButton);
		timeEdit = (EditText)findViewById(R.id.etTime);
		switchButton.setSwitchListener(new SwitchChangeListener(this));
	}

}
