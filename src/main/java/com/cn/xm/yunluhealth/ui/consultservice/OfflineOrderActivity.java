/*
 * Shows a paged, pull-to-refresh list of GetOrder entries and opens OfflineDetailActivity for the
 * one tapped. onCreate builds the views, shows a loading dialog and calls loadOrders. loadOrders
 * either shows the no-network view or refreshes the login token with an OrderFetchCallback bound
 * to this activity. appendOrders merges a page into the shared orders list and either advances
 * page or clears hasMore. onLoadMore fetches again only while hasMore is true, and onRefresh
 * resets the list to page 1.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.GetOrder;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.OrderListAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshHelper;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshBase;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshListView;
import com.cn.xm.yunluhealthd.OfflineDetailActivity;
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

/**
* @Description:线下随访
*/

public class OfflineOrderActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLoadMoreListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	
	private PullToRefreshHelper orderListHelper;
	PullToRefreshListView orderListView;
	private OrderListAdapter orderAdapter;
	private ArrayList<GetOrder> orders;
	private View networkView;
	private View emptyView;
	private boolean hasMore = true;
	Dialog loadingDialog;
	/**
	 * Page number of the next fetch: it starts at 1, goes up after each full page and is reset by
	 * resetOrders.
	 */
	int page = 1;

	
	AjaxCallBack<String>ajaxCallback= new OrderListCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.offline_see_doc);
		setLeftButtonImage(R.drawable.regist_back);
		setContentView(R.layout.activity_offline_order);
		
		initViews();
		
		loadOrders();
	}
	
	private void initViews(){
		networkView = findViewById(R.id.rlNetWork);
		emptyView = findViewById(R.id.tvNoneData);
		orderListView = (PullToRefreshListView) findViewById(R.id.lvOrder);
		orderListHelper = new PullToRefreshHelper(context, orderListView.getRefreshableView());
		orderListHelper.hideFooter();
		orderListView.setOnRefreshListener(this);
		orderListView.setOnLoadMoreListener(this);
		orderListView.setOnItemClickListener(this);
		
		orders = new ArrayList<GetOrder>();
		
		loadingDialog = CommonUtils.showLoadingDialog(context);
		loadingDialog.show();
	}
	
	/**
	 * Without a network only the notice view is shown and no request starts.
	 */
	private void loadOrders() {
		if(!NetworkUtils.isNetworkConnected(context)){
			networkView.setVisibility(View.VISIBLE);
		}
		else{
			networkView.setVisibility(View.GONE);
			LoginManager.refreshToken(context, new OrderFetchCallback(this));
		}
	}
	
	/**
	 * The first non-empty batch, while orders is still empty, builds the adapter; later batches go
	 * into the same list and only notify it. For example, 10 results move page from 1 to 2, while
	 * 7 results leave page alone and set hasMore to false.
	 */
	void appendOrders(ArrayList<GetOrder> results){
		orderListHelper.hideFooter();
		if(null != results){
			if(null == orders || orders.size() ==0){
				orders.addAll(results);
				orderAdapter = new OrderListAdapter(context, orders);
				orderListView.setAdapter(orderAdapter);
			}else{
				orders.addAll(results);
				orderAdapter.notifyDataSetChanged();
			}

		}
		// a full page of 10 means there may be more to load
		if (results != null && results.size() >= 10){
			page++;
		}else{ 
			hasMore = false;
		}
		// This checks the whole list, not this batch, so an empty later page keeps the earlier
		// items on screen.
		if(orders.size()==0){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onLoadMore() {
		if(hasMore){
			orderListHelper.showFooter();
			orderListHelper.startLoading();
			loadOrders();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions are shifted by one against the list, so position 1 opens orders.get(0).
		if(position-1<=orders.size()){
			GetOrder order = orders.get(position - 1);
			Intent intent = new Intent();
			intent.setClass(context, OfflineDetailActivity.class);
			intent.putExtra("order", order);
			startActivity(intent);
		}
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> listView) {
		// With no network the refresh is handed to a DelayedRefreshTask after 200 ms. With a
		// network the spinner closes at once and the list is reset.
		if(!NetworkUtils.isNetworkConnected(activity)){
			new Handler().postDelayed(new DelayedRefreshTask(this), 200);
		}else{
			orderListView.onRefreshComplete();
			resetOrders();
		}
	}
	
	/**
	 * Clears the list and sets page back to 1 before loading, so the next appendOrders sees an
	 * empty list and builds a new adapter.
	 */
	private void resetOrders(){
		emptyView.setVisibility(View.GONE);
		page = 1;
		orders.clear();
		loadOrders();
		hasMore = true;
	}
}
