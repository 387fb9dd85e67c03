/*
 * Cancel state: scrolling down returns the toast to whatever state it was in before cancelling.
 */
package com.talbetix.imchat.chataudiotoast;

public class CancelState extends AbstractState {
    public CancelState() {
        mState = STATE_CANCEL;
    }

    @Override
    public void scrollDown(ChatRecordAudioToast toast) {
        super.scrollDown(toast);
        toast.resetState();
    }



}
