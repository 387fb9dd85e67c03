/*
 * Holds the look of the report screen in package-static fields: transition animations, navigation
 * bar height, background, icons, title color and status bar color. ReportActivity reads them in
 * onCreate and finish. Builder collects values in its own fields and build copies all of them at
 * once. Settings therefore take effect only after build, and each build replaces every earlier
 * value, with zero or null for anything not set.
 */
package com.velroro.report;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

public final class ReportConfig {

    /**
     * When both are zero, finish keeps the system's default transition.
     */
    static int enterAnim;
    static int exitAnim;

    /**
     * Zero keeps the layout's own heights; any other value is applied as a raw pixel height.
     */
    static int navHeight;

    static int stateBarColor;
    static int navTitleColor;
    /**
     * Null keeps the layout's background; setNavBackgroundColor stores a ColorDrawable here.
     */
    static Drawable navBackground;

    /**
     * Null keeps the layout's own icon.
     */
    static Drawable navBackIcon;
    static Drawable navCloseIcon;

    @Keep
    public static class Builder {

        private int enterAnim;
        private int exitAnim;
        private int mNavHeight;
        private int mStateBarColor;
        private int mNavTitleColor;
        private Drawable mNavBackground;
        private Drawable mNavBackIconDrawable;
        private Drawable mNavCloseIconDrawable;

        public Builder() {
            mStateBarColor = Color.parseColor("");
            mNavTitleColor = Color.parseColor("");
        }

        /**
         * Static fields last for the life of the process, so one build serves every later
         * ReportActivity until the next build.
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

        public Builder setNavBackIconDrawable(Drawable navBackIconDrawable) {
            this.mNavBackIconDrawable = navBackIconDrawable;
            return this;
        }

        public Builder setNavBackground(Drawable navBackground) {
            this.mNavBackground = navBackground;
            return this;
        }

        public Builder setNavBackgroundColor(@ColorInt int navBackgroundColor) {
            this.mNavBackground = new ColorDrawable(navBackgroundColor);
            return this;
        }

        public Builder setNavCloseIconDrawable(Drawable navCloseIconDrawable) {
            this.mNavCloseIconDrawable = navCloseIconDrawable;
            return this;
        }

        public Builder setNavHeight(int navHeight) {
            this.mNavHeight = navHeight;
            return this;
        }

        public Builder setNavTitleColor(@ColorInt int navTitleColor) {
            this.mNavTitleColor = navTitleColor;
            return this;
        }

        public Builder setStateBarColor(@ColorInt int stateBarColor) {
            this.mStateBarColor = stateBarColor;
            return this;
        }

        public Builder withTransition(int enterAnim, int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
            return this;
        }

    }
}
