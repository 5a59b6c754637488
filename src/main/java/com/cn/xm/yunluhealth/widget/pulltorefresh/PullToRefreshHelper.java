/*
 * Builds the footer row in the constructor and adds it to the list at once, then switches it
 * between shown, hidden, loading and no-more states. It does this by toggling the inner content's
 * visibility and by setting the spinner and the label. The paired names (showFooter and
 * showFooterView, startLoading and showLoading) do the same thing.
 */
package com.cn.xm.yunluhealth.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.xm.yunluhealthd.R;

/**
 * The "load more" footer row of a list: a spinner and a line of text, shown while the next page
 * loads or when there is no more data, and taking no height when hidden.
 */
public class PullToRefreshHelper {

    private final LinearLayout footerContent;
    private final ProgressBar footerProgress;
    private final TextView footerText;

    public PullToRefreshHelper(Context context, ListView listView) {
        // The outer row stays in the list for good and only footerContent is toggled, so hiding it
        // never changes the list's footer count.
        LinearLayout footerView = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        // 12 dp in pixels, used for all four paddings and for the gap before the text: 24 px at
        // density 2.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerContent.setPadding(padding, padding, padding, padding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerContent.addView(footerProgress);
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        footerContent.addView(footerText);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so tapping the footer fires no item click.
        listView.addFooterView(footerView, null, false);
    }

    /** Leaves the footer hidden, as a list that never shows it needs. */
    public void initialize() {
        hideFooter();
    }

    public void hideFooter() {
        footerContent.setVisibility(View.GONE);
    }

    public void showFooter() {
        footerContent.setVisibility(View.VISIBLE);
    }

    public void hideFooterView() {
        hideFooter();
    }

    public void showFooterView() {
        showFooter();
    }

    public void startLoading() {
        // The spinner is shown together with the loading label, and showNoMoreData hides it again;
        // neither method changes whether the footer itself is visible.
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.ptr_loading_label);
    }

    public void showLoading() {
        startLoading();
    }

    public void showNoMoreData() {
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.ptr_no_more_label);
    }
}
