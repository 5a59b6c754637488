/*
 * Screen with a name view and three text fields, built under BaseActivity's shared title bar.
 * onCreate sets the title, back icon and layout before bindViews runs, because findViewById only
 * finds views once setContentView has inflated the layout. The title bar's right button sends its
 * clicks to onClick.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealthd.R;

public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener{
	private TextView nameView;
	private EditText idNumEdit;
	private EditText cardNumEdit;
	private EditText bankInfoEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("完善资料");
		setLeftButtonImage(R.drawable.regist_back);
		this.setContentView(R.layout.complete_info);
        // titleRightButton is inherited from BaseActivity. This screen uses it as the submit button and
        // routes its click to onClick.
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText(" 提交 ");
        titleRightButton.setBackgroundResource(R.drawable.btn_commit);
        titleRightButton.setOnClickListener(this);
        bindViews();
	}
	/**
	 * 绑定控件
	 */
	private void bindViews() {
		// Each cast assumes the layout declares that id with a matching view type; a view of
		// another type throws ClassCastException when the screen opens.
		nameView = (TextView) findViewById(R.id.tvNmae);
		idNumEdit = (EditText) findViewById(R.id.etIDNum);
		cardNumEdit = (EditText) findViewById(R.id.etCardNum);
		bankInfoEdit = (EditText) findViewById(R.id.etBankInfo);
	}
	@Override
	public void onClick(View v) {
		
	}

	
}
