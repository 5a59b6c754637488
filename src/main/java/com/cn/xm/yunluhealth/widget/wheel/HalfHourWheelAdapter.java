/*
 * Maps a wheel index to a minute value by stepping 30 from min, and formats it with String.format
 * when a format is given.
 */
package com.cn.xm.yunluhealth.widget.wheel;

/**
 * Minutes in steps of 30 from min up to max: (0, 59) gives "00" and "30".
 */
public class HalfHourWheelAdapter implements WheelAdapter {
    private static final int STEP = 30;
    private final int minValue;
    private final int maxValue;
    private final String format;

    public HalfHourWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Integer division drops a partial step: (0, 45) gives 45 / 30 + 1 = 2 items, 0 and 30.
        return (maxValue - minValue) / STEP + 1;
    }

    @Override
    public String getItem(int index) {
        int value = minValue + index * STEP;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
