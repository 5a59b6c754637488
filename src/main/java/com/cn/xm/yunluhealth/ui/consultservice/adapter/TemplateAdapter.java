/*
 * Shows a list of strings, one per row, in a single-label layout, reusing the holder stored on
 * each recycled row.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

public class TemplateAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<String> items;

    /**
     * The list is held by reference, so changes appear after notifyDataSetChanged.
     */
    public TemplateAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TemplateViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters of the row XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_chat_modle_unedit, null);
            viewHolder = new TemplateViewHolder();
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TemplateViewHolder) convertView.getTag();
        }

        // Null entries show a blank row rather than a recycled row's text.
        if (items.get(position) != null) {
            viewHolder.label.setText(items.get(position));
        } else {
            viewHolder.label.setText("");
        }

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to an adapter instance.
     */
    public static class TemplateViewHolder {

        private TextView label;

        public void bindViews(View container) {
            label = (TextView) container.findViewById(R.id.tvItem);

        }
    }
}
