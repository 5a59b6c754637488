/*
 * Long-click handler for the own voice bubbles; it keeps the adapter and returns false, leaving
 * the press unconsumed.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.view.View;

class RightMessageLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;

    RightMessageLongClickListener(final ChatAdapter chatAdapter) {
        adapter = chatAdapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
