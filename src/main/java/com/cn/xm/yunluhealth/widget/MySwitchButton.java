/*
 * On/off toggle drawn as a thumb image inside a track background; a click flips checked and slides
 * the thumb with a TranslateAnimation. setChecked animates over 300 ms and posts the listener call
 * on a Handler after that delay. setCheckedImmediate slides with zero duration and notifies
 * nobody. When the view has no size yet, the slide waits on a pre-draw listener until layout.
 */
package com.cn.xm.yunluhealth.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.xm.yunluhealthd.R;

public class MySwitchButton extends LinearLayout implements View.OnClickListener {
    private Context context;
    public ImageView thumb;
    private boolean checked = false;
    OnSwitchChangedListener switchListener;
    /**
     * Shared between the slide methods and setChecked. Each slide resets it to 300 or 0 before
     * setChecked reads it as the listener delay, so the call order matters.
     */
    long animDuration = 300;
    boolean busy = false;
    int slideDistance = 0;
    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        checked = false;
        setBackgroundResource(R.drawable.icon_set_swithoff);
        thumb = new ImageView(context);
        thumb.setBackgroundResource(R.drawable.icon_set_swithcircle);
        LayoutParams tparams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(thumb, tparams);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (checked)
            setChecked(false);
        else
            setChecked(true);
    }

    /**
     * True when newState equals checked, so repeated calls with the same state do nothing.
     */
    private boolean isSameState(boolean newState) {
        boolean theSame = true;
        if (checked) {
            if (!newState) {
                theSame = false;
            }
        } else {
            if (newState)
                theSame = false;
        }
        return theSame;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
     * such as the UI thread. The listener call is scheduled only if a listener was set before this
     * call.
     */
    public void setChecked(boolean newState) {
        if (isSameState(newState))
            return;
        checked = newState;
        if (checked) {
            slideThumb(thumb, true);
            if (switchListener != null)
                new Handler().postDelayed(new SwitchOnRunnable(this), animDuration);
        } else {
            slideThumbOff(thumb, true);
            if (switchListener != null)
                new Handler().postDelayed(new SwitchOffRunnable(this), animDuration);
        }
    }

    /**
     * Registers a SwitchPreDrawListener carrying the chooser on the view tree observer. Any
     * exception is printed and otherwise ignored, and then no deferred slide is queued.
     */
    private void whenLaidOut(OnLayoutSizeListener chooser) {
    	try{
		    ViewTreeObserver vto = getViewTreeObserver();
		    vto.addOnPreDrawListener(new SwitchPreDrawListener(this, chooser));
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    private void slideThumb(final View thumb, boolean animated) {
        int trackWidth = getWidth();
        int thumbWidth = this.thumb.getWidth();
        // Distance the thumb travels across the track, e.g. a 100-pixel track with a 40-pixel
        // thumb gives 60.
        slideDistance = trackWidth - thumbWidth;
        if (!animated)
            animDuration = 0;
        else
            animDuration = 300;

        // Before layout both widths are 0, so the slide waits for the pre-draw callback; it also
        // waits when the travel is under 6 pixels.
        if (trackWidth != 0 && thumbWidth != 0 && slideDistance >= 6) {
            TranslateAnimation anim = new TranslateAnimation(0, slideDistance, 0, 0);
            anim.setDuration(animDuration);
            // Keeps the thumb at its end offset after the animation, since the animation moves
            // only the drawing, not the view.
            anim.setFillAfter(true);
            anim.setAnimationListener(new SwitchOnAnimListener(this));
            thumb.startAnimation(anim);
        } else {
            whenLaidOut(new SwitchOnSizeListener(this, thumb));
        }
    }

    private void slideThumbOff(final View thumb, boolean animated) {
        int trackWidth = getWidth();
        int thumbWidth = this.thumb.getWidth();
        // The off slide starts 5 pixels further right, e.g. 65 for the same 100 and 40 sizes, and
        // animates back to 0.
        slideDistance = trackWidth - thumbWidth + 5;
        if (!animated)
            animDuration = 0;
        else
            animDuration = 300;

        if (trackWidth != 0 && thumbWidth != 0&& slideDistance >= 6) {
            TranslateAnimation anim = new TranslateAnimation(slideDistance, 0, 0, 0);
            anim.setDuration(animDuration);
            anim.setFillAfter(true);
            anim.setAnimationListener(new SwitchOffAnimListener(this));
            thumb.startAnimation(anim);
        } else {
            whenLaidOut(new SwitchOffSizeListener(this, thumb));
        }
    }

    /**
     * Same state change with zero-length animation and no listener notification.
     */
    public void setCheckedImmediate(boolean newState) {
        if (isSameState(newState))
            return;
        checked = newState;
        if (checked) {
            slideThumb(thumb, false);
        } else {
            slideThumbOff(thumb, false);
        }
    }

    public void setSwitchListener(OnSwitchChangedListener switchListener) {
        this.switchListener = switchListener;
    }

    public static interface OnSwitchChangedListener {
        public void onCheckedChanged(boolean isChecked);
    }

    /**
     * Callback for a deferred slide, given the view's size once it is known.
     */
    interface OnLayoutSizeListener {
        void onSizeReady(int width, int height);
    }
}
