/*
 * List dialog with an optional title that shows one row per ItemName, marks selected items, and
 * reports the clicked row through OnItemSelectListener. Every row shares one
 * SelectItemClickListener, which dismisses the dialog first. Each row's view id is set to its
 * item's rId, so the receiver can tell which item was chosen.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.ItemName;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

/***
 * 列表选择对话框
 */
public class SelectItemDialog extends Dialog {
    private ListView listView;
    private View contentView;
    private Context context;
    /**
     * Package-private so SelectItemClickListener can read it; a null value is only caught on the
     * first click.
     */
    OnItemSelectListener listener;
    private ArrayList<ItemName> items;
    private TextView titleView;

    public SelectItemDialog(Context context, String title, ArrayList<ItemName> items,OnItemSelectListener itemSelectListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.items = items;
        // Must be set before initViews, which reads it. The field is declared below without an
        // initializer, so this value stands.
        this.title = title;
        listener = itemSelectListener;
        initViews();
    }

    private String title;

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select, null);
        super.setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        listView = (ListView) contentView.findViewById(R.id.lvSLDialog);

        // When CommonUtils.isEmpty reports the title as empty, the layout's own title text stays.
        if (!CommonUtils.isEmpty(title))
            titleView.setText(title);
        ItemAdapter adapter = new ItemAdapter(items, context, new SelectItemClickListener(this) );
        listView.setAdapter(adapter);
    }


    /**
     * Reads the dialog's item list directly, with no copy of its own.
     */
    private class ItemAdapter extends BaseAdapter {

        private ArrayList<ItemName> items;
        private View.OnClickListener clickListener;
        private Context context;
        private ItemViewHolder holder;
        public ItemAdapter(ArrayList<ItemName> items, Context context,View.OnClickListener clickListener) {
            this.items = items;
            this.context = context;
            this.clickListener = clickListener;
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
            // The row id is simply the position.
            return position;
        }



        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the ItemViewHolder stored in their tag, which skips the view
            // lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_dialog_sl, null);
                holder=new ItemViewHolder();
                holder.bind(convertView);
                convertView.setTag(holder);
            } else {
                holder= (ItemViewHolder) convertView.getTag();
            }

            holder.nameView.setText(items.get(position).getName());
            // Text, selection and id are reset on every bind, since a recycled view still holds
            // the values of the item it last showed.
            holder.checkView.setSelected( items.get(position).isSelect());
            holder.rootView.setOnClickListener(clickListener);
            // The view handed to onItemSelected is this root, so its id identifies the item; items
            // with equal rId cannot be told apart.
            holder.rootView.setId(items.get(position).getrId());
            return convertView;
        }
    }

    private class ItemViewHolder {

        private TextView nameView;

        private ImageView checkView;

        private View rootView;

        private void bind(View view) {
            nameView = (TextView) view.findViewById(R.id.tvItem);
            checkView = (ImageView) view.findViewById(R.id.ivCheck);
            rootView = view.findViewById(R.id.root);
        }
    }

    public interface OnItemSelectListener {
        /**
         * v is the clicked row's root view, whose id is the item's rId.
         */
        void onItemSelected(View v);
    }
}
