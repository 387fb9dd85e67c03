package com.melritix.toolkit.view.datetimepicker;

import java.util.Date;

/**
 * The answer of a DateTimePicker: the picked date and time, or a cancel.
 */
public interface DateTimeListener {

    void onDateTimeSet(Date date);

    void onDateTimeCancel();
}
