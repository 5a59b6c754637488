/*
 * Click listener for rows of FridayFragment's pm list. It uses the view's R.id.position tag for
 * the index and its plain tag for the state, then flips that entry of pmTimes and redraws.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class FridayPmClickListener implements View.OnClickListener {
    private Integer position;
    private Boolean selected;
    final FridayFragment fragment;

    FridayPmClickListener(FridayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The pm row is flipped from the plain tag's Boolean, not the TimeTable's own flag, so the
        // two must agree.
        this.position = (Integer) v.getTag(R.id.position);
        // The plain tag must be a Boolean; a false tag makes the entry selected.
        this.selected = (Boolean) v.getTag();
        this.fragment.pmTimes.get(this.position.intValue()).setSelected(!this.selected.booleanValue());
        // Redraws the pm list.
        this.fragment.pmAdapter.notifyDataSetChanged();
    }
}
