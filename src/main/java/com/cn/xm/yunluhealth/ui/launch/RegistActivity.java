/*
 * Registration screen: it checks the agreement box, phone, password pair and verification code,
 * then sends the registration with the stored location, and RegistCallback completes the flow.
 * Requesting a code starts a 60-second resend lockout. A background thread, started in onCreate,
 * decrements countdown once a second while countdownStopped is false and posts to
 * CountdownHandler, which updates resendView on the main thread. The countdown fields, phone,
 * password and progressDialog are package-visible because the callbacks and the handler read them.
 */
package com.cn.xm.yunluhealth.ui.launch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.WebActivity;
import com.cn.xm.yunluhealth.entity.LocationEntity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.util.PhoneUtil;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

public class RegistActivity extends Activity implements View.OnClickListener {
	private ImageView backView;
	private ImageView agreeView;
	private EditText phoneInput;
	private EditText passwordInput;
	private EditText repeatPasswordInput;
	private EditText verificationInput;
	TextView resendView;
	private Button registButton;
	private TextView agreementView;

	Dialog progressDialog;
	Activity activity;

	/**
	 * Copied from the fields only once the register button's checks pass; RegistCallback stores
	 * these values in preferences after success.
	 */
	String phone;
	String password;
	private LocationEntity location;

	/**
	 * Seconds left before a new code can be requested. The main thread resets it to 60 and the
	 * countdown thread decrements it, hence volatile.
	 */
	volatile int countdown = 60;
	/**
	 * While true, the thread skips decrementing. It starts true so that nothing ticks before a
	 * code is requested; CountdownHandler sets it back at 0, and so does onDestroy.
	 */
	volatile boolean countdownStopped = true;
	private Thread countdownThread;
	AjaxCallBack<String> registCallback = new RegistCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regist);
		activity = this;
		initViews();
		// The thread lives as long as the activity and idles while countdownStopped is true;
		// onDestroy interrupts it.
		countdownThread = new Thread(new CountdownTask());
		countdownThread.start();
		location = LoginManager.getLocation(activity);

	}

	private void initViews() {
		backView = (ImageView) findViewById(R.id.ivBack);
		agreeView = (ImageView) findViewById(R.id.ivAgree);

		phoneInput = (EditText) findViewById(R.id.etPhone);
		passwordInput = (EditText) findViewById(R.id.etPsw);
		repeatPasswordInput = (EditText) findViewById(R.id.etPswRepeat);
		verificationInput = (EditText) findViewById(R.id.etVerification);

		resendView = (TextView) findViewById(R.id.tvVerificationRepeat);
		agreementView = (TextView) findViewById(R.id.tvAgree);
		registButton = (Button) findViewById(R.id.btnRegist);

		backView.setOnClickListener(this);
		agreeView.setOnClickListener(this);
		registButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		resendView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvVerificationRepeat:
			if (NetworkUtils.checkNetworkAvailable(activity)) {
				if (CommonUtils.isEmpty(phoneInput.getText().toString())) {
					CommonUtils.showToast(activity, getResources().getString(R.string.regist_input_phone));
					return;
				}
				if (!PhoneUtil.isPhoneValid(phoneInput.getText().toString())) {
					CommonUtils.showToast(activity, getResources().getString(R.string.error_phone));
					return;
				}
				// The lockout starts before the request is sent and runs whatever the reply. For
				// example, 60 ticks later countdown reaches 0 and CountdownHandler re-enables the
				// view.
				countdown = 60;
				countdownStopped = false;
				resendView.setEnabled(false);
				DoctorApi.getRegisterCode(phoneInput.getText().toString(), "1", new CaptchaCallback(this));
			}
			break;
		// Toggles the selected state, which the register branch checks before anything else.
		case R.id.ivAgree:
			if (agreeView.isSelected())
				agreeView.setSelected(false);
			else
				agreeView.setSelected(true);
			break;
		case R.id.tvAgree:
			Intent agreement = new Intent(activity, WebActivity.class);
			agreement.putExtra("url", "http://api.health-app.example/Uploads/app/doctor_shenming.html");
			agreement.putExtra("title", getResources().getString(R.string.agreement_title));
			activity.startActivity(agreement);
			break;
		case R.id.btnRegist:

			if (NetworkUtils.checkNetworkAvailable(activity)) {
				phone = phoneInput.getText().toString();
				password = passwordInput.getText().toString();
				String passwordRepeat = repeatPasswordInput.getText().toString();
				String verification = verificationInput.getText().toString();
				// The checks stop at the first failure, each with its own toast, in this order:
				// agreement, empty phone, phone format, empty password, empty repeat, mismatch,
				// then empty code.
				if (!agreeView.isSelected()) {
					CommonUtils.showToast(activity, "请先阅读并同意协议");
					return;
				}
				if (CommonUtils.isEmpty(phone)) {
					CommonUtils.showToast(activity, getResources().getString(R.string.regist_input_phone));
					return;
				}
				if (!PhoneUtil.isPhoneValid(phone)) {
					CommonUtils.showToast(activity, getResources().getString(R.string.error_phone));
					return;
				}
				if (CommonUtils.isEmpty(password)) {
					CommonUtils.showToast(activity, getResources().getString(R.string.regist_input_psw_non));
					return;
				}
				if (CommonUtils.isEmpty(passwordRepeat)) {
					CommonUtils.showToast(activity, getResources().getString(R.string.regist_input_repsw_non));
					return;
				}
				if (!password.equals(passwordRepeat)) {
					CommonUtils.showToast(activity, getResources().getString(R.string.regist_input_psw_disaffinity));
					return;
				}
				if (CommonUtils.isEmpty(verification)) {
					CommonUtils.showToast(activity, getResources().getString(R.string.code_null));
					return;
				}
				if (location == null)
					location = LoginManager.getLocation(activity);
				progressDialog = CommonUtils.showLoadingDialog(activity, "正在注册");
				progressDialog.show();
				// Here the password is sent as typed; RegistCallback stores its MD5 afterwards.
				DoctorApi.registerDoctor(phone, password, verification, location.getLongitude() + "", location.getLatitude() + "",
						registCallback);

			}

			break;
		}

	}

	/**
	 * Created during field initialization, on the thread that constructs the activity, so the
	 * countdown messages are handled there.
	 */
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new CountdownHandler(this);

	@Override
	protected void onDestroy() {
		// Stopping first keeps the thread from posting more ticks. The interrupt wakes it from
		// sleep, and run then returns.
		countdownStopped = true;
		countdownThread.interrupt();
		super.onDestroy();
	}

	// Counts the verification code timer down once a second while it is running; ends at onDestroy
	private class CountdownTask implements Runnable {

		@Override
		public void run() {

			// On each pass, if the countdown is running, it decrements and posts a what == 1
			// message, then sleeps a second. Because the sleep is not aligned with the click, the
			// first tick (60 to 59) can come well under a second after a code is requested.
			while (true) {
				if (!countdownStopped) {
					countdown--;
					Message msg = new Message();
					msg.what = 1;
					countdownHandler.sendMessage(msg);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

	}
}
