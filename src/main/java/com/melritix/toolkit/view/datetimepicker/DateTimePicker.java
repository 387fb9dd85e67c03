/*
 * Shows a DialogFragment holding a SlideDateTimeView set to the initial date; OK hands the
 * listener the date read from the pickers, and Cancel calls onDateTimeCancel. The Builder collects
 * the fragment manager, listener and initial date, and build copies them into the picker.
 */
package com.melritix.toolkit.view.datetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Date;

/**
 * A dialog to pick a date and a time (a SlideDateTimeView), answering its DateTimeListener.
 * Built with DateTimePicker.Builder.
 */
public class DateTimePicker {

    private final FragmentManager fragmentManager;
    private final DateTimeListener listener;
    private final Date initialDate;

    private DateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        // A missing initial date becomes the current time when build runs, not when the dialog
        // opens.
        initialDate = builder.initialDate == null ? new Date() : builder.initialDate;
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        // The fragment reaches its picker through this field, which onCreateDialog reads.
        fragment.picker = this;
        fragment.show(fragmentManager, "DateTimePicker");
    }

    public static class PickerFragment extends DialogFragment {
        DateTimePicker picker;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A new view is built each time the dialog is created, so it starts at the initial
            // date.
            final SlideDateTimeView view = new SlideDateTimeView(getActivity());
            view.setDateTime(picker.initialDate.getTime());
            // A dialog closed any other way, such as by the back key, calls neither listener
            // method.
            return new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            picker.listener.onDateTimeSet(new Date(view.getDateTime())))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                            picker.listener.onDateTimeCancel())
                    .create();
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private DateTimeListener listener;
        private Date initialDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(DateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        /** The time picker is always 24 h. */
        public Builder setIs24HourTime(boolean is24HourTime) {
            return this;
        }

        /** The platform dialog theme is used. */
        public Builder setTheme(int theme) {
            return this;
        }

        public DateTimePicker build() {
            return new DateTimePicker(this);
        }
    }
}
