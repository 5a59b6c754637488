/*
 * Child-click listener for SelectCityActivity's province/city list that returns the tapped city to
 * the caller and closes the picker.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.cn.xm.yunluhealth.entity.City;

/** A tapped city is returned at once, as the shortcuts return theirs. */
class CityChildClickListener implements ExpandableListView.OnChildClickListener {
	final SelectCityActivity activity;

	CityChildClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The group's province name keys childCities, so the child position indexes that
		// province's cities; for example, group 2 and child 0 give the first city of the third
		// province.
		City city = activity.childCities.get(activity.cities.get(groupPosition).getName()).get(childPosition);
		// The choice is kept on the activity as well as put into the result extras.
		activity.cityName = city.getName();
		activity.cityId = city.getId();
		activity.cityParentId = city.getParentId();
		Intent intent = new Intent();
		intent.putExtra("cityName", activity.cityName);
		intent.putExtra("cityId", activity.cityId);
		intent.putExtra("cityParentId", activity.cityParentId);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		// Returning true marks the click as handled.
		return true;
	}
}
