/*
 * Handles the hospital list response for InfoEditActivity. On success it parses the JSON with Gson
 * into an AllItemsWrapper. It copies each item's name and id into a new hosList on the activity,
 * then builds hosNames as a matching array of names for display. A failed request is only logged.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.entity.AllItems;
import com.cn.xm.yunluhealth.entity.wrapper.AllItemsWrapper;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/** 获取医院列表回调 */
class HospitalListCallback extends AjaxCallBack<String> {
    final InfoEditActivity activity;
    HospitalListCallback(InfoEditActivity activity) { this.activity = activity; }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError("医院列表");
        LogUtils.logError(t);
        // hosList is replaced before the status is checked, so any parsed response, whatever its
        // status, clears the earlier list.
        activity.hosList = new ArrayList<AllItems>();
        AllItemsWrapper response = new Gson().fromJson(t, AllItemsWrapper.class);
        if (response.getStatus().equals("1")) {
            ArrayList<AllItems> list = response.getData().getList();
            for (int i = 0; i < list.size(); i++) {
                AllItems a = new AllItems();
                a.setName(list.get(i).getName());
                a.setId(list.get(i).getId());
                activity.hosList.add(a);
            }
            // hosNames[i] is the name of hosList.get(i), so an index picked from the names selects
            // the matching item in HospitalPickListener.
            activity.hosNames = new String[activity.hosList.size()];
            for (int i = 0; i < activity.hosList.size(); i++) {
                activity.hosNames[i] = activity.hosList.get(i).getName();
            }
        }
    }
}
