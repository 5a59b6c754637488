/*
 * Handles the department list response for InfoEditActivity. On success it parses the JSON with
 * Gson into an AllItemsWrapper. It copies each item's name and id into a new keShiList on the
 * activity, then builds keShiNames as a matching array of names for display. A failed request is
 * only logged.
 */
package com.cn.xm.yunluhealth.ui.info;

import com.cn.xm.yunluhealth.entity.AllItems;
import com.cn.xm.yunluhealth.entity.wrapper.AllItemsWrapper;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/** 获取科室列表回调 */
class DepartmentListCallback extends AjaxCallBack<String> {
    final InfoEditActivity activity;
    DepartmentListCallback(InfoEditActivity activity) { this.activity = activity; }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        LogUtils.logError(strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        LogUtils.logError(t);
        LogUtils.logError("科室列表");
        // keShiList is replaced before the status is checked, so any parsed response, whatever its
        // status, clears the earlier list.
        activity.keShiList = new ArrayList<AllItems>();
        AllItemsWrapper response = new Gson().fromJson(t, AllItemsWrapper.class);
        if (response.getStatus().equals("1")) {
            ArrayList<AllItems> list = response.getData().getList();
            for (int i = 0; i < list.size(); i++) {
                AllItems a = new AllItems();
                a.setName(list.get(i).getName());
                a.setId(list.get(i).getId());
                activity.keShiList.add(a);
            }
            // keShiNames[i] is the name of keShiList.get(i), so an index picked from the names
            // lines up with the item DepartmentPickListener reads.
            activity.keShiNames = new String[activity.keShiList.size()];
            for (int i = 0; i < activity.keShiList.size(); i++) {
                activity.keShiNames[i] = activity.keShiList.get(i).getName();
            }
        }
    }
}
