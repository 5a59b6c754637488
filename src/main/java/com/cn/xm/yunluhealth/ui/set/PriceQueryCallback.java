/*
 * Parses the price-query response and writes it into a SetHelpActivity, so the screen shows the
 * prices and on/off states the server returns. Every response, success or failure, first dismisses
 * the activity's loading dialog. On status "1", each returned PriceService is routed by its
 * numeric type. Type 1 fills the text price field, 2 the per-minute price, 3 the weekly price and
 * 4 the yearly price. Each type also sets its switch and status string, which SetHelpActivity
 * later sends back on submit.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.entity.PriceService;
import com.cn.xm.yunluhealth.entity.wrapper.PriceServiceWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

class PriceQueryCallback extends AjaxCallBack<String> {
	/**
	 * Screen whose loading dialog, views and price fields the response writes into directly.
	 */
	final SetHelpActivity activity;

	PriceQueryCallback(SetHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		LogUtils.logError(strMsg);
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.logError(t);
		activity.loadingDialog.dismiss();
		// The dialog is dismissed before parsing, so a body that is not valid JSON, which makes
		// Gson throw here, does not leave it showing.
		PriceServiceWrapper wrap = new Gson().fromJson(t, PriceServiceWrapper.class);
		if (wrap.getStatus().equals("0")) {
		} else if (wrap.getStatus().equals("1")) {
			for (PriceService category : wrap.getData()) {
				// The type string must be an integer, or NumberFormatException stops the loop and
				// skips the remaining entries. Numbers other than 1 to 4 fall to default and are
				// ignored.
				switch (Integer.parseInt(category.getType())) {
				case 1:
					if(CommonUtils.isEmpty(category.getOrdermoney())){
						activity.priceEdit.setText("5");
					}else{
						// The cast drops the fraction: an ordermoney of "12.8" shows as 12. An
						// empty amount shows 5 instead.
						activity.priceEdit.setText(((int) Double.parseDouble(category.getOrdermoney())) + "");
					}
					// Only a status of exactly "1" counts as on. Null, empty or any other value
					// turns the text service off and disables the price field.
					if(CommonUtils.isEmpty(category.getStatus())||!category.getStatus().equals("1")){
						activity.textSwitch.setCheckedImmediate(false);
						activity.textStatus="0";
						activity.priceEdit.setEnabled(false);
					}else{
						activity.textSwitch.setCheckedImmediate(true);
						activity.textStatus="1";
						activity.priceEdit.setEnabled(true);
					}
					break;
				case 2:
					if (CommonUtils.isEmpty(category.getOrdermoney())) {
						activity.perMinutePrice = 0;
						activity.timeText.setText(activity.perMinutePrice + "元" + "/分钟");
					} else {
						// A malformed amount is caught here, so perMinutePrice keeps its previous
						// value (3 before any response) while the label below is still rewritten.
						try {
							activity.perMinutePrice = ((int) Double.parseDouble(category.getOrdermoney()));
						} catch (Exception e) {
						}

						activity.timeText.setText(activity.perMinutePrice + "元" + "/分钟");
					}
					if(CommonUtils.isEmpty(category.getStatus())||!category.getStatus().equals("1")){
						activity.telSwitch.setCheckedImmediate(false);
						activity.timeButton.setSelected(false);
						activity.telStatus="0";
					}else{
						activity.telSwitch.setCheckedImmediate(true);
						activity.timeButton.setSelected(true);
						activity.telStatus="1";
					}
					break;
				case 3:
					if (CommonUtils.isEmpty(category.getOrdermoney())) {
						activity.weekPrice="0";
						activity.weekText.setText(activity.weekPrice + "元/周");
					} else {
						// Stored as a whole-number string, e.g. "80.0" becomes "80", the same form
						// PriceSetListener stores.
						activity.weekPrice=((int) Double.parseDouble(category.getOrdermoney()))+"";
						activity.weekText.setText(((int) Double.parseDouble(category.getOrdermoney())) + "元/周");
					}
					if(CommonUtils.isEmpty(category.getStatus())||!category.getStatus().equals("1")){
						activity.privateSwitch.setCheckedImmediate(false);
						activity.alterButton.setSelected(false);
						activity.privateStatus="0";
					}else{
						activity.privateSwitch.setCheckedImmediate(true);
						activity.alterButton.setSelected(true);
						activity.privateStatus="1";
					}
					break;
				case 4:
					if (CommonUtils.isEmpty(category.getOrdermoney())) {
						activity.yearPrice="0";
						activity.yearText.setText(activity.yearPrice + "元/年");
					} else {
						activity.yearPrice=((int) Double.parseDouble(category.getOrdermoney()))+"";
						activity.yearText.setText(((int) Double.parseDouble(category.getOrdermoney())) + "元/年");
					}
					if(CommonUtils.isEmpty(category.getStatus())||!category.getStatus().equals("1")){
						// Types 3 and 4 share one switch, one button and privateStatus, so when
						// both arrive, the later entry in the list decides the final state.
						activity.privateSwitch.setCheckedImmediate(false);
						activity.alterButton.setSelected(false);
						activity.privateStatus="0";
					}else{
						activity.privateSwitch.setCheckedImmediate(true);
						activity.alterButton.setSelected(true);
						activity.privateStatus="1";
					}
					break;
				default:
					break;
				}
			}
		} else {
			// Any status other than "0" and "1" shows the server's message as a toast.
			CommonUtils.showToast(activity.currentActivity, wrap.getMsg());
		}
	}
}
