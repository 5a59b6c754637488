/*
 * Builds a list row by inflating a layout into itself, then puts caller content into its content
 * area. A holder area behind the content is shown by open() and hidden by reset(). Only visibility
 * changes.
 */
package com.cn.xm.yunluhealth.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cn.xm.yunluhealthd.R;

/**
 * A list row that holds the given content and, hidden behind it, the holder area (delete) that a
 * slide to the left reveals. reset() hides it again.
 */
public class OfflineItemView extends FrameLayout {
	private ViewGroup content;
	private View holder;

	public OfflineItemView(Context context) {
		super(context);
		// attachToRoot is true, so the layout's views become children of this row and findViewById
		// can find them.
		LayoutInflater.from(context).inflate(R.layout.view_offline_item, this, true);
		content = (ViewGroup) findViewById(R.id.offline_content);
		holder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		// Each call adds one more child and removes nothing, so calling it twice stacks two views.
		content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void open() {
		holder.setVisibility(View.VISIBLE);
	}

	public void reset() {
		holder.setVisibility(View.GONE);
	}
}
