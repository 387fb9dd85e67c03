/*
 * Normal state: scrolling up moves the toast to cancel. Scrolling down requests normal again,
 * which transfer ignores because the code already matches.
 */
package com.talbetix.imchat.chataudiotoast;

public class NormalState extends AbstractState {
    public NormalState() {
        mState = STATE_NORMAL;
    }

    @Override
    public void scrollDown(ChatRecordAudioToast toast) {
        super.scrollDown(toast);
        toast.transfer(AbstractState.STATE_NORMAL);
    }

    @Override
    public void scrollUp(ChatRecordAudioToast toast) {
        super.scrollUp(toast);
        toast.transfer(AbstractState.STATE_CANCEL);
    }
}
