/*
 * Response handler for OrderActivity's order-page request. It always closes the loading dialog, if
 * there is one, and parses the JSON reply with Gson. Status "1" passes the page's list to
 * showOrders; any other status hides the footer and shows the server message.
 */
package com.cn.xm.yunluhealth.ui.pridoc;

import com.cn.xm.yunluhealth.entity.wrapper.OrderListWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Loads a page of orders for OrderActivity. The loading dialog exists only when the screen
 * started online.
 */
class OrderRequestCallback extends AjaxCallBack<String> {
	final OrderActivity activity;

	OrderRequestCallback(OrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String errorMsg) {
		super.onFailure(t, errorNo, errorMsg);
		LogUtils.logError(errorMsg);
		// Ends both the pull-to-refresh header and the load-more footer, so a failed request does
		// not leave the list spinning.
		activity.listView.onRefreshComplete();
		activity.pullLoader.hideFooterView();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(String data) {
		super.onSuccess(data);
		LogUtils.logError(data);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// A reply that cannot be parsed, or one without a status, throws here before either branch
		// runs.
		OrderListWrapper result = new Gson().fromJson(data, OrderListWrapper.class);
		if (result.getStatus().equals("1")) {
			activity.showOrders(result.getData().getList());
		} else {
			activity.pullLoader.hideFooterView();
			CommonUtils.showToast(activity.context, result.getMsg());
		}
	}
}
