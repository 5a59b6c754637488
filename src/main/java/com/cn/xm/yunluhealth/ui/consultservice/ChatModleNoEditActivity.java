/*
 * Offers a fixed list of three template phrases. Tapping one returns that phrase under the "modle"
 * extra with RESULT_OK and closes the screen.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.TemplateAdapter;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

public class ChatModleNoEditActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private TemplateAdapter optionAdapter;
	private ArrayList<String> options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_modle_unedit);
		setTitleText(R.string.wd_service);
		setLeftButtonImage(R.drawable.regist_back);
		// Must run before the adapter is built, because TemplateAdapter receives the options list.
		initOptions();
		listView = (ListView)findViewById(R.id.lv);
		optionAdapter = new TemplateAdapter(context, options);
		listView.setAdapter(optionAdapter);
		listView.setOnItemClickListener(this);
	}

	private void initOptions() {
		options = new ArrayList<String>();
		options.add("是否影响正常行走");
		options.add("是否头晕头痛");
		options.add("是否头晕头痛失眠");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
    	// The position indexes options directly, which holds because the list has no header rows.
    	data.putExtra("modle", options.get(position));
    	activity.setResult(RESULT_OK, data);
    	activity.finish();
	}
	

}
