/*
 * A numeric field whose length limit is read from the layout's maxLength attribute, defaulting to
 * 6. A length filter stops the text from exceeding that limit. A TextWatcher calls the listener
 * whenever an edit leaves the text exactly at that length.
 */
package com.melritix.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a fixed-length numeric code (6 digits unless the layout sets maxLength). The
 * listener hears the code each time the field becomes full.
 */
public class PinEntryEditText extends AppCompatEditText {
    private static final int DEFAULT_LENGTH = 6;

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    private OnPinEnteredListener onPinEnteredListener;
    private int pinLength;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view built in code has no attrs and gets 6; from a layout the android maxLength value
        // is used, or 6 when it is absent.
        pinLength = attrs == null ? DEFAULT_LENGTH
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", DEFAULT_LENGTH);
        // setFilters replaces any existing filters, so the text can never exceed pinLength and a
        // length equal to it means the field is full.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit that leaves the field full, so changing a digit in a full
                // field fires again; shorter text and a null listener do nothing.
                if (onPinEnteredListener != null && s.length() == pinLength) {
                    // The live Editable is passed, so later edits show through it; copy it with
                    // toString to keep the value.
                    onPinEnteredListener.onPinEntered(s);
                }
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        this.onPinEnteredListener = listener;
    }
}
