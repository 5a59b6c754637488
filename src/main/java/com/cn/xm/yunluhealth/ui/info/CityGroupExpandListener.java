/*
 * Group-expand listener for SelectCityActivity's cityList.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.widget.ExpandableListView;

/** Keeps one province open: expanding a group collapses the others. */
class CityGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final SelectCityActivity activity;

	CityGroupExpandListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Loops over every index below cities.size() except the one just expanded; collapsing a
		// group that is already closed has no effect.
		for (int i = 0; i < activity.cities.size(); i++) {
			if (i != groupPosition) {
				activity.cityList.collapseGroup(i);
			}
		}
	}
}
