/*
 * Screen for setting the prices and on/off states of four paid services. The text price is typed
 * in a field, the per-minute price is stepped by the minus and plus icons, and the weekly and
 * yearly prices are edited in PriceEditDialog. onCreate binds the views and then calls loadPrice,
 * which refreshes the token with a QueryRequestCallback. PriceQueryCallback and PriceSetListener
 * write straight into the package-private fields below. Submitting packs those fields into four
 * PriceService entries, serializes them to priceJson, and refreshes the token with a
 * ModifyRequestCallback.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.PriceService;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.MySwitchButton;
import com.cn.xm.yunluhealth.widget.price.PriceEditDialog;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

public class SetHelpActivity extends BaseActivity implements View.OnClickListener {
	EditText priceEdit;
	MySwitchButton textSwitch;
	MySwitchButton telSwitch;
	Button timeButton;
	TextView timeText;
	private ImageView minusIcon;
	private ImageView plusIcon;
	MySwitchButton privateSwitch;
	Button alterButton;
	TextView weekText;
	TextView yearText;
	private PriceEditDialog alterDialog;
	Dialog loadingDialog;
	private Login login;
	String priceJson;
	/**
	 * Shown until a query response replaces it; the minus and plus icons only step it within 1 to
	 * 60.
	 */
	int perMinutePrice=3;
	/**
	 * PriceQueryCallback sets "1" for on and "0" otherwise, and submit sends these strings
	 * unchanged with their services.
	 */
	String textStatus="0";
	String telStatus="0";
	String privateStatus="0";
	/**
	 * Default yearly and weekly prices; they are also the starting values passed to
	 * PriceEditDialog.
	 */
	String yearPrice="300";
	String weekPrice="80";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("服务设置");
		setLeftButtonImage(R.drawable.regist_back);
		this.setContentView(R.layout.set_help);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(" 提交 ");
		titleRightButton.setBackgroundResource(R.drawable.btn_commit);
		titleRightButton.setOnClickListener(this);
		bindViews();
		loadPrice();
	}

	private void loadPrice() {
		
		LoginManager.refreshToken(context, new QueryRequestCallback(this));
	}


	/**
	 * Created during construction, before onCreate; the listener only stores this activity, so no
	 * view is touched until the dialog reports a change.
	 */
	PriceEditDialog.PriceChangeListener priceListener = new PriceSetListener(this);

	private void bindViews() {
		priceEdit = (EditText) findViewById(R.id.etPrice);
		textSwitch = (MySwitchButton) findViewById(R.id.sbTextState);
		telSwitch = (MySwitchButton) findViewById(R.id.sbTelState);
		timeButton = (Button) findViewById(R.id.btnSetTime);
		timeText = (TextView) findViewById(R.id.tvTime);
		minusIcon = (ImageView) findViewById(R.id.imgvMinus);
		plusIcon = (ImageView) findViewById(R.id.imgvPlus);
		privateSwitch = (MySwitchButton) findViewById(R.id.sbPrivateState);
		alterButton = (Button) findViewById(R.id.btnAlter);
		weekText = (TextView) findViewById(R.id.tvWeek);
		yearText = (TextView) findViewById(R.id.tvYear);
		// Both start unselected, which ignores taps on the time button and the price button until
		// a query response or a price change selects them.
		timeButton.setSelected(false);
		alterButton.setSelected(false);
		textSwitch.setSwitchListener(new TextSwitchListener(SetHelpActivity.this));
		telSwitch.setSwitchListener(new TelSwitchListener(SetHelpActivity.this));
		privateSwitch.setSwitchListener(new PrivateSwitchListener(SetHelpActivity.this));
		timeButton.setOnClickListener(this);
		alterButton.setOnClickListener(this);
		minusIcon.setOnClickListener(this);
		plusIcon.setOnClickListener(this);
		login = LoginManager.loadLogin(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_right:
			if (NetworkUtils.checkNetworkAvailable(currentActivity)) {
				// Only the text service needs a typed price, and only while its switch is on. The
				// other three prices come from fields that always hold a value.
				if (textSwitch.isChecked() && CommonUtils.isEmpty(priceEdit.getText().toString())) {
					CommonUtils.showToast(context, "未填写图文咨询价格");
					break;
				}
				ArrayList<PriceService> services = new ArrayList<PriceService>();
				PriceService textService = new PriceService();
				// Sent exactly as typed, with no trimming or numeric check.
				textService.setOrdermoney(priceEdit.getText().toString());
				textService.setRemark("");
				textService.setType("1");
				textService.setStatus(textStatus);
				services.add(textService);
				PriceService telService = new PriceService();
				telService.setOrdermoney(perMinutePrice+"");
				telService.setRemark("");
				telService.setType("2");
				telService.setStatus(telStatus);
				services.add(telService);
				PriceService privateWeekService = new PriceService();
				privateWeekService.setOrdermoney(weekPrice);
				privateWeekService.setRemark("");
				privateWeekService.setType("3");
				privateWeekService.setStatus(privateStatus);
				services.add(privateWeekService);
				PriceService privateYearService = new PriceService();
				privateYearService.setOrdermoney(yearPrice);
				privateYearService.setRemark("");
				privateYearService.setType("4");
				// Weekly and yearly entries share privateStatus, so both are always sent on or off
				// together.
				privateYearService.setStatus(privateStatus);
				services.add(privateYearService);
				// With untouched defaults and an empty field, the list holds ordermoney "", "3",
				// "80" and "300" for types 1 to 4, each with its status string.
				priceJson = new Gson().toJson(services);
				LogUtils.logError(priceJson);
				LoginManager.refreshToken(context,new ModifyRequestCallback(SetHelpActivity.this));
			}
			break;
		case R.id.btnSetTime:
			// Selected only when the phone service is on, as set by PriceQueryCallback; while
			// unselected, the tap is ignored.
			if (timeButton.isSelected()) {
				startActivity(new Intent(context, SetHelpTimeActivity.class));
			}
			break;
		case R.id.imgvMinus:
			// At 1, minus does nothing; at 60, plus does nothing. For example, 3 becomes 2 and the
			// label reads "2元/分钟".
			if (perMinutePrice > 1) {
				perMinutePrice--;
				timeText.setText(perMinutePrice + "元/分钟");
			}
			break;
		case R.id.imgvPlus:
			if (perMinutePrice < 60) {
				perMinutePrice++;
				timeText.setText(perMinutePrice + "元/分钟");
			}
			break;
		case R.id.btnAlter:
			if (alterButton.isSelected()) {
				// A new dialog is built on each tap, seeded with the current yearly and weekly
				// prices.
				alterDialog = new PriceEditDialog(this, R.style.set_dialog, priceListener,yearPrice,weekPrice);
				alterDialog.setCanceledOnTouchOutside(true);
				alterDialog.show();
			}
			break;
		default:
			break;
		}
	}

	AjaxCallBack<String> saveCallback = new SaveCallback(this);

	AjaxCallBack<String> queryCallback = new PriceQueryCallback(this);
}
