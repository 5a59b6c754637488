/*
 * Edits or creates a chat template. The "chatModle" extra fills the text box and supplies the id;
 * without the extra the id is "0". The title's save button checks the network and that the text is
 * not empty, keeps the text in content, and then starts the save through LoginManager.refreshToken
 * with an EditModelSendListener. Back asks for confirmation, and CloseActivityListener acts on the
 * answer.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.ChatModle;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

public class EditChatModleActivity extends BaseActivity implements View.OnClickListener{
	private EditText contentEdit;
	String content;
	String chatModleId;
	int position;
	ChatModle chatModle;
	
	AjaxCallBack<String> saveCallback = new EditModelCallback(EditChatModleActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_chatmodle);
		setTitleText(R.string.wd_service);
		setLeftButtonImage(R.drawable.regist_back);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(" 保存 ");
		titleRightButton.setBackgroundResource(R.drawable.btn_commit);
		titleRightButton.setOnClickListener(this);
		
		contentEdit = (EditText)findViewById(R.id.etModle);
		chatModle = (ChatModle)getIntent().getSerializableExtra("chatModle");
		// Defaults to -1 when the caller passes no position.
		position = getIntent().getIntExtra("position", -1);
		if(chatModle != null){
			chatModleId = chatModle.getId();
			CommonUtils.setTextSafely(contentEdit, chatModle.getMessage());
		}else{
			chatModleId = "0";
		}
		
	}
	/**
	 * Only the right title button is given this listener, so every click here is a save.
	 */
	@Override
	public void onClick(View v) {
		//保存
		if(NetworkUtils.checkNetworkAvailable(context)){
			content = contentEdit.getText().toString();
			if(CommonUtils.isEmpty(content)){
				CommonUtils.showToast(context, "模板内容不能为空");
			}else{
				LoginManager.refreshToken(context, new EditModelSendListener(this));
			}
		}
		
	}
	@Override
	public void onBackPressed() {
		CommonUtils.showDialog(context, "提示", "确认要离开吗？", getResources().getString(R.string.ok), new CloseActivityListener(EditChatModleActivity.this));
	}
}
