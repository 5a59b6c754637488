/*
 * Fragment that fills the clinic page from the stored login, wires each entry row to the screen it
 * opens and keeps its badges and counts in step with EventBus events. On every resume it redraws
 * the doctor card, loads the last poll time for this user and starts a token refresh. Events
 * arrive as maps on the main thread; each known key updates its own part of the page, and a single
 * map may carry several keys.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.entity.PollingCount;
import com.cn.xm.yunluhealth.ui.consultservice.CommonConsultActivity;
import com.cn.xm.yunluhealth.ui.homepage.AlertsActivity;
import com.cn.xm.yunluhealth.ui.homepage.FeedBackActivity;
import com.cn.xm.yunluhealth.ui.homepage.IncomeDetailsActivity;
import com.cn.xm.yunluhealth.ui.homepage.ModifyPswActivity;
import com.cn.xm.yunluhealth.ui.homepage.QRCodeActivity;
import com.cn.xm.yunluhealth.ui.info.InfoEditActivity;
import com.cn.xm.yunluhealth.ui.set.ServiceSetActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealthd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.Map;

/**
 * The clinic page: the logged-in doctor's card, the counts of what is new since the last poll and
 * the entries to the doctor's screens.
 */
public class ClinicFragment extends BaseFragment {
	/**
	 * Set by showDoctor from the stored login and used to build this user's polling-time key.
	 */
	String userId;
	/**
	 * The stored last poll time, or the current time when none is stored for this user.
	 */
	String lastPollingTime;
	/**
	 * Built once per fragment and bound to this instance.
	 */
	AjaxCallBack<String> pollingCallback = new PollingCountCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.fragment_clinic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so events still arrive while the
		// view is gone and showCounts or showUnread may run against an old rootView.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The doctor card opens the profile editor, filled with the current profile.
		rootView.findViewById(R.id.clinic_header).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InfoEditActivity.class);
				// The boolean extra tells InfoEditActivity it was opened from this page.
				intent.putExtra("ClinicFragment", true);
				startActivity(intent);
			}
		});
		// Each entry opens its screen with no extras.
		openOnClick(R.id.clinic_income, IncomeDetailsActivity.class);
		openOnClick(R.id.clinic_service_set, ServiceSetActivity.class);
		openOnClick(R.id.clinic_alerts, AlertsActivity.class);
		openOnClick(R.id.clinic_qrcode, QRCodeActivity.class);
		openOnClick(R.id.clinic_feedback, FeedBackActivity.class);
		openOnClick(R.id.clinic_modify_psw, ModifyPswActivity.class);
		// Each consultation entry passes its own "type" value to the same list screen.
		openConsultOnClick(R.id.clinic_tp, 5);
		openConsultOnClick(R.id.clinic_pd, 1001);
		openConsultOnClick(R.id.clinic_fc, 1003);
		openConsultOnClick(R.id.clinic_phone, 2);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Must run first: it sets userId, which the preference key on the next line depends on.
		showDoctor();
		// The key is the user id followed by a fixed suffix, so each doctor keeps their own time;
		// for userId "42" the key is "42Polling_lastPTime".
		lastPollingTime = PrefsUtils.getString2(userId + "Polling_lastPTime", context);
		if (CommonUtils.isEmpty(lastPollingTime)) {
			lastPollingTime = DateUtils.getCurrentDateTime();
		}
		// Started last, after userId and lastPollingTime are set for this resume.
		LoginManager.refreshToken(context, new ClinicRefreshCallback(this));
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(Map<String, Object> events) {
		if (events.containsKey("pollingCount")) {
			// The value under "pollingCount" must be a PollingCount.
			showCounts((PollingCount) events.get("pollingCount"));
		}
		if (events.containsKey("editPhoto") || events.containsKey("editFinish")) {
			// Either key reloads the card from the stored login, so edits saved there show here.
			showDoctor();
		}
		if (events.containsKey("tpUnread")) {
			// The values under "tpUnread" and "pdUnread" must be Integers; they are unboxed for
			// showUnread.
			showUnread(R.id.clinic_tp_unread, (Integer) events.get("tpUnread"));
		}
		if (events.containsKey("pdUnread")) {
			showUnread(R.id.clinic_pd_unread, (Integer) events.get("pdUnread"));
		}
	}

	/** Shows the unread counts a consultation list posts when it is left. */
	private void showUnread(int viewId, int count) {
		TextView unread = (TextView) rootView.findViewById(viewId);
		unread.setText(String.valueOf(count));
		// A count of 3 shows "3"; a count of 0 or less hides the badge altogether.
		unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/** Shows the stored login's avatar, name, title, hospital and department. */
	void showDoctor() {
		// Reads the stored login each time, so edits saved elsewhere appear on the next call.
		Login login = LoginManager.loadLogin(context);
		userId = login.getId();
		ImageLoader.getInstance().displayImage(login.getPhoto(), (ImageView) rootView.findViewById(R.id.clinic_photo),
				CommonUtils.getAvatarOptions());
		((TextView) rootView.findViewById(R.id.clinic_name)).setText(login.getName());
		((TextView) rootView.findViewById(R.id.clinic_zhicheng)).setText(login.getZhicheng());
		((TextView) rootView.findViewById(R.id.clinic_hospital)).setText(login.getHospitalname());
		((TextView) rootView.findViewById(R.id.clinic_keshi)).setText(login.getKeshiname());
	}

	/** Shows the counts of the last poll. */
	void showCounts(PollingCount count) {
		((TextView) rootView.findViewById(R.id.clinic_count_all)).setText(count.getAllorder());
		((TextView) rootView.findViewById(R.id.clinic_count_fs)).setText(count.getFs());
		((TextView) rootView.findViewById(R.id.clinic_count_tw)).setText(count.getTw());
		((TextView) rootView.findViewById(R.id.clinic_count_sr)).setText(count.getSr());
		((TextView) rootView.findViewById(R.id.clinic_count_fp)).setText(count.getFp());
	}

	/** The entry opens the consultation list of one service, chosen by the "type" extra. */
	private void openConsultOnClick(int entryId, final int type) {
		// type is final so the click listener can capture it.
		rootView.findViewById(entryId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, CommonConsultActivity.class).putExtra("type", type));
			}
		});
	}

	/** A click on the entry row opens the screen. */
	private void openOnClick(int entryId, final Class<?> screen) {
		rootView.findViewById(entryId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, screen));
			}
		});
	}
}
