/*
 * Parses the AllItemsWrapper reply into the activity's items and builds a new DepartmentAdapter
 * over them for listView. TransferItemListener later indexes that same list by position.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.wrapper.AllItemsWrapper;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.DepartmentAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

/**
 * Loads the department list for a transfer. A failed request shows its message.
 */
class TransferListCallback extends AjaxCallBack<String> {

  final TransferTreatmentActivity activity;

  TransferListCallback(TransferTreatmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, int errorCode, String message) {
    super.onFailure(error, errorCode, message);
    CommonUtils.showToast(this.activity.context, message);
  }

  @Override
  public void onSuccess(String response) {
    super.onSuccess(response);
    LogUtils.logError(response);
    // items is reset before parsing, so a status other than "1" leaves it empty while listView
    // keeps the adapter it already had.
    this.activity.items = new ArrayList<>();
    AllItemsWrapper wrapper = new Gson().fromJson(response, AllItemsWrapper.class);
    if (wrapper.getStatus().equals("1")) {
      // items and adapter are set together, so list rows line up with items indexes.
      this.activity.items = wrapper.getData().getList();
      this.activity.adapter = new DepartmentAdapter(
          this.activity.items, this.activity.context);
      this.activity.listView.setAdapter(this.activity.adapter);
    }

  }
}
