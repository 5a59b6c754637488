/*
 * Shows a dialog listing the names of the given items in order, with the row at selected
 * pre-checked. Because names keep the same order as items, the reported position indexes straight
 * back into the caller's list. A tap closes the dialog before the listener runs, so the listener
 * can open another dialog at once.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cn.xm.yunluhealth.entity.AllItems;

import java.util.ArrayList;

/**
 * A list of item names with the current one checked. Tapping a row closes the dialog and reports
 * the row's position.
 */
public class ItemPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
	private OnItemPickedListener listener;

	public ItemPickerDialog(Context context, ArrayList<AllItems> items, int selected, OnItemPickedListener listener) {
		super(context);
		this.listener = listener;
		ArrayList<String> names = new ArrayList<String>();
		// Only getName is shown, so the list holds one name per item.
		for (AllItems item : items) {
			names.add(item.getName());
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(selected, true);
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// listener must not be null; position counts rows from 0, e.g. the third name gives 2.
		listener.onItemPicked(position);
	}

	public interface OnItemPickedListener {
		void onItemPicked(int position);
	}
}
