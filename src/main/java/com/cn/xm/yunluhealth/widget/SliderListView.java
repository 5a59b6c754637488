/*
 * Decides on ACTION_UP whether the gesture was a horizontal slide, by comparing the finger's
 * travel with the down point saved on ACTION_DOWN; the row under that down point is kept in
 * touchedItem between the two events.
 */
package com.cn.xm.yunluhealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list of OfflineItemView rows. A horizontal slide over a row closes the other rows and, when it
 * goes to the left, opens the row under the finger; the slide is not passed on as a click.
 */
public class SliderListView extends ListView {
	private float downX, downY;
	private OfflineItemView touchedItem;
	private final int touchSlop;

	public SliderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			int position = pointToPosition((int) downX, (int) downY);
			// getChildAt takes an index among the visible children, so the adapter position is
			// offset by the first visible position: position 12 with first visible 10 is child 2.
			touchedItem = position == INVALID_POSITION ? null
					: (OfflineItemView) getChildAt(position - getFirstVisiblePosition());
		} else if (ev.getAction() == MotionEvent.ACTION_UP && touchedItem != null) {
			float dx = ev.getX() - downX;
			// A slide must travel farther than the touch slop and farther across than down: dx -40
			// and dy 10 with a slop of 16 qualifies.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				for (int i = 0; i < getChildCount(); i++) {
					((OfflineItemView) getChildAt(i)).reset();
				}
				if (dx < 0) {
					touchedItem.open();
				}
				// Changing the up into a cancel before passing it on makes the list drop the
				// pending click on the row.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
