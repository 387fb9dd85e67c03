/*
 * Holds process-wide look and transition settings for ReportActivity in package-private static
 * fields. Only Builder.build writes them; ReportActivity reads them in onCreate and finish. A
 * Builder starts from default status bar and title colours, collects optional values through
 * chained setters, and build copies them all at once.
 */
package cn.com.norrerix.report;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

public final class ReportConfig {

    /**
     * Until build runs, the drawables are null and the ints 0, which ReportActivity treats as
     * unset for nav height, icons, background and transitions.
     */
    static int stateBarColor;

    static Drawable navBackground;
    static int navHeight;
    static Drawable navCloseIcon;
    static Drawable navBackIcon;
    static int navTitleColor;

    static int enterAnim;
    static int exitAnim;


    @Keep
    public static class Builder {
        private int mStateBarColor;
        private Drawable mNavBackground;
        private int mNavHeight;
        private Drawable mNavCloseIconDrawable;
        private Drawable mNavBackIconDrawable;
        private int mNavTitleColor;

        private int enterAnim;
        private int exitAnim;

        public Builder() {
            // The default status bar colour is black at alpha 0x60 (96 of 255, about 38% opaque),
            // and the default title colour is mid grey.
            mStateBarColor = Color.parseColor("#60000000");
            mNavTitleColor = Color.parseColor("#666666");
        }

        public Builder setStateBarColor(@ColorInt int stateBarColor) {
            mStateBarColor = stateBarColor;
            return this;
        }

        public Builder setNavBackground(Drawable navBackground) {
            mNavBackground = navBackground;
            return this;
        }

        /**
         * This shares mNavBackground with setNavBackground, so whichever of the two is called last
         * wins.
         */
        public Builder setNavBackgroundColor(@ColorInt int color) {
            mNavBackground = new ColorDrawable(color);
            return this;
        }

        public Builder setNavHeight(int navHeight) {
            mNavHeight = navHeight;
            return this;
        }

        public Builder setNavCloseIconDrawable(Drawable navCloseIconDrawable) {
            mNavCloseIconDrawable = navCloseIconDrawable;
            return this;
        }

        public Builder setNavBackIconDrawable(Drawable navBackIconDrawable) {
            mNavBackIconDrawable = navBackIconDrawable;
            return this;
        }

        public Builder setNavTitleColor(@ColorInt int navTitleColor) {
            mNavTitleColor = navTitleColor;
            return this;
        }


        public Builder withTransition(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }


        /**
         * Copies every value, nulls and zeros included, so a fresh Builder's build replaces the
         * whole previous config; an open ReportActivity keeps the bar look it read in onCreate but
         * uses the new transitions when it finishes.
         */
        public void build() {
            ReportConfig.enterAnim = enterAnim;
            ReportConfig.exitAnim = exitAnim;

            ReportConfig.navHeight = mNavHeight;
            ReportConfig.stateBarColor = mStateBarColor;
            ReportConfig.navTitleColor = mNavTitleColor;
            ReportConfig.navBackground = mNavBackground;
            ReportConfig.navBackIcon = mNavBackIconDrawable;
            ReportConfig.navCloseIcon = mNavCloseIconDrawable;
        }

    }


}
