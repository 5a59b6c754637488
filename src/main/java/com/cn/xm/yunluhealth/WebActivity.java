/*
 * Opens a page in a ProgressWebView under the shared title bar; both the page address and the
 * title come from the launching intent's extras.
 */
package com.cn.xm.yunluhealth;

import android.os.Bundle;

import com.cn.xm.yunluhealth.widget.ProgressWebView;
import com.cn.xm.yunluhealthd.R;

/**
 * Shows the page of extra "url" under the title of extra "title".
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView needs the title bar that super.onCreate created just above.
		setContentView(R.layout.activity_web);
		setTitleText(getIntent().getStringExtra("title"));
		((ProgressWebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("url"));
	}
}
