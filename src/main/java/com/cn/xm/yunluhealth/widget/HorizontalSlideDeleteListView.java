/*
 * ListView for rows with horizontally sliding delete panels. Right after a row was closed, it
 * swallows the touch gesture so that gesture does not also scroll or click the list. It reads the
 * adapter's justClosed and openedScrollView state, so it must be given a HorizontalSlideAdapter.
 */
package com.cn.xm.yunluhealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cn.xm.yunluhealth.ui.consultservice.adapter.HorizontalSlideAdapter;

/**
 * @Description:解决ListView滑动或点击冲突问题
 */
public class HorizontalSlideDeleteListView extends ListView {
    private HorizontalSlideAdapter slideAdapter;

    public HorizontalSlideDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // slideAdapter is assigned only in setAdapter, so an adapter must be set before the first
        // touch arrives.
        if (slideAdapter.justClosed) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN
                    || ev.getAction() == MotionEvent.ACTION_MOVE) {
                if (slideAdapter.openedScrollView != null) {
                    slideAdapter.slideTo(slideAdapter.openedScrollView, View.FOCUS_LEFT);
                    slideAdapter.openedScrollView = null;
                }
                // Down and move events are consumed until the up event clears justClosed; the up
                // event itself still reaches the list.
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                slideAdapter.justClosed = false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param adapter ListView 必须使用 {@link HorizontalSlideAdapter }
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type throws ClassCastException here, after super has already accepted
        // it.
        slideAdapter = (HorizontalSlideAdapter) adapter;
    }
}
