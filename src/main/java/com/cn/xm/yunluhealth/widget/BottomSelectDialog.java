/*
 * Builds a dialog pinned to the bottom of the screen that lists options from an ordered map of
 * view id to label, with a cancel button under them. create inflates the layout and hands the map
 * to an adapter. The adapter turns each entry into a row whose view id is the map key and whose
 * click goes to the caller's listener, so one listener tells the options apart by view.getId().
 * createDefault fills the map with the two photo options. Option clicks do not close the dialog by
 * themselves; the cancel button and touches outside do.
 */
package com.cn.xm.yunluhealth.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.xm.yunluhealthd.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

/**
 * 底部选择列表Dialog, 最底部有取消按钮. 仅一个选项时四角圆角, 多个选项时首项上圆角、末项下圆角.
 * 使用时传入资源id和选项内容.
 * 传入的listener可根据资源id进行点击事件的判断.
 */
@SuppressLint("InflateParams")
public class BottomSelectDialog {

	public static Dialog createDefault(Context context, View.OnClickListener listener) {

		// LinkedHashMap keeps insertion order, and that order becomes row order: taking a photo is
		// row 0 (top-rounded) and the album is row 1 (bottom-rounded).
		LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>();
		map.put(R.id.btn_take_photos, context.getResources().getString(R.string.take_photos));
		map.put(R.id.btn_scan_album, context.getResources().getString(R.string.select_photos));
		return create(context, map, listener);
	}

	public static Dialog create(Context context, LinkedHashMap<Integer, String> map, View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.bottom_select_dialog, null);
		TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
		ListView lv = (ListView) view.findViewById(R.id.list_bottom_btn);
		// 设置LV的选项.
		BottomDialogAdapter adapter = new BottomDialogAdapter(context, map, listener);
		lv.setAdapter(adapter);
		// 定义Dialog布局和参数
		Dialog dialog = new Dialog(context, R.style.bottom_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.BottomAlertAni);
		// WRAP_CONTENT on the window; the MATCH_PARENT params passed to setContentView below then
		// fill only this wrapped window.
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// A transparent window background lets the rounded row drawables show without a default
		// frame behind them.
		window.setBackgroundDrawableResource(R.color.transparent);
		// The values read through getAttributes take effect only once they are written back here.
		window.setAttributes(windowParams);
		window.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// The listener holds this dialog instance, so the cancel button dismisses exactly the
		// dialog returned below.
		btnCancel.setOnClickListener(new DismissClickListener(dialog));
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Adapter that reads the caller's map by position; the map's iteration order decides what each
	 * row shows.
	 */
	@SuppressWarnings("rawtypes")
	private static class BottomDialogAdapter extends BaseAdapter {

		private LinkedHashMap<Integer, String> items;

		View.OnClickListener listener;

		LayoutInflater inflater;

		Context context;

		public BottomDialogAdapter(Context context, LinkedHashMap<Integer, String> map, View.OnClickListener listener) {
			this.items = map;
			this.listener = listener;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getEntry(items, position).getValue();
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position; the map key is applied separately as the row view's id
			// in getView.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated only when there is no recycled view, and its holder is stored
			// in the tag; a recycled row reuses the cached label.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.lvitem_bottom_dialog, null);
				viewHolder = new ViewHolder();
				viewHolder.bindViews(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 重置选项的背景
			if (getCount() == 1) {
				// The background is chosen by position. With one entry, the row is rounded on all
				// four corners. With three entries, row 0 gets the top-rounded shape and row 2 the
				// bottom-rounded one.
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_round_white));
			} else if (position == 0) {
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_tround_white));
			} else if (position == getCount() - 1) {
				convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_bround_white));
			}
			Entry entry = getEntry(items, position);
			// The key becomes the row's view id, so the shared listener sees, for example,
			// R.id.btn_take_photos when the first default row is clicked.
			convertView.setId(Integer.parseInt(entry.getKey().toString()));
			viewHolder.label.setText(entry.getValue().toString());
			// Every row gets the same caller listener; telling the rows apart depends entirely on
			// the id set above.
			convertView.setOnClickListener(listener);
			return convertView;
		}

		/**
		 * 获取指定位置的Entry, 没有时返回null
		 */
		private Entry getEntry(LinkedHashMap<Integer, String> map, int position) {
			Entry entry = null;
			int p = 0;
			// The walk is linear. For position 2 it steps past entries 0 and 1 and returns the
			// third. When the position is at or beyond the size, the loop runs out and null is
			// returned.
			for (Iterator it = items.entrySet().iterator(); it.hasNext(); p++) {
				if (position != p) {
					it.next();
				} else {
					entry = (Entry) it.next();
					break;
				}
			}
			return entry;
		}

		/**
		 * Caches the label view so a recycled row skips findViewById.
		 */
		class ViewHolder {

			TextView label;

			private void bindViews(View contentView) {
				label = (TextView) contentView.findViewById(R.id.tvItem);
			}
		}
	}

}
