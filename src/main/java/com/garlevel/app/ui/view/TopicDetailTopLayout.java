package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;

public class TopicDetailTopLayout extends LinearLayout {

    private Context context;


    public TopicDetailTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection runs only after inflation has finished, so the child views exist when they are
        // bound.
        ViewUtils.inject(this);
    }
}
