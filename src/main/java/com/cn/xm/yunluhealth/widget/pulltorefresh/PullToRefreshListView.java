/*
 * Supplies the ListView for PullToRefreshBase. It puts the pull header into the list as its header
 * row and allows a pull only when the list is scrolled to its very top. It also watches the scroll
 * state, so that when scrolling stops with the last real item on screen, both the last-item
 * listener and the load-more listener are told.
 */
package com.cn.xm.yunluhealth.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down. Its pull header is the list's one header row, so the
 * positions the item listeners receive are the item index plus one.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // Not selectable, so the header never fires an item click.
        listView.addHeaderView(headerView, null, false);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        if (refreshableView.getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = refreshableView.getChildAt(0);
        // At the top when the first row starts at or below the top padding; an empty list, with no
        // child, counts as ready.
        return first == null || first.getTop() >= refreshableView.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        // Index of the last adapter item, skipping footer rows: 10 items with one header and one
        // footer give a count of 12 and a lastItem of 10.
        int lastItem = refreshableView.getCount() - refreshableView.getFooterViewsCount() - 1;
        // A list holding only its header (lastItem 0, below its 1 header) never asks for more.
        if (lastItem < refreshableView.getHeaderViewsCount()
                || refreshableView.getLastVisiblePosition() < lastItem) {
            return;
        }
        // Both listeners fire each time scrolling goes idle at the bottom, so a second scroll
        // there calls them again.
        if (onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
