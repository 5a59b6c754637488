/*
 * Shows the text passed in the "value" extra in a single TextView under the service title.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.os.Bundle;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealthd.R;

public class ChatModleInfoActivity extends BaseActivity {

	private TextView modelText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatmodle_info);
		setTitleText(R.string.wd_service);
		setLeftButtonImage(R.drawable.regist_back);
		modelText = (TextView) findViewById(R.id.tvModle);
		modelText.setText(getIntent().getStringExtra("value"));
	}

}
