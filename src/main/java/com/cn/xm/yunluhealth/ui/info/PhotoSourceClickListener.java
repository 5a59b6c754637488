/*
 * Routes a click in the photo source dialog. The dialog is closed first. The llTakePhoto view then
 * starts the camera, the llFromAlbum view starts picking from the gallery, and any other id only
 * closes the dialog.
 */
package com.cn.xm.yunluhealth.ui.info;

import android.view.View;

import com.cn.xm.yunluhealthd.R;

class PhotoSourceClickListener implements View.OnClickListener {
    final InfoEditActivity activity;
    PhotoSourceClickListener(InfoEditActivity a) { activity = a; }
    @Override
    public void onClick(View v) {
        activity.photoDialog.dismiss();
        switch (v.getId()) {
            case R.id.llTakePhoto:
                activity.takePhotoWithCamera();
                activity.photoDialog.dismiss();
                break;
            case R.id.llFromAlbum:
                activity.pickImageFromGallery();
                activity.photoDialog.dismiss();
                break;
        }
    }
}
