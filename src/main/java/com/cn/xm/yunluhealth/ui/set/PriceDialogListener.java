/*
 * Listener for PriceEditDialog on ServiceSetActivity. Each callback marks alterButton selected,
 * shows the new price with its unit and stores it as the monthly or weekly string.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.price.PriceEditDialog;

/**
 * Takes the private-doctor prices from the dialog: its first price is the monthly one, its
 * second the weekly one.
 */
class PriceDialogListener implements PriceEditDialog.PriceChangeListener {
	final ServiceSetActivity activity;

	PriceDialogListener(ServiceSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onYPriceChanged(String result) {
		// Changing either price selects alterButton, even when the private-doctor switch was off.
		activity.alterButton.setSelected(true);
		activity.monthPriceText.setText(result + "元/月");
		activity.monthlyPrice = result;
	}

	@Override
	public void onWPriceChanged(String result) {
		activity.alterButton.setSelected(true);
		activity.weekPriceText.setText(result + "元/周");
		activity.weeklyPrice = result;
	}
}
