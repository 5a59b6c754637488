/*
 * Expandable-list adapter over the caller's province list and the map of cities for each province.
 * Rows are built from platform layouts whose root is a TextView, and ids are positions, so they
 * are not stable.
 */
package com.cn.xm.yunluhealth.ui.info.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.City;

import java.util.HashMap;
import java.util.List;

/**
 * Provinces as groups, their cities as children (looked up by the province's name).
 */
public class CityListAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	private List<City> groups;
	/**
	 * Every group's name must be a key here; getChildrenCount and getChild look it up with no
	 * fallback.
	 */
	private HashMap<String, List<City>> children;

	public CityListAdapter(Activity activity, List<City> groups, HashMap<String, List<City>> children) {
		this.activity = activity;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Looks up the group's name and counts that province's cities.
		return children.get(groups.get(groupPosition).getName()).size();
	}

	@Override
	public City getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public City getChild(int groupPosition, int childPosition) {
		return children.get(groups.get(groupPosition).getName()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform group layout's root is a TextView, so the view itself is cast and given
			// the text.
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getGroup(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
			// Done only when the row is inflated, so a recycled row is not indented again; a left
			// padding of 16 px becomes 64 px, and the other sides become 0.
			convertView.setPadding(convertView.getPaddingLeft() * 4, 0, 0, 0);
		}
		((TextView) convertView).setText(getChild(groupPosition, childPosition).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the list to report child clicks.
		return true;
	}
}
