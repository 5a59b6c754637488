/*
 * ViewPager that catches IllegalArgumentException thrown while deciding whether to intercept a
 * touch event, printing it instead of crashing.
 */
package com.cn.xm.yunluhealth.widget.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		// Reached only after the exception; returning false leaves the gesture with the child view
		// rather than the pager.
		return false;
	}
}
