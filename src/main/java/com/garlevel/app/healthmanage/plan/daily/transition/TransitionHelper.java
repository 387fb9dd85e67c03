/*
 * Static factories for the window transitions. Content gets a 300 ms fade; shared elements get a
 * set of bounds, transform and image-transform changes that run together with deceleration over
 * the system's medium animation time.
 */
package com.garlevel.app.healthmanage.plan.daily.transition;

import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.animation.DecelerateInterpolator;

/**
 * The transitions of a plan task's page: the window fades; the shared picture, title and score move
 * and resize into place.
 */
public class TransitionHelper {

    public static Transition createTransition() {
        Fade fade = new Fade();
        // The status-bar and navigation-bar backgrounds are excluded so the system bars do not
        // fade with the window content.
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.setDuration(300);
        return fade;
    }

    public static Transition createSharedTransition(Context context) {
        TransitionSet set = new TransitionSet();
        // ORDERING_TOGETHER starts the three changes at the same time instead of one after
        // another.
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.addTransition(new ChangeBounds());
        set.addTransition(new ChangeTransform());
        set.addTransition(new ChangeImageTransform());
        set.setInterpolator(new DecelerateInterpolator());
        // The duration is read from the platform's medium animation time, so it follows the
        // device's resources rather than a fixed number.
        set.setDuration(context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        return set;
    }
}
