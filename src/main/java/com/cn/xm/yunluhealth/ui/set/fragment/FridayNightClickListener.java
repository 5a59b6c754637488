/*
 * Click listener for rows of FridayFragment's night list. It takes the row index and the current
 * state from the view's tags, stores the opposite state on that entry of nightTimes and redraws.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class FridayNightClickListener implements View.OnClickListener {
    private Integer position;
    private Boolean selected;
    final FridayFragment fragment;

    FridayNightClickListener(FridayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The night row is flipped from the plain tag's Boolean, not the TimeTable's own flag, so
        // the two must agree.
        this.position = (Integer) v.getTag(R.id.position);
        // The plain tag must hold a Boolean; a tag of true sets the entry to false.
        this.selected = (Boolean) v.getTag();
        this.fragment.nightTimes.get(this.position.intValue()).setSelected(!this.selected.booleanValue());
        // Redraws the night list.
        this.fragment.nightAdapter.notifyDataSetChanged();
    }
}
