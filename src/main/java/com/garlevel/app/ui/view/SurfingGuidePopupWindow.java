/*
 * A focusable popup that shows the surfing guide layout. It closes on the close button or on a
 * touch outside it.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SurfingGuidePopupWindow extends PopupWindow {

    public SurfingGuidePopupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pw_surfing_guide, null);
        // Injection wires the iv_close click to onXClick.
        ViewUtils.inject(this, view);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable, here fully transparent, lets the outside-touch dismissal set
        // above take effect.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @OnClick({R.id.iv_close})
    public void onXClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }
}
