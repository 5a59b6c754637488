/*
 * Holds the list, adapter and case id shared with its callbacks. The item list is requested once
 * in onCreate. Each tap starts a separate transfer request that carries the row position. Both
 * requests go through LoginManager.refreshToken.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.AllItems;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.DepartmentAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

/**
 * Loads the item list on start through TransferListRequestListener and submits a transfer for the
 * tapped row. The "sickdesId" extra names the case.
 */
public class TransferTreatmentActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	ListView listView;
	ArrayList<AllItems> items;
	DepartmentAdapter adapter;
	String sickdesId;
	
	AjaxCallBack<String> itemsCallback = new TransferListCallback(this);
	AjaxCallBack<String> transferCallback = new TransferSubmitCallback(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_treatment);
		setTitleText(R.string.transfer_treatment);
		setLeftButtonImage(R.drawable.regist_back);
		
		listView = (ListView)findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		// Read before the list request starts, so it is set before any tap can submit a transfer.
		sickdesId = getIntent().getStringExtra("sickdesId");
		LoginManager.refreshToken(context, new TransferListRequestListener(this));
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Connectivity is checked directly here: an offline tap only shows a toast and sends
		// nothing.
		if(!NetworkUtils.isNetworkConnected(context)){
			CommonUtils.showToast(context, "网络异常，无法转诊");
		}else{
			// The tapped position travels with the listener, so each tap sends its own request.
			LoginManager.refreshToken(context, new TransferItemListener(this,position));
		}
	}
	
}
