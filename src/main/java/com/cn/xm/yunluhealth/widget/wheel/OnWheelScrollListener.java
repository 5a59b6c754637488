/*
 * onScrollStart comes with the first drag move, and onScrollStop once the settle animation ends.
 */
package com.cn.xm.yunluhealth.widget.wheel;

/**
 * Told when the user starts dragging a wheel and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollStart(WheelView wheel);

    void onScrollStop(WheelView wheel);
}
