/*
 * Toggles one entry of the Saturday fragment's amTimes when a slot view is tapped, then has
 * amAdapter rebind so the change shows. The fields merely hold the values read on the most recent
 * tap.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class SaturdayAmClickListener implements View.OnClickListener {
    private Integer position;
    private Boolean selected;
    final SaturdayFragment fragment;

    SaturdayAmClickListener(SaturdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Row index comes from the R.id.position tag and current state from the plain tag; a
        // missing tag fails on unboxing.
        this.position = (Integer) v.getTag(R.id.position);
        this.selected = (Boolean) v.getTag();
        // The new state is the inverse of the view's tag, not of the model, so the adapter must
        // keep the two in step.
        this.fragment.amTimes.get(this.position.intValue()).setSelected(!this.selected.booleanValue());
        // Without this refresh the am row keeps its old look.
        this.fragment.amAdapter.notifyDataSetChanged();
    }
}
