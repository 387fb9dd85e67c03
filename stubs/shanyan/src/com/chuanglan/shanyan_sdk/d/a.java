// Stand-in for the Shanyan one-tap login SDK (the vendor SDK can't be had): the auth page's look, built and then unused.
package com.chuanglan.shanyan_sdk.d;

import android.view.View;

import com.chuanglan.shanyan_sdk.c.e;

/**
 * The auth page configuration. The stand-in shows no auth page, so the builder only accepts the
 * settings the app passes.
 */
public class a {

    private a() {
    }

    public static class a_2 {
        public a_2 a(boolean value) {
            return this;
        }

        public a_2 a(int value) {
            return this;
        }

        public a_2 a(String value) {
            return this;
        }

        public a_2 a(String name, String url) {
            return this;
        }

        public a_2 a(int color, int linkColor) {
            return this;
        }

        public a_2 a(View view, boolean onTitleBar, boolean finishOnClick, e listener) {
            return this;
        }

        public a_2 b(int value) {
            return this;
        }

        public a_2 b(String value) {
            return this;
        }

        public a_2 b(boolean value) {
            return this;
        }

        public a_2 c(int value) {
            return this;
        }

        public a_2 c(String value) {
            return this;
        }

        public a_2 c(boolean value) {
            return this;
        }

        public a_2 d(int value) {
            return this;
        }

        public a_2 d(String value) {
            return this;
        }

        public a_2 e(int value) {
            return this;
        }

        public a_2 e(String value) {
            return this;
        }

        public a_2 f(int value) {
            return this;
        }

        public a_2 g(int value) {
            return this;
        }

        public a_2 h(int value) {
            return this;
        }

        public a_2 i(int value) {
            return this;
        }

        public a_2 j(int value) {
            return this;
        }

        public a_2 k(int value) {
            return this;
        }

        public a_2 l(int value) {
            return this;
        }

        public a_2 m(int value) {
            return this;
        }

        public a_2 n(int value) {
            return this;
        }

        public a_2 o(int value) {
            return this;
        }

        public a_2 p(int value) {
            return this;
        }

        public a a() {
            return new a();
        }
    }
}
