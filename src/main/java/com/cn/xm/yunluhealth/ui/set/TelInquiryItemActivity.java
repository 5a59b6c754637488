/*
 * Phone consultation detail screen that only inflates its layout and looks up its views; no values
 * are written into them here. The layout holds two alternative blocks of date, week, noon and time
 * fields, and bindViews shows the llHadCall block while hiding the llNoCall block.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealthd.R;

public class TelInquiryItemActivity extends BaseActivity {
	private TextView patientNameView;
	private TextView tweetTimeView;
	private ImageView consultWayIcon;
	private TextView consultWayText;
	private LinearLayout hadCallLayout;
	private TextView hadDateText;
	private TextView hadWeekText;
	private TextView hadNoonText;
	private TextView hadTimeText;
	private LinearLayout noCallLayout;
	private TextView noDateText;
	private TextView noWeekText;
	private TextView noNoonText;
	private TextView noTimeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("电话问诊");
		setLeftButtonImage(R.drawable.regist_back);
		// The layout must be set before bindViews, because each findViewById lookup searches the
		// inflated layout.
		this.setContentView(R.layout.fragment_wd_tel_inquiry);
		bindViews();
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		patientNameView = (TextView) findViewById(R.id.tvPatientName);
		tweetTimeView = (TextView) findViewById(R.id.tvTweetTime);
		consultWayIcon = (ImageView) findViewById(R.id.ivConsultWay);
		consultWayText = (TextView) findViewById(R.id.tvConsultWay);
		hadCallLayout = (LinearLayout) findViewById(R.id.llHadCall);
		// Made visible as soon as the views are bound, so the had fields are the ones displayed.
		hadCallLayout.setVisibility(View.VISIBLE);
		hadDateText = (TextView) findViewById(R.id.tvHadDate);
		hadWeekText = (TextView) findViewById(R.id.tvHadWeek);
		hadNoonText = (TextView) findViewById(R.id.tvHadNoon);
		hadTimeText = (TextView) findViewById(R.id.tvHadTime);
		noCallLayout = (LinearLayout) findViewById(R.id.llNoCall);
		// INVISIBLE rather than GONE keeps the no block's space in the layout, so it is hidden but
		// still takes room.
		noCallLayout.setVisibility(View.INVISIBLE);
		noDateText = (TextView) findViewById(R.id.tvNoDate);
		noWeekText = (TextView) findViewById(R.id.tvNoWeek);
		noNoonText = (TextView) findViewById(R.id.tvNoNoon);
		noTimeText = (TextView) findViewById(R.id.tvNoTime);
	}

}
