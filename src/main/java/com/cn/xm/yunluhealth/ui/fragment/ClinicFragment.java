package com.cn.xm.yunluhealth.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.Login;
import com.cn.xm.yunluhealth.ui.homepage.FeedBackActivity;
import com.cn.xm.yunluhealth.ui.homepage.IncomeDetailsActivity;
import com.cn.xm.yunluhealth.ui.homepage.ModifyPswActivity;
import com.cn.xm.yunluhealth.ui.homepage.QRCodeActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealthd.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxCallBack;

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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		openOnClick(R.id.clinic_income, IncomeDetailsActivity.class);
		openOnClick(R.id.clinic_qrcode, QRCodeActivity.class);
		openOnClick(R.id.clinic_feedback, FeedBackActivity.class);
		openOnClick(R.id.clinic_modify_psw, ModifyPswActivity.class);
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
