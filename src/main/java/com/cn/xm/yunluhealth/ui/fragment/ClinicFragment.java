package com.cn.xm.yunluhealth.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.ui.consultservice.CommonConsultActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealthd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.Map;

/**
 * The clinic page: the logged-in doctor's card and the entries to the doctor's screens.
 */
public class ClinicFragment extends BaseFragment {
	String userId;
	String lastPollingTime;
	AjaxCallBack<String> pollingCallback = new PollingCountCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.fragment_clinic;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		openConsultOnClick(R.id.clinic_tp, 5);
		openConsultOnClick(R.id.clinic_pd, 1001);
		openConsultOnClick(R.id.clinic_fc, 1003);
		openConsultOnClick(R.id.clinic_phone, 2);
		return rootView;
	}

	/** The entry opens the consultation list of one service, chosen by the "type" extra. */
	private void openConsultOnClick(int entryId, final int type) {
		rootView.findViewById(entryId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, CommonConsultActivity.class).putExtra("type", type));
			}
		});
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** Shows the unread counts a consultation list posts when it is left. */
	public void onEventMainThread(Map<String, Object> events) {
		if (events.containsKey("tpUnread")) {
			showUnread(R.id.clinic_tp_unread, (Integer) events.get("tpUnread"));
		}
		if (events.containsKey("pdUnread")) {
			showUnread(R.id.clinic_pd_unread, (Integer) events.get("pdUnread"));
		}
	}

	private void showUnread(int viewId, int count) {
		TextView unread = (TextView) rootView.findViewById(viewId);
		unread.setText(String.valueOf(count));
		unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		showDoctor();
	}

	/** Shows the stored login's avatar, name, title, hospital and department. */
	void showDoctor() {
		Login login = LoginManager.loadLogin(context);
		userId = login.getId();
		ImageLoader.getInstance().displayImage(login.getPhoto(), (ImageView) rootView.findViewById(R.id.clinic_photo),
				CommonUtils.getAvatarOptions());
		((TextView) rootView.findViewById(R.id.clinic_name)).setText(login.getName());
		((TextView) rootView.findViewById(R.id.clinic_zhicheng)).setText(login.getZhicheng());
		((TextView) rootView.findViewById(R.id.clinic_hospital)).setText(login.getHospitalname());
		((TextView) rootView.findViewById(R.id.clinic_keshi)).setText(login.getKeshiname());
	}
}
