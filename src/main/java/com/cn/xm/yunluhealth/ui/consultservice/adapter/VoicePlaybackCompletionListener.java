/*
 * Resets a voice bubble to its static icon when its clip finishes, then frees the adapter's shared
 * player. The captured Chat's talktype picks the right or left animation view, matching
 * startPlaying.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.media.MediaPlayer;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealthd.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Chat chat;
    private final ChatAdapter.ChatViewHolder viewHolder;
    final ChatAdapter outerAdapter;

    VoicePlaybackCompletionListener(final ChatAdapter chatAdapter, Chat chat, ChatAdapter.ChatViewHolder viewHolder) {
        this.outerAdapter = chatAdapter;
        this.chat = chat;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!chat.getTalktype().equals("1")) {
            viewHolder.rightVoiceAnimation.setBackgroundResource(R.drawable.chatto_voice_playing);
        } else {
            viewHolder.leftVoiceAnimation.setBackgroundResource(R.drawable.chatfrom_group_voice_playing);
        }

        // Clearing the field lets onClick skip stopping a player that has already finished.
        if (outerAdapter.mediaPlayer != null) {
            outerAdapter.mediaPlayer.release();
            outerAdapter.mediaPlayer = null;
        }
    }
}
