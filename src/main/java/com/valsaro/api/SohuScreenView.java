/*
 * Creates a ValsaRoView as soon as the container is constructed, registers a
 * SohuScreenSurfaceCallback on its surface holder and installs it as the only child. Through the
 * PlayerManager.VideoViewListener interface, setVideoView can later swap in another video view.
 * Size changes and background settings go to whichever view is current.
 */
package com.valsaro.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.widget.ValsaRoView;
import com.valsaro.player.widget.VideoView;

/**
 * Container view that hosts the video view a SohuPlayer renders into.
 */
public final class SohuScreenView extends RelativeLayout implements PlayerManager.VideoViewListener {

    private VideoView videoView = null;

    public SohuScreenView(Context context) {
        super(context);
        init();
    }

    public SohuScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SohuScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ValsaRoView valsaRoView = new ValsaRoView(getContext());
        valsaRoView.getHolder().addCallback(new SohuScreenSurfaceCallback(this, valsaRoView));
        setVideoView(valsaRoView);
    }

    /**
     * @see com.valsaro.player.playermanager.PlayerManager.VideoViewListener#setVideoView(com.valsaro.player.widget.VideoView)
     */
    @Override
    public void setVideoView(VideoView videoView) {
        // Clearing first keeps at most one child. Passing null leaves the container empty and
        // makes the background setters below do nothing.
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        if (videoView != null) {
            addView(videoView, params);
            // Before the first layout, getWidth and getHeight can be 0; onSizeChanged passes on
            // the real size once it is known.
            videoView.setLayoutSize(getWidth(), getHeight());
        }
        this.videoView = videoView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // hand the new size to the video view when one is attached
        if (videoView != null) {
            videoView.setLayoutSize(w, h);
        } else {
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setValsaRoBackgroundColor(int color) {
        // Background calls made while no video view is attached are dropped, not remembered.
        if (null != videoView) {
            videoView.setBackgroundColor(color);
        }
    }

    public void setValsaRoBackgroundDrawable(Drawable background) {
        if (null != videoView) {
            videoView.setBackgroundDrawable(background);
        }
    }

    public void setValsaRoBackgroundResource(int resid) {
        if (null != videoView) {
            videoView.setBackgroundResource(resid);
        }
    }
}
