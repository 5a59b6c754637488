/*
 * Receives the outcome of downloading one chat's voice file and persists that chat through the
 * ChatRepository singleton.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import com.cn.xm.yunluhealth.dao.ChatRepository;
import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.util.FileDownloader;
import com.cn.xm.yunluhealth.util.LogUtils;

/**
 * The chat is saved locally whether the voice download succeeds or fails; only success records its
 * local path.
 */
class VoiceDownloadCallback implements FileDownloader.DownloadListener {

  final VoiceRecorder host;

  private final Chat chat;

  VoiceDownloadCallback(VoiceRecorder host, Chat chat) {
    this.host = host;
    this.chat = chat;
  }

  @Override
  public void onSuccess(String path) {
    // The path is set before the save so the stored chat points at the downloaded file.
    this.chat.setYpPath(path);
    ChatRepository.getInstance().saveChat(this.chat);
  }

  @Override
  public void onFailure(String message) {
    // The error message is only logged, and the chat is then stored with ypPath left untouched.
    LogUtils.logError(message);
    ChatRepository.getInstance().saveChat(this.chat);
  }
}
