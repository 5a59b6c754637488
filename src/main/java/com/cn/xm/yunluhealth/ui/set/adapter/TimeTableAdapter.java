/*
 * Binds a list of TimeTable slots to grid cells, each cell being a TextView whose selected state
 * mirrors the slot's flag. The list is kept by reference, so a caller that changes slots in that
 * same list and then calls notifyDataSetChanged sees the grid redrawn from it. One click listener
 * is shared by all cells, and each cell carries tags that tell a handler which slot it shows.
 */
package com.cn.xm.yunluhealth.ui.set.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.TimeTable;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

public class TimeTableAdapter extends BaseAdapter {

    private ArrayList<TimeTable> timeTables;
    private Context context;
    private View.OnClickListener clickListener;

    public TimeTableAdapter(ArrayList<TimeTable> timeTables, Context context, View.OnClickListener clickListener) {
        this.timeTables = timeTables;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return timeTables.size();
    }

    @Override
    public Object getItem(int position) {
        return timeTables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the parent's layout params are not applied.
            // Recycled cells reuse the ViewHolder kept in the cell's tag, so findViewById runs
            // only once per new cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.set_time_grid, null);
            holder = new ViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(timeTables.get(position).getText());
        holder.textView.setSelected(timeTables.get(position).isSelected());
        // The keyed tag holds the position and the unkeyed tag holds a Boolean copy of the
        // selected state, so a handler given only the view can find its slot. The holder lives on
        // convertView's tag, which belongs to a different view, so the two tags do not collide.
        holder.textView.setTag(R.id.position, position);
        holder.textView.setTag(holder.textView.isSelected());
        holder.textView.setOnClickListener(clickListener);
        return convertView;
    }

    private class ViewHolder {
        private TextView textView;

        private void findViews(View view) {
            textView = (TextView) view.findViewById(R.id.tvTime);
        }
    }
}
