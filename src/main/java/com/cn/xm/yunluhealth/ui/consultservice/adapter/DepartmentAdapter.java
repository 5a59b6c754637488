/*
 * List adapter that binds each AllItems entry to an lvitem_department row showing its name. Rows
 * are recycled and only their text is rebound.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.AllItems;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

/**
 * Shows the departments a question can be transferred to, one name per row, in the order of
 * items, so that a row's position indexes items.
 */
public class DepartmentAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<AllItems> items;

    public DepartmentAdapter(ArrayList<AllItems> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the list the caller passed in, so changes to that list appear after
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only its tvItem text is replaced.
        if (convertView == null) {
            // Inflated with no parent, so layout_* attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_department, null);
        }
        ((TextView) convertView.findViewById(R.id.tvItem)).setText(items.get(position).getName());
        return convertView;
    }
}
