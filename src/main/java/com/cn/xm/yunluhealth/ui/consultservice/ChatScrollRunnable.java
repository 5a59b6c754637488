package com.cn.xm.yunluhealth.ui.consultservice;

/**
 * Runs after older messages load. For example, 30 chats with lastCount 20 selects position 12.
 */
class ChatScrollRunnable implements Runnable {

  final ChatActivity activity;

  ChatScrollRunnable(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.chatAdapter.notifyDataSetInvalidated();
    // Ends the refresh state before the selection moves.
    this.activity.listView.onRefreshComplete();
    // Keep the previously visible message in place after older ones were prepended
    this.activity.listView.getRefreshableView()
        .setSelection(this.activity.chats.size() - this.activity.lastCount + 2);
  }
}
