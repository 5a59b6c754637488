/*
 * Long-click handler for the other party's voice bubbles; it keeps the adapter and returns false,
 * leaving the press unconsumed.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.view.View;

class LeftMessageLongClickListener implements View.OnLongClickListener {
    final ChatAdapter adapter;

    LeftMessageLongClickListener(final ChatAdapter chatAdapter) {
        adapter = chatAdapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
