/*
 * Response handler for ServiceSetActivity's price query. It dismisses the loading dialog that
 * PriceLoadCallback opened and parses the reply with Gson. For status "1" it walks each service
 * category and writes its price, switch, button states and status string into the activity. Any
 * other status besides "0" shows the server message.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.entity.PriceService;
import com.cn.xm.yunluhealth.entity.wrapper.PriceServiceWrapper;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Fills ServiceSetActivity from the server price list: type 1 text, 2 phone per minute, 3 private
 * weekly, 4 private monthly, 5 fast offline visit. Status "0" keeps the defaults.
 */
class PriceCallback extends AjaxCallBack<String> {
	final ServiceSetActivity activity;

	PriceCallback(ServiceSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		LogUtils.logError(strMsg);
		// activity.dialog must already exist; PriceLoadCallback creates it before the request is
		// sent.
		activity.dialog.dismiss();
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		LogUtils.logError(t);
		activity.dialog.dismiss();
		PriceServiceWrapper wrap = new Gson().fromJson(t, PriceServiceWrapper.class);
		if (wrap.getStatus().equals("0")) {
		} else if (wrap.getStatus().equals("1")) {
			for (PriceService category : wrap.getData()) {
				// Only the exact string "1" counts as on; a null or any other status leaves the
				// service off.
				boolean on = "1".equals(category.getStatus());
				// The price is cut to a whole number, so "12.80" becomes "12". An empty price
				// gives null, which keeps the value the activity already has.
				String money = CommonUtils.isEmpty(category.getOrdermoney()) ? null
						: ((int) Double.parseDouble(category.getOrdermoney())) + "";
				// Type is parsed as an int, so a non-numeric type throws. Unknown numbers fall to
				// default and are ignored.
				switch (Integer.parseInt(category.getType())) {
				case 1:
					// For text consultation an empty price shows "5" instead of keeping the
					// current text.
					activity.priceEdit.setText(money == null ? "5" : money);
					activity.textStateSwitch.setCheckedImmediate(on);
					activity.priceEdit.setEnabled(on);
					activity.textStatus = on ? "1" : "0";
					break;
				case 2:
					if (money != null) {
						// The phone price is kept as an int, the only numeric price here, and is
						// shown with its per-minute unit.
						activity.perMinutePrice = Integer.parseInt(money);
					}
					activity.perMinutePriceText.setText(activity.perMinutePrice + "元/分钟");
					activity.telStateSwitch.setCheckedImmediate(on);
					activity.setTimeButton.setSelected(on);
					activity.minusImage.setEnabled(on);
					activity.plusImage.setEnabled(on);
					activity.telStatus = on ? "1" : "0";
					break;
				case 3:
					if (money != null) {
						activity.weeklyPrice = money;
					}
					activity.weekPriceText.setText(activity.weeklyPrice + "元/周");
					// Types 3 and 4 drive the same switch, button and privateStatus, so whichever
					// comes later in the list decides the private-doctor state.
					activity.privateStateSwitch.setCheckedImmediate(on);
					activity.alterButton.setSelected(on);
					activity.privateStatus = on ? "1" : "0";
					break;
				case 4:
					if (money != null) {
						activity.monthlyPrice = money;
					}
					activity.monthPriceText.setText(activity.monthlyPrice + "元/月");
					activity.privateStateSwitch.setCheckedImmediate(on);
					activity.alterButton.setSelected(on);
					activity.privateStatus = on ? "1" : "0";
					break;
				case 5:
					if (money != null) {
						activity.fastPrice = money;
					}
					activity.moneyText.setText(activity.fastPrice + "元");
					activity.fastStateSwitch.setCheckedImmediate(on);
					activity.modifyOfflineButton.setSelected(on);
					activity.fastStatus = on ? "1" : "0";
					break;
				default:
					break;
				}
			}
		} else {
			CommonUtils.showToast(activity.context, wrap.getMsg());
		}
	}
}
