package com.melritix.app.health.base.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A one-time guide over the whole screen: a dim layer with a prompt image placed just below the
 * anchor view (offset by the given rect's left and top). A tap anywhere removes it.
 */
public class MaskLayerView extends FrameLayout {

    public MaskLayerView(Activity activity) {
        super(activity);
    }

    public static MaskLayerView show(Activity activity, View anchor, int imageResId, Rect offset) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final MaskLayerView mask = new MaskLayerView(activity);
        mask.setBackgroundColor(0x99000000);

        int[] anchorAt = new int[2];
        int[] decorAt = new int[2];
        anchor.getLocationOnScreen(anchorAt);
        decor.getLocationOnScreen(decorAt);
        ImageView prompt = new ImageView(activity);
        prompt.setImageResource(imageResId);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = anchorAt[0] - decorAt[0] + offset.left;
        params.topMargin = anchorAt[1] - decorAt[1] + anchor.getHeight() + offset.top;
        mask.addView(prompt, params);

        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(mask);
            }
        });
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mask;
    }
}
