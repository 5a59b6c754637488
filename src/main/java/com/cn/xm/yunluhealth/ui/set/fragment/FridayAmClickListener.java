/*
 * Click listener for rows of FridayFragment's am list. It reads the row index and the current
 * state from the view's tags, flips that entry of amTimes and redraws the list.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class FridayAmClickListener implements View.OnClickListener {
    private Integer position;
    private Boolean selected;
    final FridayFragment fragment;

    FridayAmClickListener(FridayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The am row is flipped from the plain tag's Boolean, not the TimeTable's own flag, so the
        // two must agree.
        this.position = (Integer) v.getTag(R.id.position);
        // The plain tag must be a Boolean; with false the entry is set to true.
        this.selected = (Boolean) v.getTag();
        this.fragment.amTimes.get(this.position.intValue()).setSelected(!this.selected.booleanValue());
        // Redraws the am list.
        this.fragment.amAdapter.notifyDataSetChanged();
    }
}
