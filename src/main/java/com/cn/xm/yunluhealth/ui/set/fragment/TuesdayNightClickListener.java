/*
 * On click, the view's R.id.position tag selects an entry of TuesdayFragment.nightTimes. That
 * entry takes the inverse of the view's plain Boolean tag as its new state, and nightAdapter is
 * then refreshed.
 */
package com.cn.xm.yunluhealth.ui.set.fragment;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class TuesdayNightClickListener implements View.OnClickListener {
	final TuesdayFragment	fragment;
	private Boolean				selected;
	private Integer				position;

	TuesdayNightClickListener(TuesdayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		position = (Integer) v.getTag(R.id.position);
		selected = (Boolean) v.getTag();

		fragment.nightTimes.get(position).setSelected(!selected);
		fragment.nightAdapter.notifyDataSetChanged();
	}

}
