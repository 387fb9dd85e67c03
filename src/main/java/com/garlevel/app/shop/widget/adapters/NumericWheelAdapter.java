package com.garlevel.app.shop.widget.adapters;

import android.content.Context;

/**
 * Items are the consecutive integers from minValue to maxValue, both ends included.
 */
public class NumericWheelAdapter
        extends AbstractWheelAdapter {
    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;

    /**
     * Constructor
     *
     * @param context the current context
     */
    public NumericWheelAdapter(Context context) {
        // The default range is 0 to 9, which gives ten items.
        this(context, 0, 9);
    }

    /**
     * Constructor
     *
     * @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     *
     * @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format   the format string
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);

        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItem(int index) {
        // An index outside the range returns null instead of a value.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // With a format such as "%02d", the value 5 shows as "05". Without a format, it shows
            // as plain "5".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends are counted, so 1 to 12 gives 12 items. If maxValue is below minValue, the
        // count is zero or negative and getItem always returns null.
        return maxValue - minValue + 1;
    }

}
