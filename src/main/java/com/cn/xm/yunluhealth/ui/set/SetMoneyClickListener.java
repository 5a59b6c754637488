/*
 * Handles both the click that opens an ItemPickerDialog over activity.priceItems and the pick that
 * comes back from it. The pick becomes the fast-visit price on the activity and on screen.
 */
package com.cn.xm.yunluhealth.ui.set;

import android.view.View;

import com.cn.xm.yunluhealth.widget.ItemPickerDialog;

/**
 * Picks the fast offline visit price from the tiers of the doctor's title.
 */
class SetMoneyClickListener implements View.OnClickListener, ItemPickerDialog.OnItemPickedListener {
    final ServiceSetActivity activity;

    SetMoneyClickListener(ServiceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedItemIndex presets the picker to the previous choice.
        activity.itemPickerDialog = new ItemPickerDialog(activity, activity.priceItems,
                activity.selectedItemIndex, this);
        activity.itemPickerDialog.show();
    }

    @Override
    public void onItemPicked(int position) {
        activity.selectedItemIndex = position;
        // The item's name text is the price itself, so fastPrice holds it as shown, without a
        // unit.
        activity.fastPrice = activity.priceItems.get(position).getName();
        activity.moneyText.setText(activity.fastPrice + "元");
    }
}
