/*
 * Login screen that checks that phone and password are not empty, then sends the phone, the MD5 of
 * the password and the stored location with a shared LoginCallback, which reads phoneInput,
 * passwordInput, progressDialog and activity from here. It also opens registration or a
 * forgot-password dialog. It stays registered on the EventBus so that a successful registration
 * elsewhere closes this screen too.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.LocationEntity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.ForgetPasswordDialog;
import com.cn.xm.yunluhealthd.R;

import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class LoginActivity extends Activity implements View.OnClickListener {
	EditText phoneInput;
	EditText passwordInput;
	private Button loginButton;
	private Button registButton;
	private TextView forgetPasswordView;

	/**
	 * Created on each login attempt just before the request is sent; LoginCallback dismisses it on
	 * both failure and success.
	 */
	Dialog progressDialog;
	/**
	 * Set to this activity in onCreate; LoginCallback uses it as the context for saving the login,
	 * starting MainActivity and finishing.
	 */
	Activity activity;
	private LocationEntity location;
	/**
	 * A single callback instance serves every login attempt from this screen.
	 */
	AjaxCallBack<String> loginCallback = new LoginCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_login);

		activity = this;

		initViews();

		// Only while registered does the "registSuccess" event posted by RegistCallback reach
		// onEventMainThread; onDestroy unregisters so that a destroyed screen gets no events.
		EventBus.getDefault().register(this);
		location = LoginManager.getLocation(activity);

	}

	private void initViews() {
		phoneInput = (EditText) findViewById(R.id.login_telET);
		passwordInput = (EditText) findViewById(R.id.login_pswET);

		forgetPasswordView = (TextView) findViewById(R.id.login_forgetPsw);
		loginButton = (Button) findViewById(R.id.login_loginBT);
		registButton = (Button) findViewById(R.id.login_registBT);

		registButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		loginButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_loginBT:
			if (NetworkUtils.checkNetworkAvailable(activity)) {
				String phone = phoneInput.getText().toString();
				String password = passwordInput.getText().toString();
				if (CommonUtils.isEmpty(phone)) {
					CommonUtils.showToast(activity, getResources().getString(R.string.login_input_tel));
					return;
				}
				if (CommonUtils.isEmpty(password)) {
					CommonUtils.showToast(activity, getResources().getString(R.string.login_input_psw));
					return;
				}
				// The location is read again if it was null at creation, because its longitude and
				// latitude are turned into strings for the request.
				if (location == null)
					location = LoginManager.getLocation(activity);
				progressDialog = CommonUtils.showLoadingDialog(activity, "正在登录");
				progressDialog.show();
				// The password goes out as its MD5 hash, the same value LoginCallback later stores
				// under "psw".
				DoctorApi.loginDoctor(phone, CommonUtils.md5(password), location.getLongitude() + "", location.getLatitude() + "", loginCallback);
			}

			break;

		case R.id.login_registBT:
			Intent register = new Intent(activity, RegistActivity.class);
			startActivity(register);
			break;

		case R.id.login_forgetPsw:
			ForgetPasswordDialog forgetPasswordDialog = new ForgetPasswordDialog(activity);
			forgetPasswordDialog.show();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Any map event holding the key "registSuccess" closes this screen, since RegistCallback has
	 * already logged the user in; other maps are ignored.
	 */
	public void onEventMainThread(Map<String, Object> event) {
		if (event.containsKey("registSuccess"))
			activity.finish();
	}
}
