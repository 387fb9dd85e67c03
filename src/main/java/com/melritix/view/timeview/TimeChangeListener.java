package com.melritix.view.timeview;

/**
 * Told by CirclePicker when its times change; s and e are the start and end values on its cycle.
 */
public interface TimeChangeListener {

    /** The start handle was moved. */
    void onStartTimeChanged(float s, float e);

    /** The end handle was moved. */
    void onEndTimeChanged(float s, float e);

    /** The whole range was moved. */
    void onTimesChanged(float s, float e);

    /** The times were set (initially, or when a drag ends). */
    void onTimesSet(float s, float e);
}
