/*
 * Copies each price chosen in PriceEditDialog into SetHelpActivity's label and price string, which
 * submit sends. Every change also selects alterButton, the state that lets the dialog be reopened.
 */
package com.cn.xm.yunluhealth.ui.set;

import com.cn.xm.yunluhealth.widget.price.PriceEditDialog;

class PriceSetListener implements PriceEditDialog.PriceChangeListener {
	final SetHelpActivity activity;

	PriceSetListener(SetHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onYPriceChanged(String result) {
		activity.alterButton.setSelected(true);
		activity.yearText.setText(result + "元/年");
		activity.yearPrice = result;
	}

	@Override
	public void onWPriceChanged(String result) {
		activity.alterButton.setSelected(true);
		activity.weekText.setText(result + "元/周");
		activity.weekPrice = result;
	}
};
