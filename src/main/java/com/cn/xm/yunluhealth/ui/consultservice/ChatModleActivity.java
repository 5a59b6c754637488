/*
 * Lists the user's chat templates. With a network it refreshes the token and loads them through
 * ChatModelCallback. Offline it rebuilds the list from JSON cached in preferences under a per-user
 * key. The add button opens EditChatModleActivity, and the edited template is placed at the top of
 * the list when it returns.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.ChatModle;
import com.cn.xm.yunluhealth.entity.wrapper.ChatModleListWrapper;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.HorizontalSlideAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.util.PrefsUtils;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

public class ChatModleActivity extends BaseActivity implements View.OnClickListener {
	int pageNum = 1;
	ListView listView;
	HorizontalSlideAdapter modelAdapter;
	ArrayList<ChatModle> modelList;
	private String cachedJson;
	/**
	 * Passed to the adapter. It is true when ChatActivity opened this screen with the
	 * "ChatActivity" extra.
	 */
	boolean fromChat;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_modle);
		setTitleText(R.string.wd_service);
		setLeftButtonImage(R.drawable.regist_back);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(" 添加 ");
		titleRightButton.setBackgroundResource(R.drawable.btn_commit);
		titleRightButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		modelList = new ArrayList<ChatModle>();
		fromChat = getIntent().getBooleanExtra("ChatActivity", false);
		loadModels();
	}

	private void loadModels() {
		if(NetworkUtils.checkNetworkAvailable(activity)) {
			LoginManager.refreshToken(context,new ChatModelCallback(this));
		} else {
			// The key is "Modle_List" followed by the logged-in user's id, so each user has a
			// separate cache.
			cachedJson = PrefsUtils.getString2("Modle_List" + LoginManager.loadLogin(context).getId(), context);
			// When the cache is empty, no adapter is set and the list stays blank.
			if(!CommonUtils.isEmpty(cachedJson)) {
				ChatModleListWrapper wrapper = new Gson().fromJson(cachedJson, ChatModleListWrapper.class);
				modelList = wrapper.getData().getList();
				modelAdapter = new HorizontalSlideAdapter(activity,this,modelList,fromChat);
				listView.setAdapter(modelAdapter);
			}
		}
	}
	
	AjaxCallBack<String> modelCallback = new ChatModleListCallback(this);
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, EditChatModleActivity.class);
		startActivityForResult(i, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// A position of -1 means a new template. Otherwise the old entry is removed and the
			// edited one goes first. For example, editing the entry at 3 moves it to index 0.
			ChatModle model = (ChatModle) data.getSerializableExtra("data");
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				modelList.remove(position);
			}
			modelList.add(0, model);
			if (modelAdapter == null) {
				// No list was shown yet (offline without a cache, or the request failed).
				modelAdapter = new HorizontalSlideAdapter(activity,this,modelList,fromChat);
				listView.setAdapter(modelAdapter);
			}
			modelAdapter.notifyDataSetChanged();
		}
	}
	
	
}
