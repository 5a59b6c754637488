/*
 * Handles taps in the Monday pm slot list by flipping one entry of the fragment's pmTimes, the
 * list pmAdapter shows. Both view tags must have been set when the row was bound.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class MondayPmClickListener implements View.OnClickListener {
    /**
     * These fields are overwritten on every tap and keep only the last one's values.
     */
    private Integer position;
    private Boolean selected;
    final MondayFragment fragment;

    MondayPmClickListener(MondayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Index from the R.id.position tag, state from the plain tag; the pm TimeTable gets the
        // opposite of that state.
        this.position = (Integer) v.getTag(R.id.position);
        this.selected = (Boolean) v.getTag();
        // The flip uses the tag's copy of the state, so a stale tag flips the wrong way. A
        // position past the end of pmTimes throws.
        this.fragment.pmTimes.get(this.position.intValue()).setSelected(!this.selected.booleanValue());
        // Redraws the pm list.
        this.fragment.pmAdapter.notifyDataSetChanged();
    }
}
