/*
 * Works out each item on demand from min and the index, so nothing is stored, however wide the
 * range.
 */
package com.cn.xm.yunluhealth.widget.wheel;

/**
 * The integers min..max inclusive, formatted with the format when one is given.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // An inclusive count: 1..12 gives 12 items, and min equal to max gives one.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        int value = minValue + index;
        // With the format "%02d", the value 5 shows as 05.
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
