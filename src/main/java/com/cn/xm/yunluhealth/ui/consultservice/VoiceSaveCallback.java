package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.util.FileDownloader;
import com.cn.xm.yunluhealth.util.LogUtils;

/**
 * Saves the chat with its downloaded voice path. On failure it only logs the error and does not
 * save the chat, unlike VoiceDownloadCallback.
 */
class VoiceSaveCallback implements FileDownloader.DownloadListener {

  final ChatActivity activity;

  private final Chat chat;

  VoiceSaveCallback(ChatActivity activity, Chat chat) {
    this.activity = activity;
    this.chat = chat;
  }

  @Override
  public void onSuccess(String path) {
    this.chat.setYpPath(path);
    this.activity.chatDao.saveChat(this.chat);
  }

  @Override
  public void onFailure(String message) {
    LogUtils.logError(message);
  }
}
