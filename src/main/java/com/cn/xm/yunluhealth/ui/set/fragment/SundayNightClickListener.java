/*
 * Handles taps in the Sunday night slot list by flipping the tapped entry of nightTimes and
 * redrawing through nightAdapter. The adapter must tag each view with its index and its current
 * state.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class SundayNightClickListener implements View.OnClickListener {
    /**
     * Both fields keep just the last tap's values.
     */
    private Integer position;
    private Boolean selected;
    final SundayFragment fragment;

    SundayNightClickListener(SundayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Index from the R.id.position tag, state from the plain tag; the night TimeTable gets the
        // opposite of that state.
        this.position = (Integer) v.getTag(R.id.position);
        this.selected = (Boolean) v.getTag();
        // The new state is the inverse of the tag, so a tag out of step with the model flips the
        // wrong way. An index past the list's end throws.
        this.fragment.nightTimes.get(this.position.intValue()).setSelected(!this.selected.booleanValue());
        // Redraws the night list.
        this.fragment.nightAdapter.notifyDataSetChanged();
    }
}
