/*
 * List adapter that binds each GetOrder to an lvitem_order row by position.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.GetOrder;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

/**
 * One row per order (offline or private-doctor): the patient, the booked time and the amount.
 */
public class OrderListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetOrder> orders;

    public OrderListAdapter(Context context, ArrayList<GetOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an order when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and all three fields are set every time so no text from an
        // earlier order remains.
        if (convertView == null) {
            // Inflated with no parent, so layout_* attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_order, null);
        }
        // Reads from the list the caller passed in, so the caller must call notifyDataSetChanged
        // after changing it.
        GetOrder order = orders.get(position);
        ((TextView) convertView.findViewById(R.id.tvOrderName)).setText(order.getName());
        ((TextView) convertView.findViewById(R.id.tvOrderTime)).setText(order.getOrdertime());
        ((TextView) convertView.findViewById(R.id.tvOrderMoney)).setText(order.getMoney() + "元");
        return convertView;
    }
}
