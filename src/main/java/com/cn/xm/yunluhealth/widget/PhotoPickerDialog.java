/*
 * Dialog with take-photo, pick-from-album and cancel rows, all forwarding clicks to the one
 * listener given by the caller. The dialog never dismisses itself, so that listener must tell the
 * rows apart by view id and close the dialog when it should go.
 */
package com.cn.xm.yunluhealth.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.xm.yunluhealthd.R;

public class PhotoPickerDialog extends Dialog {

    private Context context;
    private LinearLayout takePhotoLayout;
    private LinearLayout albumLayout;
    private TextView cancelView;
    private View.OnClickListener clickListener;

    public PhotoPickerDialog(Context context, int theme, View.OnClickListener clickListener) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upload_photo, null);
        // Content must be set before findViewById, which searches the dialog window's content.
        super.setContentView(contentView);

        takePhotoLayout = (LinearLayout) findViewById(R.id.llTakePhoto);
        albumLayout = (LinearLayout) findViewById(R.id.llFromAlbum);
        cancelView = (TextView) findViewById(R.id.tvCancel);

        takePhotoLayout.setOnClickListener(clickListener);
        albumLayout.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }
}
