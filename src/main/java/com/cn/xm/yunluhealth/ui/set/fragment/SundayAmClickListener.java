/*
 * Handles taps in the Sunday am slot list, flipping the tapped row's entry in amTimes and
 * redrawing through amAdapter. Each bound view needs both tags.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class SundayAmClickListener implements View.OnClickListener {
    /**
     * These fields are overwritten per tap and hold nothing between clicks that is read later.
     */
    private Integer position;
    private Boolean selected;
    final SundayFragment fragment;

    SundayAmClickListener(SundayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Index from the R.id.position tag, state from the plain tag; the am TimeTable gets the
        // opposite of that state.
        this.position = (Integer) v.getTag(R.id.position);
        this.selected = (Boolean) v.getTag();
        // Inverts the tag's value, not the model's, so tag and TimeTable must agree. An index
        // outside amTimes throws.
        this.fragment.amTimes.get(this.position.intValue()).setSelected(!this.selected.booleanValue());
        // Redraws the am list.
        this.fragment.amAdapter.notifyDataSetChanged();
    }
}
