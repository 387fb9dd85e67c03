package com.garlevel.app.ui.view;

import android.content.Context;
import android.view.View;

import com.garlevel.app.auth.login.ImageCodePopup;

/**
 * The older screens' image-code popup: the image code popup of the login screen, which closes
 * when a code is submitted and hands it to the screen.
 */
public class VerifyCodePopup extends ImageCodePopup {

    public interface OnCodeEnteredListener {
        void onCodeEntered(String code);
    }

    public VerifyCodePopup(Context context, OnCodeEnteredListener listener) {
        this(context, new Relay(listener));
    }

    private VerifyCodePopup(Context context, Relay relay) {
        super(context, relay);
        relay.popup = this;
    }

    public void show(View anchor) {
        if (!isShowing()) {
            toggle(anchor);
        }
    }

    /**
     * A new image and an empty field, after the server refused the code typed.
     */
    public void clear() {
        reset();
    }

    private static class Relay implements OnSubmitListener {
        private final OnCodeEnteredListener listener;
        private VerifyCodePopup popup;

        Relay(OnCodeEnteredListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSubmit(String imageCode) {
            popup.dismiss();
            listener.onCodeEntered(imageCode);
        }
    }
}
