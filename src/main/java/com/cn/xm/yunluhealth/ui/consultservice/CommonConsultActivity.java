/*
 * Lists consult cases of one type, read from the "type" extra (5, 1001, 1003 or 2), in a
 * pull-to-refresh list. Each load goes through LoginManager.refreshToken with a request callback
 * for that type. Pages arrive through appendQuestions or appendIncomes, which grow the shared
 * questions or incomes list, advance pageIndex and clear hasMore on a short page. Pulling down
 * resets paging and clears the list, and reaching the last row loads the next page. Tapping a row
 * opens ChatActivity, EventBus events drop removed cases, and leaving posts an unread count for
 * types 5 and 1001.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.entity.Income;
import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.ConsultListAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshBase;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshHelper;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshListView;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonConsultActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>{
	PullToRefreshListView pullListView;
	private int consultType;		//咨询类型
	QuestionRepository dao;
	Dialog loadingDialog;
	private ArrayList<Question> questions = new ArrayList<Question>();
	private View emptyView;
	private ConsultListAdapter adapter;
	private Intent chatIntent;
	private View netWorkView;
	private ArrayList<Income> incomes = new ArrayList<Income>();
	private PullToRefreshHelper loadMoreHelper;
	
	/**
	 * Next page to ask for: starts at 1, is reset to 1 on pull-down and is advanced only after a
	 * full page of 10 rows.
	 */
	int pageIndex = 1;
	
	
	AjaxCallBack<String> questionCallback = new QuestionListCallback(this);
	AjaxCallBack<String> incomeCallback = new IncomeListCallback(this);
	/**
	 * Cleared when a page returns fewer than 10 rows. While it is false, reaching the last row
	 * loads nothing until a pull-down sets it again.
	 */
	private boolean hasMore = true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_lv);
		setLeftButtonImage(R.drawable.regist_back);
		setLeftButtonListener(this);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives removal
		// events only while the activity exists.
		EventBus.getDefault().register(this);
		initViews();
	}
	
	private void initViews() {
		// A type other than 5, 1001, 1003 or 2 falls to the default branches, which set no title,
		// adapter or request.
		consultType = getIntent().getIntExtra("type", 0);
		pullListView = (PullToRefreshListView)findViewById(R.id.lv);
		emptyView = findViewById(R.id.emptyView);
		netWorkView = findViewById(R.id.rlNetWork);
		// The footer is the load-more indicator. It stays hidden until onLastItemVisible shows it,
		// and each append hides it again.
		loadMoreHelper = new PullToRefreshHelper(activity, pullListView.getRefreshableView());
		loadMoreHelper.hideFooter();
		pullListView.setOnRefreshListener(this);
		pullListView.setOnLastItemVisibleListener(this);
		pullListView.setOnItemClickListener(this);
		netWorkView.setOnClickListener(this);
		
		dao = QuestionRepository.getInstance();
		// When starting offline, the network banner is shown. Tapping it (rlNetWork in onClick)
		// repeats the same setup for the type once a connection exists.
		if(!NetworkUtils.isNetworkConnected(context)){
			netWorkView.setVisibility(View.VISIBLE);
			// Not shown; a pull to refresh still ends in the list callbacks, which dismiss it.
			loadingDialog = CommonUtils.showLoadingDialog(context);
		}else{
			loadingDialog = CommonUtils.showLoadingDialog(context);
			loadingDialog.show();
			// Each question type gets a fresh list and adapter set on the view. Type 2 builds its
			// adapter over incomes with the extra null argument, and appendIncomes attaches a new
			// one when the first page arrives.
			switch (consultType) {
				case 5:
					//图片服务
					setTitleText(R.string.tp_service);
					questions = new ArrayList<Question>();
					adapter = new ConsultListAdapter(context, questions, consultType);
					pullListView.setAdapter(adapter);
					loadTpService();
					break;
				case 1001:
					setTitleText(R.string.pd_service);
					questions = new ArrayList<Question>();
					adapter = new ConsultListAdapter(context, questions, consultType);
					pullListView.setAdapter(adapter);
					requestPdList();
					break;
				case 1003:
					//复诊咨询
					setTitleText(R.string.fc_service);
					questions = new ArrayList<Question>();
					adapter = new ConsultListAdapter(context, questions, consultType);
					pullListView.setAdapter(adapter);
					requestFcList();
					break;
					
				case 2:
					//接听电话咨询
					setTitleText(R.string.phone_service);
					incomes = new ArrayList<Income>();
					adapter = new ConsultListAdapter(context, incomes, consultType,null);
					requestPhoneList();
					break;
				default:
					break;
			}
			
			dao = QuestionRepository.getInstance();
		}
	}
	
	private void loadTpService() {
		requestTpList();
	}

	/**
	 * Every list request starts through LoginManager.refreshToken with a callback object holding
	 * this activity. requestPdList, requestFcList and requestPhoneList follow the same pattern for
	 * their types.
	 */
	private void requestTpList() {
		LoginManager.refreshToken(context, new TpListRequestCallback(this));
	}
	
	private void requestPdList(){
		LoginManager.refreshToken(context, new PdListRequestCallback(this));
	}

	private void requestFcList() {
		LoginManager.refreshToken(context, new FcListRequestCallback(this));
	}

	private void requestPhoneList() {
		LoginManager.refreshToken(context, new PhoneListRequestCallback(this));
	}
	
	/**
	 * The unread count is posted before the default back handling closes the screen.
	 */
	@Override
	public void onBackPressed() {
		postUnreadCount();
		super.onBackPressed();
	}
	

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgbtn_title_left:
			postUnreadCount();
			activity.finish();
			break;
		// Retry banner: while still offline it stays visible. Otherwise it hides and repeats the
		// setup from initViews with a new loading dialog.
		case R.id.rlNetWork:
			if(!NetworkUtils.isNetworkConnected(context)){
				netWorkView.setVisibility(View.VISIBLE);
			}else{
				netWorkView.setVisibility(View.GONE);
				loadingDialog = CommonUtils.showLoadingDialog(context);
				loadingDialog.show();
				switch (consultType) {
				case 5:
					//图片服务
					setTitleText(R.string.tp_service);
					questions = new ArrayList<Question>();
					adapter = new ConsultListAdapter(context, questions, consultType);
					pullListView.setAdapter(adapter);
					loadTpService();
					break;
				case 1001:
					setTitleText(R.string.pd_service);
					questions = new ArrayList<Question>();
					adapter = new ConsultListAdapter(context, questions, consultType);
					pullListView.setAdapter(adapter);
					requestPdList();
					break;
				case 1003:
					//复诊咨询
					setTitleText(R.string.fc_service);
					questions = new ArrayList<Question>();
					adapter = new ConsultListAdapter(context, questions, consultType);
					pullListView.setAdapter(adapter);
					requestFcList();
					break;
					
				case 2:
					//接听电话咨询
					setTitleText(R.string.phone_service);
					incomes = new ArrayList<Income>();
					adapter = new ConsultListAdapter(context, incomes, consultType,null);
					requestPhoneList();
					break;
				default:
					break;
				}
			
			}
			
			break;			
		}
		
	}
	
	/**
	 * Counts rows whose last talk type is "1". Returns 0 when the question list is empty, as for
	 * type 2 or when starting offline.
	 */
	private int countUnreadQuestions(){
		int count = 0;
		if(questions == null){
			return count;
		}
		for(int i=0;i<questions.size();i++){
			// Example: talk types "1", "0", null and "1" give a count of 2; empty or null values
			// are skipped before equals is called.
			if(!CommonUtils.isEmpty(questions.get(i).getLasttalktype()) && questions.get(i).getLasttalktype().equals("1")){
				count ++;
			}
		}
		return count;
	}

	
	

	

	/**
	 * Row position p maps to questions.get(p - 1), and positions above questions.size() are
	 * ignored. For example, with 3 questions, position 3 opens questions.get(2) and position 4
	 * does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(consultType){
		case 1001:
			if( position <= questions.size()){
				chatIntent = new Intent(activity,ChatActivity.class);
				chatIntent.putExtra("sickdesId", questions.get(position - 1).getId());
				chatIntent.putExtra("type", 1001);
				// Types 1001 and 5 both use request code 5, so the returned question is handled by
				// case 5 in onActivityResult. Type 1003 starts the chat without asking for a
				// result.
				startActivityForResult(chatIntent, 5);
			}
			break;
		case 5:
			if( position <= questions.size()){
				chatIntent = new Intent(activity,ChatActivity.class);
				chatIntent.putExtra("sickdesId", questions.get(position - 1).getId());
				chatIntent.putExtra("type", 5);
				startActivityForResult(chatIntent,5);
			}
			break;
		case 1003:
			if( position <= questions.size()){
				setTitleText(R.string.fc_service);
				chatIntent = new Intent(activity,ChatActivity.class);
				chatIntent.putExtra("sickdesId", questions.get(position - 1).getId());
				startActivity(chatIntent);
			}
			break;
		// Phone consult rows open nothing.
		case 2:
			break;
		}
	}
	
	

	/**
	 * Loads the next page only when the network check passes and hasMore is still true. The footer
	 * shows loading until appendQuestions or appendIncomes hides it.
	 */
	@Override
	public void onLastItemVisible() {
		if(NetworkUtils.checkNetworkAvailable(activity) && hasMore){
			//滑动到数据末尾，开始加载更多数据
			loadMoreHelper.showFooter();
			loadMoreHelper.showLoading();
			switch(consultType){
			case 1001:
				requestPdList();
				break;
			case 5:
				requestTpList();
				break;
			case 1003:
				requestFcList();
				break;
			case 2:
				requestPhoneList();
				break;
			}
		}
	}
	/**
	 * Pull-down restarts from page 1: hasMore is set again and the type's list is cleared in
	 * place, so the next append sees an empty list and attaches a new adapter.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pullListView.startRefresh();
		hasMore = true;
		pageIndex = 1;
		emptyView.setVisibility(View.GONE);
		switch(consultType){
		case 1001:
			questions.clear();
			requestPdList();
			break;	
		case 5:
			questions.clear();
			requestTpList();
			break;
		case 1003:
			questions.clear();
			requestFcList();
			break;
		case 2:
			incomes.clear();
			requestPhoneList();
			break;
		}
	}
	
	/**
	 * Merges one page into questions. A non-empty list grows in place and the adapter is notified;
	 * an empty list gets a new adapter set on the view. A null page only ends the refresh and
	 * hides the footer, leaving paging and the empty view unchanged.
	 */
	void appendQuestions(ArrayList<Question> data){
		pullListView.onRefreshComplete();
		loadMoreHelper.hideFooter();
		if(data != null){
			if(questions != null && questions.size() != 0){
				questions.addAll(data);
				adapter.notifyDataSetChanged();
			}else{
				questions.addAll(data);
				adapter = new ConsultListAdapter(activity, questions, consultType);
				pullListView.setAdapter(adapter);
			}
			// A full page is 10 rows. With 10 rows pageIndex moves from 1 to 2, while 7 rows mark
			// the end so no further page is requested.
			if(data.size() < 10){
				hasMore = false;
			}else{
				pageIndex++;
			}
			if(questions == null || questions.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
		}
	}	
	/**
	 * Applies the same merge and paging rules as appendQuestions to incomes, using the
	 * four-argument adapter.
	 */
	void appendIncomes(ArrayList<Income> data){
		pullListView.onRefreshComplete();
		loadMoreHelper.hideFooter();
		if(data != null){
			if(incomes != null && incomes.size() != 0){
				incomes.addAll(data);
				adapter.notifyDataSetChanged();
			}else{
				incomes.addAll(data);
				adapter = new ConsultListAdapter(activity, incomes, consultType,null);
				pullListView.setAdapter(adapter);
			}
			if(data.size() < 10){
				hasMore = false;
			}else{
				pageIndex++;
			}
			if(incomes == null || incomes.size() == 0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Called on the main thread by EventBus. A map with "sickdesId" removes the first question
	 * with that id and redraws the list. Maps without that key are ignored, and an unknown id
	 * leaves the list as it is.
	 */
	public void onEventMainThread(Map<String,Object> event){
		if(event.containsKey("sickdesId")){
			String sickdesId = (String)event.get("sickdesId");
			for(int i =0;i<questions.size();i++){
				if(sickdesId.equals(questions.get(i).getId())){
					questions.remove(i);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
		
	}
	
	/**
	 * Puts the question returned by ChatActivity in place of the one with the same id, keeping its
	 * position. If no id matches, the list is unchanged but still redrawn. A chat closed without a
	 * result (after a transfer) changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data == null){
			return;
		}
		switch(requestCode){
		case 1001:
			Question question = (Question) data.getSerializableExtra("question");
			if(question != null){
				for(int i=0;i<questions.size();i++){
					if( questions.get(i).getId().equals(question.getId())){
						questions.remove(i);
						questions.add(i, question);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case 5:
			Question question2 = (Question) data.getSerializableExtra("question");
			if(question2 != null){
				for(int i=0;i<questions.size();i++){
					if( questions.get(i).getId().equals(question2.getId())){
						questions.remove(i);
						questions.add(i, question2);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
			break;	
		}
	}

	/**
	 * Only types 5 and 1001 post, under "tpUnread" or "pdUnread" respectively. The count is taken
	 * from the rows held at that moment, after any removals and replacements.
	 */
	private void postUnreadCount() {
		if(consultType == 5){
			Map<String, Object> event = new HashMap<String, Object>();
			event.put("tpUnread", countUnreadQuestions());
			EventBus.getDefault().post(event);
		}else if(consultType == 1001){
			Map<String, Object> event = new HashMap<String, Object>();
			event.put("pdUnread", countUnreadQuestions());
			EventBus.getDefault().post(event);
		}
	}

}
