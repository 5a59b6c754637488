/*
 * Toggles one entry of the Saturday fragment's nightTimes when a slot view is tapped, then asks
 * nightAdapter to rebind. position and selected hold only the values read on the latest tap.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class SaturdayNightClickListener implements View.OnClickListener {
    private Integer position;
    private Boolean selected;
    final SaturdayFragment fragment;

    SaturdayNightClickListener(SaturdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Row index comes from the R.id.position tag and current state from the plain tag; a
        // missing tag fails on unboxing.
        this.position = (Integer) v.getTag(R.id.position);
        this.selected = (Boolean) v.getTag();
        // The inverse is taken from the tag, not from the TimeTable, so the tag must match the
        // model. An index outside nightTimes throws IndexOutOfBoundsException.
        this.fragment.nightTimes.get(this.position.intValue()).setSelected(!this.selected.booleanValue());
        // Without this refresh the night row keeps its old look.
        this.fragment.nightAdapter.notifyDataSetChanged();
    }
}
