/*
 * Touch handling drives a small state machine. onInterceptTouchEvent takes over a downward move
 * past the touch slop once isReadyForPull reports the child at its top. onTouchEvent then sizes
 * the header to half the pull and switches between the pull and release labels, and lifting the
 * finger either refreshes or resets. setState both records the state and updates the header, so
 * every change of state goes through it. While refreshing, touches go straight to the child until
 * onRefreshComplete returns to the reset state.
 */
package com.cn.xm.yunluhealth.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.xm.yunluhealthd.R;

/**
 * A view that holds a scrolling view and refreshes it when it is pulled down at its top: the
 * header grows with the pull, and a release past the header's height enters the refreshing state
 * and calls the {@link OnRefreshListener}. {@link #onRefreshComplete()} hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The pull moves the header by half the finger's distance. */
    private static final float FRICTION = 2.0f;

    /**
     * The states in the order a pull passes through them; only STATE_REFRESHING can be seen from
     * outside, through isRefreshing.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told when a scroll comes to rest with the last item on screen. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Told, like {@link OnLastItemVisibleListener}, when the list should load its next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Package-private so that subclasses can read it in isReadyForPull and their scroll callbacks;
     * set once in the constructor from createRefreshableView.
     */
    T refreshableView;
    /** The header row: {@link #headerContent} inside a wrapper whose height follows it. */
    final LinearLayout headerView;
    private final LinearLayout headerContent;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    /**
     * The header height in pixels at which a release refreshes, and the height the header keeps
     * while refreshing: 60 dp, so 120 px at density 2.
     */
    private final int refreshingHeight;
    private final int touchSlop;

    private int state = STATE_RESET;
    /**
     * True from the move that passed the slop until up or cancel; onTouchEvent ignores every event
     * while it is false.
     */
    private boolean beingDragged;
    private float initialY;

    private OnRefreshListener<T> onRefreshListener;
    OnLastItemVisibleListener onLastItemVisibleListener;
    OnLoadMoreListener onLoadMoreListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshingHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        headerView = new LinearLayout(context);
        headerView.setOrientation(VERTICAL);
        headerContent = new LinearLayout(context);
        headerContent.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerContent.addView(headerProgress);
        headerText = new TextView(context);
        headerText.setPadding(refreshingHeight / 6, 0, 0, 0);
        headerContent.addView(headerText);
        // Added at zero height, and setHeaderHeight(0) also sets it GONE, so nothing shows before
        // a pull.
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setHeaderHeight(0);

        // The header must already exist here, because createRefreshableView places headerView
        // inside the view it returns.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes the scrolling view and places {@link #headerView} in it. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the scrolling view shows its top, so that a pull down refreshes. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Shows the refreshing state without calling the listener (used from inside onRefresh). */
    public final void startRefresh() {
        setState(STATE_REFRESHING);
    }

    /** Enters the refreshing state and calls the listener; does nothing while refreshing. */
    public final void setRefreshing() {
        if (state == STATE_REFRESHING) {
            return;
        }
        setState(STATE_REFRESHING);
        // The state is already refreshing when the listener runs, so calling startRefresh from
        // onRefresh changes nothing.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Leaves the refreshing state and hides the header; harmless when not refreshing. */
    public final void onRefreshComplete() {
        // Clearing the drag flag makes onTouchEvent ignore the rest of any gesture that was under
        // way.
        beingDragged = false;
        setState(STATE_RESET);
    }

    public final void finishRefreshing() {
        onRefreshComplete();
    }

    private void setState(int newState) {
        state = newState;
        switch (newState) {
        case STATE_RESET:
            // Only the reset state hides the header; pull and release change only the labels and
            // leave sizing to onTouchEvent.
            setHeaderHeight(0);
            break;
        case STATE_PULL:
            headerProgress.setVisibility(View.GONE);
            headerText.setText(R.string.ptr_pull_label);
            break;
        case STATE_RELEASE:
            headerProgress.setVisibility(View.GONE);
            headerText.setText(R.string.ptr_release_label);
            break;
        case STATE_REFRESHING:
            headerProgress.setVisibility(View.VISIBLE);
            headerText.setText(R.string.ptr_refreshing_label);
            setHeaderHeight(refreshingHeight);
            break;
        }
    }

    /**
     * Sets the height through the layout params, which requests a new layout; a height of 0 also
     * makes the content GONE so it takes no space.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        params.height = height;
        headerContent.setLayoutParams(params);
        headerContent.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No pull can start while refreshing, and every touch goes to the child.
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            initialY = event.getY();
            beingDragged = false;
            break;
        case MotionEvent.ACTION_MOVE:
            // Only a downward move counts: Y must grow by more than the slop with the child at its
            // top. An upward move, or a shorter one, leaves the child to scroll.
            if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
                beingDragged = true;
                setState(STATE_PULL);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            beingDragged = false;
            break;
        }
        // Returning true takes the rest of the gesture from the child, so later events arrive at
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return false;
        }
        // Half the finger's travel, never negative: a pull of 250 px gives 125, and dragging back
        // above the start gives 0.
        int distance = Math.max(0, Math.round((event.getY() - initialY) / FRICTION));
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            setHeaderHeight(distance);
            // With refreshingHeight at 120, a distance of 125 shows the release label and 110
            // shows the pull label.
            setState(distance >= refreshingHeight ? STATE_RELEASE : STATE_PULL);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            beingDragged = false;
            // Only a lifted finger refreshes; a cancel always resets, even past the threshold.
            if (distance >= refreshingHeight && event.getActionMasked() == MotionEvent.ACTION_UP) {
                setRefreshing();
            } else {
                setState(STATE_RESET);
            }
            return true;
        }
        return true;
    }
}
