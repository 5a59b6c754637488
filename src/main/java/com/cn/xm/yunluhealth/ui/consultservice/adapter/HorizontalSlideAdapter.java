/*
 * A list adapter whose rows are HorizontalScrollViews, each holding a full-width template and a
 * delete button beyond it. getView builds one SlideViewHolder per row view, stores it as the tag
 * and attaches a SlideTouchListener once; click listeners are rebound on every call so they refer
 * to the template now shown. openedScrollView is shared by the touch listener, the click listeners
 * and the delete callback, and marks the single row slid open, or null. Deleting goes from
 * DeleteClickListener.onClick through a token refresh to DeleteClickListener.onResult and
 * DoctorApi.deleteMb, and then to DeleteCallback, which removes the template and redraws.
 */
package com.cn.xm.yunluhealth.ui.consultservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.callback.ResultCallback;
import com.cn.xm.yunluhealth.entity.ChatModle;
import com.cn.xm.yunluhealth.entity.wrapper.EntityWrapper;
import com.cn.xm.yunluhealth.ui.consultservice.EditChatModleActivity;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DoctorApi;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * The doctor's reply templates for HorizontalSlideDeleteListView, a row each. A row slides left to
 * reveal its delete button, and opening one row closes the open one. Tapping a template returns
 * its text as "value" when the list was opened from the chat, and otherwise opens it in
 * EditChatModleActivity with "chatModle" and "position".
 */
public class HorizontalSlideAdapter extends BaseAdapter {
    /**
     * Used to return the picked text and finish, or to start the editor for a result.
     */
    private Activity activity;

    /**
     * Used for inflating rows, reading the screen width, checking the network and showing toasts.
     */
    private Context context;

    /**
     * The caller's own list, so a successful delete also removes the template from it.
     */
    private ArrayList<ChatModle> list;

    /**
     * Chooses what a tap on a template does: return its text, or open it for editing.
     */
    private boolean fromChat;

    /** Set when a touch closed an open row; the list view swallows the rest of that gesture. */
    public boolean justClosed;

    /**
     * The row currently slid open, or null when all rows are closed; at most one row is open at a
     * time.
     */
    public HorizontalScrollView openedScrollView;

    public HorizontalSlideAdapter(Activity activity, Context context, ArrayList<ChatModle> list, boolean fromChat) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        this.fromChat = fromChat;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SlideViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's layout params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_chat_modle, parent, false);
            viewHolder = new SlideViewHolder();
            // The inflated root itself must be the HorizontalScrollView, because bindViews casts
            // it.
            viewHolder.bindViews(convertView);
            // The template fills the row; the delete button lies beyond it until the row slides.
            viewHolder.content.getLayoutParams().width = context.getResources().getDisplayMetrics().widthPixels;
            // Attached only once, at creation, since the listener looks everything up from the
            // touched view and its tag.
            convertView.setOnTouchListener(new SlideTouchListener());
            // The tag is required: SlideTouchListener reads it on release to find the delete
            // button's width.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SlideViewHolder) convertView.getTag();
        }

        // A row shown again starts closed.
        if (viewHolder.scrollView == openedScrollView) {
            // A recycled view that was the open row now shows another template, so it no longer
            // counts as open.
            openedScrollView = null;
        }
        viewHolder.scrollView.scrollTo(0, 0);
        ChatModle modle = list.get(position);
        viewHolder.text.setText(modle.getMessage());
        // New listeners on each bind capture this row's template and position, so a recycled view
        // never acts on an old one.
        viewHolder.content.setOnClickListener(new ItemClickListener(modle, position));
        viewHolder.delete.setOnClickListener(new DeleteClickListener(modle));
        return convertView;
    }

    /**
     * Scrolls a row to its start (View.FOCUS_LEFT, closed) or its end (View.FOCUS_RIGHT, open).
     */
    public void slideTo(HorizontalScrollView scrollView, int direction) {
        // fullScroll with FOCUS_LEFT or FOCUS_RIGHT scrolls to the start or end of the row.
        scrollView.fullScroll(direction);
    }

    /**
     * Does nothing when no row is open; otherwise slides that row shut and clears the marker.
     */
    private void closeOpened() {
        if (openedScrollView != null) {
            slideTo(openedScrollView, View.FOCUS_LEFT);
            openedScrollView = null;
        }
    }

    /**
     * Holds one row's views; created once per inflated row and kept as that row's tag.
     */
    public static class SlideViewHolder {

        private HorizontalScrollView scrollView;

        private View content;

        private TextView text;

        private TextView delete;

        public void bindViews(View container) {
            // The row root is the scroll view, so scrolling it reveals or hides the delete button.
            scrollView = (HorizontalScrollView) container;
            content = container.findViewById(R.id.llContent);
            text = (TextView) container.findViewById(R.id.tvModle);
            delete = (TextView) container.findViewById(R.id.tvDelete);
        }
    }

    /** Opens a row let go past half its button, closes it otherwise. */
    private class SlideTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The listener is only set on row roots, which are HorizontalScrollViews.
            HorizontalScrollView scrollView = (HorizontalScrollView) v;
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Sliding a row while another is open closes that one instead.
                if (openedScrollView != null && openedScrollView != scrollView) {
                    closeOpened();
                    justClosed = true;
                    // Consuming the event keeps this row from scrolling while the other one
                    // closes.
                    return true;
                }
                // Returning false lets the scroll view follow the finger as usual.
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SlideViewHolder viewHolder = (SlideViewHolder) scrollView.getTag();
                // The threshold is half the button width, using integer division: for a 120 px
                // button, release at scrollX 70 opens the row and release at 50 closes it.
                if (scrollView.getScrollX() > viewHolder.delete.getWidth() / 2) {
                    slideTo(scrollView, View.FOCUS_RIGHT);
                    // Any other open row was already closed on touch down, so this becomes the
                    // only open row.
                    openedScrollView = scrollView;
                } else {
                    slideTo(scrollView, View.FOCUS_LEFT);
                    // The marker is cleared only when this was the open row, so another open row
                    // is not forgotten.
                    if (openedScrollView == scrollView) {
                        openedScrollView = null;
                    }
                }
                // Consuming the release stops the scroll view from running its own fling, so the
                // row rests fully open or fully closed.
                return true;
            }
            // Other actions are left to the scroll view.
            return false;
        }
    }

    /** A tap on an open list closes the open row; otherwise it picks or edits the template. */
    private class ItemClickListener implements View.OnClickListener {
        private ChatModle modle;

        private int position;

        ItemClickListener(ChatModle modle, int position) {
            this.modle = modle;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With a row open, the first tap only closes it and neither picks nor edits anything.
            if (openedScrollView != null) {
                closeOpened();
                return;
            }
            if (fromChat) {
                Intent data = new Intent();
                data.putExtra("value", modle.getMessage());
                // RESULT_OK with the "value" extra hands the template text back to the caller,
                // which is then closed.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, EditChatModleActivity.class);
                // putExtra accepts a ChatModle only because it is Serializable or Parcelable; the
                // position is sent with it.
                intent.putExtra("chatModle", modle);
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    /** Deletes the template on the server, then from the list. */
    private class DeleteClickListener implements View.OnClickListener, ResultCallback {
        private ChatModle modle;

        DeleteClickListener(ChatModle modle) {
            this.modle = modle;
        }

        @Override
        public void onClick(View v) {
            // With no network the tap does nothing, and no request is made.
            if (NetworkUtils.checkNetworkAvailable(context)) {
                // The refreshed token comes back to onResult on this same listener.
                LoginManager.refreshToken(context, this);
            }
        }

        @Override
        public void onResult(String token, String userId) {
            if (!token.equals("false")) {
                // A fresh DeleteCallback per request captures which template to remove when the
                // reply arrives.
                DoctorApi.deleteMb(new DeleteCallback(modle), token, userId, modle.getId());
            }
        }
    }

    private class DeleteCallback extends AjaxCallBack<String> {
        private ChatModle modle;

        DeleteCallback(ChatModle modle) {
            this.modle = modle;
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String errorMsg) {
            // On failure only the message is logged, and the template stays in the list.
            super.onFailure(t, errorNo, errorMsg);
            LogUtils.logError(errorMsg);
        }

        @Override
        public void onSuccess(String data) {
            super.onSuccess(data);
            // The reply is parsed as an EntityWrapper, and status "1" is treated as a successful
            // delete.
            EntityWrapper result = new Gson().fromJson(data, EntityWrapper.class);
            if (result.getStatus().equals("1")) {
                // List.remove(Object) removes the first element equal to this template.
                list.remove(modle);
                // The deleted row was the open one, so the open-row marker is cleared before the
                // list redraws.
                closeOpened();
                notifyDataSetChanged();
            } else {
                // Any other status leaves the list unchanged and shows the server's message.
                CommonUtils.showToast(context, result.getMsg());
            }
        }
    }
}
