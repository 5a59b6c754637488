package com.cn.xm.yunluhealth.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.ui.info.InfoEditActivity;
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The doctor card opens the profile editor, filled with the current profile.
		rootView.findViewById(R.id.clinic_header).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, InfoEditActivity.class);
				intent.putExtra("ClinicFragment", true);
				startActivity(intent);
			}
		});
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

	/** The profile screens post "editPhoto" after an avatar upload and "editFinish" after a save. */
	public void onEventMainThread(Map<String, Object> event) {
		if (event.containsKey("editPhoto") || event.containsKey("editFinish")) {
			showDoctor();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
