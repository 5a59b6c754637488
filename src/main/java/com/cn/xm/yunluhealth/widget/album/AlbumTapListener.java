/*
 * Closes the album viewer on a single tap on a photo by forwarding it to the owning activity's
 * back handling, as if Back were pressed.
 */
package com.cn.xm.yunluhealth.widget.album;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class AlbumTapListener implements PhotoViewAttacher.OnViewTapListener {

	final AlbumCircleActivity activity;

	AlbumTapListener(AlbumCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		activity.onBackPressed();
	}

}
