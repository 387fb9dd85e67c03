// Stand-in for Android-PickerView's options picker builder (the library is not on Maven Central).
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the picker's title, colours and first selection, then builds the picker. */
public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener listener;
    String title = "";
    int titleColor = 0xff333333;
    int submitColor = 0xff333333;
    int cancelColor = 0xff333333;
    final int[] selected = new int[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, title, new int[]{titleColor, submitColor, cancelColor}, selected);
    }
}
