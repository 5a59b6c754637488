/*
 * Shows a private-doctor order history in a pull-to-refresh list with page-based loading. Each
 * load goes through loadOrders, which hands an OrderCallback to LoginManager.refreshToken, and
 * showOrders then appends each returned batch to the shared orders list. After each batch it
 * either advances page or clears hasMore. Pull-down refresh resets page, hasMore and the list
 * before reloading, while load-more fetches only while hasMore is still set. Tapping the network
 * banner rebuilds the list and adapter and reloads.
 */
package com.cn.xm.yunluhealth.ui.pridoc;

import android.app.Dialog;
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
import com.cn.xm.yunluhealthd.R;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

/**
 * 
 * 私人医生—订单记录
 *
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLoadMoreListener {
	
	private OrderListAdapter adapter;
	private int requestCode = 0x3E9; 
	PullToRefreshListView listView;
	private View emptyView, networkView;
	Dialog loadingDialog;
	/**
	 * Cleared once a batch comes back with fewer than 10 orders; onLoadMore checks it before
	 * fetching.
	 */
	private boolean hasMore = true;
	/**
	 * Next page to fetch: starts at 1, is reset by refresh, and is incremented only after a batch
	 * of 10 or more.
	 */
	int page = 1;
	private ArrayList<GetOrder> orders;
	
	PullToRefreshHelper pullLoader; // 加载更多
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_order);
		setLeftButtonImage(R.drawable.regist_back);
		setTitleText("私人医生——订单记录");
		initViews();
		loadOrders();
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.lvOrder);
		emptyView = findViewById(R.id.emptyView);
		networkView = findViewById(R.id.rlNetWork);

		// The footer helper wraps the inner ListView; it starts hidden and is shown while a
		// load-more request runs.
		pullLoader = new PullToRefreshHelper(context, listView.getRefreshableView());
		pullLoader.hideFooterView();

		listView.setOnLoadMoreListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		
		networkView.setOnClickListener(this);

		orders = new ArrayList<GetOrder>();
		// With no connection the banner is shown and no loading dialog opens; otherwise a loading
		// dialog is shown for the first request.
		if (!NetworkUtils.isNetworkConnected(activity)) {
			networkView.setVisibility(View.VISIBLE);
		} else {
			networkView.setVisibility(View.GONE);
			loadingDialog = CommonUtils.showLoadingDialog(activity);
			loadingDialog.show();
		}
	}
	
	/**
	 * 调用service方法获取订单记录
	 */
	private void loadOrders() {
		LoginManager.refreshToken(activity, new OrderCallback(this));
	}

	/**
	 * 获取订单列表成功显示方法
	 */
	void showOrders(ArrayList<GetOrder> orders) {
		pullLoader.hideFooterView();

		if (orders != null) {
			// The first batch to reach an empty list creates the adapter on the shared list; later
			// batches append to the same list and only notify the adapter.
			if (this.orders == null || this.orders.size() == 0) {
				this.orders.addAll(orders);
				adapter = new OrderListAdapter(context, this.orders);

				listView.setAdapter(adapter);
			} else {
				this.orders.addAll(orders);
				adapter.notifyDataSetChanged();
			}

			// A batch under 10 ends paging: 7 results clear hasMore and leave page unchanged,
			// while 10 results move page from 1 to 2.
			if (orders.size() < 10) {
				hasMore = false;
			} else {
				page++;
			}

			if (this.orders == null || this.orders.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetworkUtils.isNetworkConnected(context)) {
			// Offline, a delayed task is posted after 200 ms instead of reloading.
			new Handler().postDelayed(new RefreshDelayTask(this), 200);
		} else {
			listView.finishRefreshing();
			hasMore = true;
			page = 1;
			emptyView.setVisibility(View.GONE);
			// Clearing the list first means the next batch takes the first-batch branch of
			// showOrders and gets a new adapter.
			orders.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			loadOrders();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkUtils.isNetworkConnected(context)) {
			// Load-more is ignored offline or once hasMore is false; showOrders hides the footer
			// again when a batch arrives.
			if (hasMore) {
				pullLoader.showFooterView();
				pullLoader.startLoading();
				loadOrders();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlNetWork:
			if (!NetworkUtils.isNetworkConnected(activity)) {
				networkView.setVisibility(View.VISIBLE);
			} else {
				networkView.setVisibility(View.GONE);
				loadingDialog = CommonUtils.showLoadingDialog(activity);
				loadingDialog.show();
				// A fresh list and adapter replace the old ones, so the retry starts empty, while
				// page and hasMore keep their current values.
				orders = new ArrayList<GetOrder>();
				adapter = new OrderListAdapter(context, orders);
				listView.setAdapter(adapter);
				loadOrders();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 回调接口获取订单数据
	 *
	 */
	AjaxCallBack<String> callback = new OrderRequestCallback(this);
}
