/*
 * Receives the wheel together with the old and new item indices on each change.
 */
package com.cn.xm.yunluhealth.widget.wheel;

/**
 * Told whenever a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
