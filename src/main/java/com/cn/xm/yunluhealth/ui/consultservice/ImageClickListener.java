/*
 * Opens AlbumCircleActivity showing every image message in chats, starting at the one that was
 * tapped.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Intent;
import android.view.View;

import com.cn.xm.yunluhealth.widget.album.AlbumCircleActivity;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

  final ChatActivity activity;

  ImageClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The row's index in chats is read from the view tag stored under R.id.position.
    int position = ((Integer) view.getTag(R.id.position)).intValue();
    Intent intent = new Intent(this.activity.context, AlbumCircleActivity.class);
    ArrayList images = new ArrayList();

    int i;
    // Collect all image messages (type "2") for the album view
    for (i = 0; i < this.activity.chats.size(); ++i) {
      if (this.activity.chats.get(i).getMtype().equals("2")) {
        images.add(this.activity.chats.get(i).getMessage());
      }
    }

    // The start index is the last image whose text equals the tapped chat's message. For example,
    // with images at chats 1 and 4, tapping row 4 gives position 1. With no match, no "position"
    // extra is set.
    for (i = 0; i < images.size(); ++i) {
      if (this.activity.chats.get(position).getMessage().equals(images.get(i))) {
        intent.putExtra("position", i);
      }
    }

    intent.putExtra("datas", images);
    this.activity.context.startActivity(intent);
  }
}
