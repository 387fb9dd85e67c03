package com.talbetix.imchat.chatview;

import android.view.View;
import android.view.animation.Animation;

// Written from its callers (the chat kit's own class, missing from the tree).
/** Plays one animation on a view and leaves the view with the given visibility. */
public class MAnimController {

    private final Animation animation;

    public MAnimController(Animation animation) {
        this.animation = animation;
    }

    public void play(View view, int visibility) {
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
