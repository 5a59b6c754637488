/*
 * Draws a bitmap as a filled circle in its bounds, painting through an anti-aliased BitmapShader.
 * Whenever the bounds change, the shader matrix is rescaled so the bitmap covers the bounds and
 * the radius is recomputed; draw then just reads the stored paint and radius.
 */
package com.cn.xm.yunluhealth.widget.circle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆形图片drawable
 * 
 */
public class CircleDrawable extends Drawable {
	protected final int borderWidth;
	protected float radius;
	protected Bitmap bitmap;
	protected final BitmapShader shader;
	protected final Paint paint;

	public CircleDrawable(Bitmap bitmap, int borderWidth) {
		this.borderWidth = borderWidth;
		this.bitmap = bitmap;
		// CLAMP repeats the bitmap's edge pixels wherever the scaled image does not reach, instead
		// of tiling it.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Both updates must run here because draw only reuses the stored matrix and radius; until
		// bounds are first set the radius stays 0 and nothing shows.
		updateShaderMatrix();
		updateRadius();
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		canvas.drawCircle(bounds.width() / 2f, bounds.height() / 2f, radius, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	/** 更新shader */
	public void updateShaderMatrix() {
		Rect bounds = getBounds();
		if(bounds != null) {
			Matrix scaleMatrix = new Matrix();
			float horizontalScale = (float) bounds.width() / bitmap.getWidth();
			float verticalScale = (float) bounds.height() / bitmap.getHeight();
			// Taking the larger ratio makes the bitmap cover the whole bounds: a 100x50 bitmap in
			// 200x200 bounds gives ratios 2 and 4, so scale 4 yields 400x200, anchored at the
			// top-left since no translation is applied.
			float scale = horizontalScale > verticalScale ? horizontalScale : verticalScale;
			scaleMatrix.postScale(scale, scale);
			shader.setLocalMatrix(scaleMatrix);
		}
	}

	/** 更新半径 */
	public void updateRadius() {
		Rect bounds = getBounds();
		// Half the shorter side minus the border: 200x120 bounds with border 4 give 60 - 4 = 56.
		radius = bounds.width() < bounds.height() ?  
				bounds.width() / 2f - borderWidth :
					bounds.height() / 2f - borderWidth;
	}
}
