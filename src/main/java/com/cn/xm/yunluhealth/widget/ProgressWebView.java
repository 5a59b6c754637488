/*
 * WebView with a 3-pixel horizontal ProgressBar added as a child at its top. Its own
 * WebChromeClient shows the bar while a page loads, updates the percentage, and hides the bar at
 * 100. Scroll changes move the bar along so it stays at the visible top edge.
 */
package com.cn.xm.yunluhealth.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        // WebView lays out children with AbsoluteLayout parameters: full width, 3 pixels high, at
        // x 0 and y 0.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));

        addView(progressBar);

        // Setting another WebChromeClient later replaces this one, and the bar then stops
        // updating.
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //返回进度条绘制到当前页面顶端
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Child positions are in content coordinates, so the scroll offset is copied into x and y.
        params.x = l;
        params.y = t;
        progressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                // A new load after a finished one makes the hidden bar visible again.
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);

                progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }
}
