/*
 * Universal Image Loader displayer that wraps each loaded bitmap in a CircleDrawable, so the
 * target shows it clipped to a circle inset by an optional border width.
 */
package com.cn.xm.yunluhealth.widget.circle;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 圆形图片
 * 
 */
public class CircleDisplayer implements BitmapDisplayer {
	protected final int borderWidth;

	public CircleDisplayer() {
		// A border of zero lets the circle touch the shorter side of the bounds.
		this(0);
	}

	public CircleDisplayer(int borderWidth) {
		this.borderWidth = borderWidth;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		// Only ImageView targets are accepted; any other ImageAware throws before a drawable is
		// set.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException(
					"ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth));
	}
}
