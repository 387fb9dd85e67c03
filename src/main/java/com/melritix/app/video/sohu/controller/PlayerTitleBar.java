/*
 * Provides the video player's title bar, inflated from a layout. Its back button finishes the
 * hosting activity, and its text view shows whatever is passed to setTitle.
 */
package com.melritix.app.video.sohu.controller;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.video.R;

public class PlayerTitleBar extends RelativeLayout {

    private ImageView backButton;
    private TextView titleText;

    public PlayerTitleBar(Context context) {
        super(context);
        initView();
    }

    public PlayerTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PlayerTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_videoplayer_title, this);
        backButton = (ImageView) findViewById(R.id.video_palyer_title_back);
        // The cast expects the view's context to be the Activity itself. Any other context, such
        // as a ContextThemeWrapper, throws ClassCastException on click.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) getContext()).finish();
            }
        });
        titleText = (TextView) findViewById(R.id.video_palyer_title_text);
    }

    public void setTitle(String title) {
        titleText.setText(title);
        // Visibility is forced on at every call, so any visibility the layout gives the text is
        // overridden once a title is set.
        titleText.setVisibility(View.VISIBLE);
    }


}
