/*
 * Runnable that ends the pull-to-refresh state of the order list. It touches a view, so it must
 * run on the main thread.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

/**
 * Closes the refresh header of OfflineOrderActivity when a pull found no network.
 */
class DelayedRefreshTask implements Runnable {
	final OfflineOrderActivity activity;

	DelayedRefreshTask(OfflineOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.orderListView.onRefreshComplete();
	}
}
