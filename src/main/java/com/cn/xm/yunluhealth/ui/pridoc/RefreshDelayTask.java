/*
 * A Runnable whose run ends the pull-to-refresh state of activity.listView.
 */
package com.cn.xm.yunluhealth.ui.pridoc;

/**
 * Closes the refresh header of OrderActivity when a pull found no network.
 */
class RefreshDelayTask implements Runnable {
	final OrderActivity activity;

	RefreshDelayTask(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.onRefreshComplete();
	}
}
