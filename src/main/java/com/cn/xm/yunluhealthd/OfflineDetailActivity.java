/*
 * Reads the serialized GetOrder from the launching intent once in onCreate and copies its fields
 * into five text views; nothing updates them afterwards.
 */
package com.cn.xm.yunluhealthd;

import android.os.Bundle;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.GetOrder;

/**
 * Shows the order passed as the "order" extra by OfflineOrderActivity.
 */
public class OfflineDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_detail);
		setTitleText(R.string.order_detail);
		setLeftButtonImage(R.drawable.regist_back);
		// The cast needs the extra to have been put as a GetOrder.
		GetOrder order = (GetOrder) getIntent().getSerializableExtra("order");
		((TextView) findViewById(R.id.tvOrderName)).setText(order.getName());
		((TextView) findViewById(R.id.tvOrderTel)).setText(order.getTel());
		((TextView) findViewById(R.id.tvOrderTime)).setText(order.getOrdertime());
		((TextView) findViewById(R.id.tvOrderMoney)).setText(order.getMoney() + "元");
		((TextView) findViewById(R.id.tvOrderCreateTime)).setText(order.getCreatetime());
	}
}
