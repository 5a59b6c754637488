/*
 * ViewPager whose scrollTo calls can be switched off by a flag, and which leaves drags that start
 * on a nested ViewPager to that child.
 */
package com.cn.xm.yunluhealth.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class NoSrollViewPager extends ViewPager{

    private boolean scrollEnabled = true;

    public NoSrollViewPager(Context context) {
        super(context);
    }

    public NoSrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With scrollEnabled false the call is ignored and the pager's scroll offset stays where
        // it is.
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }

    // 嵌套的ViewPager视为可滚动
    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x,
                                int y) {
        // ViewPager asks canScroll before intercepting a drag, so answering true for a child pager
        // makes this pager leave the drag to it.
        if (view != this && view instanceof ViewPager) {
            return true;
        }
        return super.canScroll(view, checkV, dx, x, y);
    }
}
