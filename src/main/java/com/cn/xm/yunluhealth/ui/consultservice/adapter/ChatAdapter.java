/*
 * Shows a chat conversation as list rows and plays voice messages when their bubbles are tapped.
 * getView places each message on the left or right half of a recycled row by talktype and shows
 * text, an image or a voice bubble by mtype. Voice bubbles get this adapter as click listener,
 * with the Chat and the row's holder stored as view tags. onClick reads those tags back, stops any
 * clip still playing and hands the new clip to startPlaying. onClick, startPlaying, stopPlaying
 * and the completion listener share the MediaPlayer and the playing animation, view and chat
 * fields; the listener resets the bubble and frees the player when a clip ends.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealthd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<Chat> chats;
    /**
     * Rounded options are for avatars and plain options for image messages; both use the same
     * placeholder drawable.
     */
    private DisplayImageOptions avatarOptions, imageOptions;
    private View.OnClickListener itemClickListener;
    /**
     * The other party's avatar comes from the caller. The own one is read once from the stored
     * login in the constructor.
     */
    private String otherAvatarUrl, selfAvatarUrl;
    /**
     * currentAnimation belongs to the bubble last tapped. playingAnimation is set by startPlaying,
     * and onClick checks it to stop a clip that is still running.
     */
    AnimationDrawable currentAnimation, playingAnimation;
    /**
     * Animation view of the bubble now playing; it is reset to its static icon when playback
     * stops.
     */
    private ImageView playingVoiceView;
    /**
     * Public so the completion listener can release and clear it; it is null whenever no clip is
     * loaded.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Chat whose clip is playing. Its talktype decides which static icon restores
     * playingVoiceView, and onClick compares it by reference with the tapped Chat.
     */
    private Chat playingChat;

    /**
     * The list is held by reference, so the caller can add messages and then call
     * notifyDataSetChanged.
     */
    public ChatAdapter(ArrayList<Chat> chats, Context context,
                       View.OnClickListener itemClickListener, String otherAvatarUrl) {
        this.chats = chats;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.otherAvatarUrl = otherAvatarUrl;
        avatarOptions = CommonUtils.getRoundedImageOptions(
                R.drawable.default_icon, 20);
        imageOptions = CommonUtils.getImageOptions(R.drawable.default_icon, 20);
        // Read once here, so a photo changed after construction shows only in a new adapter.
        selfAvatarUrl = LoginManager.loadLogin(context).getPhoto();
    }

    public int getCount() {
        return chats.size();
    }

    public Object getItem(int position) {
        return chats.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions and shift when messages are inserted.
        return position;
    }

    /**
     * Reuses the holder stored on a recycled row. Each mtype branch sets the visibility of its
     * side's text, image and voice views, so a recycled row shows only the current kind.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.chat_item, null);
            viewHolder = new ChatViewHolder();
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) convertView.getTag();
        }

        // The time label is hidden on every row, and no code here gives it text.
        viewHolder.timeText.setVisibility(View.GONE);
        // Only voice bubbles with a message take clicks; a recycled row drops the listener it had.
        viewHolder.leftCommunicationLayout.setOnClickListener(null);
        viewHolder.rightCommunicationLayout.setOnClickListener(null);

        // talktype "1": message from the other party, shown on the left
        if (chats.get(position).getTalktype().equals("1")) {
            ImageLoader.getInstance().displayImage(
                    CommonUtils.normalize(otherAvatarUrl),
                    viewHolder.leftAvatar, avatarOptions);
            // Only one half of the row is visible at a time, so both branches set both containers
            // on every call.
            viewHolder.leftContainer.setVisibility(View.VISIBLE);
            viewHolder.rightContainer.setVisibility(View.GONE);
            if (chats.get(position).getMtype().equals("1")) {
                viewHolder.leftCommunicationText.setText(chats.get(position)
                        .getMessage());
                viewHolder.leftCommunicationText.setVisibility(View.VISIBLE);
                viewHolder.leftCommunicationIcon.setVisibility(View.GONE);
                viewHolder.leftRecordBg.setVisibility(View.GONE);
            } else if (chats.get(position).getMtype().equals("2")) {
                // For image messages the message field holds the image address, normalized like
                // the avatar URL.
                ImageLoader.getInstance().displayImage(
                        CommonUtils.normalize(chats.get(position).getMessage()),
                        viewHolder.leftCommunicationIcon, imageOptions);
                viewHolder.leftCommunicationText.setVisibility(View.GONE);
                viewHolder.leftCommunicationIcon.setVisibility(View.VISIBLE);
                // Image taps go to the caller's listener, which finds the message through the
                // position tag under R.id.position.
                viewHolder.leftCommunicationIcon
                        .setOnClickListener(itemClickListener);
                viewHolder.leftCommunicationIcon.setTag(R.id.position, position);
                viewHolder.leftRecordBg.setVisibility(View.GONE);
            } else if (chats.get(position).getMtype().equals("3")) {
                // Voice bubbles are wired only when the message is non-empty; an empty one shows
                // the voice icon and takes no click.
                viewHolder.leftCommunicationText.setVisibility(View.GONE);
                viewHolder.leftCommunicationIcon.setVisibility(View.GONE);
                viewHolder.leftRecordBg.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmpty(chats.get(position).getMessage())) {
                    viewHolder.leftCommunicationLayout.setOnClickListener(this);
                    // onClick reads the holder from this keyed tag and the Chat from the plain tag
                    // set next.
                    viewHolder.leftCommunicationLayout.setTag(
                            R.id.view_holder, viewHolder);
                    viewHolder.leftCommunicationLayout
                            .setTag(chats.get(position));
                    // This listener returns false, so a long press is not consumed.
                    viewHolder.leftCommunicationLayout
                            .setOnLongClickListener(new LeftMessageLongClickListener(this));
                }
            }

        } else {
            // Shown while the own message is still being sent. INVISIBLE keeps its space, so the
            // bubble does not shift when the bar disappears.
            if (chats.get(position).isOnLoading()) {
                viewHolder.sendProgress.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sendProgress.setVisibility(View.INVISIBLE);
            }
            // Unlike the other party's avatar, the own URL is passed without
            // CommonUtils.normalize.
            ImageLoader.getInstance().displayImage(selfAvatarUrl,
                    viewHolder.rightAvatar, avatarOptions);
            viewHolder.leftContainer.setVisibility(View.GONE);
            viewHolder.rightContainer.setVisibility(View.VISIBLE);
            if (chats.get(position).getMtype().equals("1")) {
                viewHolder.rightCommunicationText.setText(chats.get(position)
                        .getMessage());
                viewHolder.rightCommunicationText.setVisibility(View.VISIBLE);
                viewHolder.rightImageMessage.setVisibility(View.GONE);
                viewHolder.rightRecordBg.setVisibility(View.GONE);
            } else if (chats.get(position).getMtype().equals("2")) {
                ImageLoader.getInstance().displayImage(
                        CommonUtils.normalize(chats.get(position).getMessage()),
                        viewHolder.rightImageMessage, imageOptions);
                viewHolder.rightCommunicationText.setVisibility(View.GONE);
                viewHolder.rightImageMessage.setVisibility(View.VISIBLE);
                viewHolder.rightImageMessage
                        .setOnClickListener(itemClickListener);
                viewHolder.rightImageMessage.setTag(R.id.position, position);
                viewHolder.rightRecordBg.setVisibility(View.GONE);

            } else if (chats.get(position).getMtype().equals("3")) {
                viewHolder.rightCommunicationText.setVisibility(View.GONE);
                viewHolder.rightImageMessage.setVisibility(View.GONE);
                viewHolder.rightRecordBg.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmpty(chats.get(position).getMessage())) {
                    viewHolder.rightCommunicationLayout.setOnClickListener(this);
                    viewHolder.rightCommunicationLayout.setTag(
                            R.id.view_holder, viewHolder);
                    viewHolder.rightCommunicationLayout
                            .setTag(chats.get(position));
                    viewHolder.rightCommunicationLayout
                            .setOnLongClickListener(new RightMessageLongClickListener(this));
                }
            }

        }
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs once per inflated row. The two voice animation
     * views are package-private because VoicePlaybackCompletionListener, a separate class, resets
     * them.
     */
    class ChatViewHolder {
        private TextView timeText;
        private RelativeLayout leftContainer;
        private ImageView leftAvatar;
        private View leftCommunicationLayout;
        private TextView leftCommunicationText;
        private ImageView leftCommunicationIcon;
        private LinearLayout rightContainer;
        private ImageView rightAvatar;
        private View rightCommunicationLayout;
        private TextView rightCommunicationText;
        private ImageView rightImageMessage;
        ImageView rightVoiceAnimation, leftVoiceAnimation;
        private View rightRecordBg, leftRecordBg;
        private ProgressBar sendProgress;

        /**
         * Each cast must match the view type in chat_item, or a ClassCastException is thrown the
         * first time a row is bound.
         */
        private void bindViews(View container) {
            timeText = (TextView) container.findViewById(R.id.chat_time);
            leftContainer = (RelativeLayout) container
                    .findViewById(R.id.rlChatL);
            leftAvatar = (ImageView) container.findViewById(R.id.ivChatL);
            leftCommunicationLayout = container
                    .findViewById(R.id.flChatCommunicationL);
            leftCommunicationText = (TextView) container
                    .findViewById(R.id.tvChatLCommunication);
            leftCommunicationIcon = (ImageView) container
                    .findViewById(R.id.ivChatLCommunication);
            rightContainer = (LinearLayout) container
                    .findViewById(R.id.llChatR);
            rightAvatar = (ImageView) container.findViewById(R.id.ivChatR);
            rightCommunicationLayout = container
                    .findViewById(R.id.flChatCommunicationR);
            rightRecordBg = container.findViewById(R.id.recordBgR);
            leftRecordBg = container.findViewById(R.id.recordBgL);
            rightCommunicationText = (TextView) container
                    .findViewById(R.id.tvChatRCommunication);
            leftVoiceAnimation = (ImageView) container
                    .findViewById(R.id.animation_view_left);
            rightVoiceAnimation = (ImageView) container
                    .findViewById(R.id.animation_view_right);
            rightImageMessage = (ImageView) container
                    .findViewById(R.id.ivChatRCommunication);

            rightImageMessage = (ImageView) container
                    .findViewById(R.id.ivChatRCommunication);
            sendProgress = (ProgressBar) container
                    .findViewById(R.id.sendMsg_progressBarR);
        }
    }

    /**
     * Only voice bubbles with a non-empty message are wired to this method, so both tags are set
     * whenever it runs.
     */
    @Override
    public void onClick(View v) {
        Chat chat = (Chat) v.getTag();
        ChatViewHolder viewHolder = (ChatViewHolder) v.getTag(R.id.view_holder);
        // A clip still playing is stopped first, its player released and its bubble reset to the
        // static voice icon, so the previous clip does not keep playing. Tapping the bubble whose
        // clip is playing ends there.
        if (playingAnimation != null && playingAnimation.isRunning()) {
            // Decided before the player is cleared. Tapping clip A while A plays stops A and
            // returns; tapping B while A plays stops A and then starts B. Once a clip has
            // finished, mediaPlayer is already null, so a tap only resets the old bubble and
            // starts the new one.
            boolean stopOnly = mediaPlayer != null && chat == playingChat;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playingAnimation.stop();
            if (!playingChat.getTalktype().equals("1")) {
                playingVoiceView
                        .setBackgroundResource(R.drawable.chatto_voice_playing);
            } else {
                playingVoiceView
                        .setBackgroundResource(R.drawable.chatfrom_group_voice_playing);
            }
            if (stopOnly) {
                return;
            }
        }
        // Own messages animate the right-side view and the other party's messages the left,
        // matching where getView placed the bubble.
        if (!chat.getTalktype().equals("1")
                && !CommonUtils.isEmpty(chat.getMessage())) {
            viewHolder.rightVoiceAnimation
                    .setBackgroundResource(R.anim.recorder_right);
            currentAnimation = (AnimationDrawable) viewHolder.rightVoiceAnimation
                    .getBackground();
            playingVoiceView = viewHolder.rightVoiceAnimation;
            playingChat = chat;
        } else {
            viewHolder.leftVoiceAnimation
                    .setBackgroundResource(R.anim.recorder_left);
            currentAnimation = (AnimationDrawable) viewHolder.leftVoiceAnimation
                    .getBackground();
            playingVoiceView = viewHolder.leftVoiceAnimation;
            playingChat = chat;
        }
        // A running animation means this bubble is playing, and the tap stops it; otherwise
        // playback starts.
        if (currentAnimation.isRunning()) {
            stopPlaying();
        } else {
            startPlaying(chat, viewHolder);
        }
    }

    /**
     * Public, so code outside the adapter can also end playback. It acts only while the last
     * tapped bubble's animation runs: it stops that animation, restores the static icon by the
     * playing chat's talktype, and stops and releases the player.
     */
    public void stopPlaying() {
        if (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.stop();
            if (!playingChat.getTalktype().equals("1")) {
                playingVoiceView
                        .setBackgroundResource(R.drawable.chatto_voice_playing);
            } else {
                playingVoiceView
                        .setBackgroundResource(R.drawable.chatfrom_group_voice_playing);
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                try {
                    mediaPlayer.release();
                    // Clearing the field tells onClick and the completion listener that no player
                    // is live.
                    mediaPlayer = null;
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Starts the bubble animation, then loads and plays the clip on the calling thread. prepare is
     * synchronous, so a remote address blocks until it is ready.
     */
    private void startPlaying(Chat chat, ChatViewHolder viewHolder) {
        if (!chat.getTalktype().equals("1")) {
            viewHolder.rightVoiceAnimation
                    .setBackgroundResource(R.anim.recorder_right);
            currentAnimation = (AnimationDrawable) viewHolder.rightVoiceAnimation
                    .getBackground();
        } else {
            viewHolder.leftVoiceAnimation
                    .setBackgroundResource(R.anim.recorder_left);
            currentAnimation = (AnimationDrawable) viewHolder.leftVoiceAnimation
                    .getBackground();
        }

        currentAnimation.start();

        // A fresh player is made for each clip and stored in the shared field.
        mediaPlayer = new MediaPlayer();
        try {
            // prefer the local recording, fall back to the message url
            if (!CommonUtils.isEmpty(chat.getYpPath()) && !chat.getYpPath().equals("fail")) {
                mediaPlayer.setDataSource(chat.getYpPath());
            } else {
                // With neither source set, prepare throws IllegalStateException, and the catch
                // below handles it.
                if (!CommonUtils.isEmpty(chat.getMessage())) {
                    mediaPlayer.setDataSource(chat.getMessage());
                }
            }

            mediaPlayer.prepare();
            mediaPlayer.start();

            // The listener resets the bubble and frees the player when the clip ends. It does not
            // stop the AnimationDrawable, so playingAnimation can still read as running on the
            // next tap.
            mediaPlayer
                    .setOnCompletionListener(new VoicePlaybackCompletionListener(this, chat, viewHolder));
        } catch (Exception e) {
            e.printStackTrace();
            // A source that cannot be played frees the player, resets the bubble and says so.
            mediaPlayer.release();
            mediaPlayer = null;
            // The animation started above is still running, so stopPlaying stops it and restores
            // the icon; its player branch is skipped because the field is already null.
            stopPlaying();
            CommonUtils.showToast(context, "语音播放失败");
        }
        // Recorded so the next voice click stops this clip first.
        playingAnimation = currentAnimation;
    }
}
