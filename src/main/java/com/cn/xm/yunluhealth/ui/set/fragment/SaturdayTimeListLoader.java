/*
 * Handles the string reply of an afinal HTTP request for the Saturday fragment: a failure is only
 * logged, and a success is logged, parsed by Gson into an OrderTimeListWrapper and given to
 * markSelected.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import com.cn.xm.yunluhealth.entity.wrapper.OrderTimeListWrapper;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class SaturdayTimeListLoader extends AjaxCallBack<String> {
    final SaturdayFragment fragment;

    SaturdayTimeListLoader(SaturdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        OrderTimeListWrapper wrapper = new Gson().fromJson(t, OrderTimeListWrapper.class);
        // Only status "1" passes the data on; any other status leaves the fragment as it was.
        if (wrapper.getStatus().equals("1")) {
            this.fragment.markSelected(wrapper.getData());
        }
    }
}
