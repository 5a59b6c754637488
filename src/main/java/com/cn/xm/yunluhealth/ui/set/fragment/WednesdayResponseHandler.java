/*
 * Receives the order-time reply for WednesdayFragment. The body is logged and parsed by Gson into
 * an OrderTimeListWrapper; when the status is "1", its data list goes to applyOrderTimes, which
 * marks the matching slots and refreshes the grids. Any other status changes nothing, and a
 * failure only logs its message.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import com.cn.xm.yunluhealth.entity.wrapper.OrderTimeListWrapper;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class WednesdayResponseHandler extends AjaxCallBack<String> {
	final WednesdayFragment	fragment;

	WednesdayResponseHandler(WednesdayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(Throwable t, int errorCode, final String strMsg) {
		super.onFailure(t, errorCode, strMsg);
		LogUtils.logError(strMsg);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.logError(t);

		OrderTimeListWrapper wrapper = new Gson().fromJson(t,
				OrderTimeListWrapper.class);
		if (wrapper.getStatus().equals("1")) {
			fragment.applyOrderTimes(wrapper.getData());
		}
	}

}
