/*
 * Close-to-end state: scrolling up moves the toast to cancel. Scrolling down asks for close-to-end
 * again, which transfer ignores because the code is unchanged.
 */
package com.talbetix.imchat.chataudiotoast;

public class CloseToEndState extends AbstractState {
    public CloseToEndState() {
        mState = STATE_CLOSE_TO_END;
    }

    @Override
    public void scrollDown(ChatRecordAudioToast toast) {
        super.scrollDown(toast);
        toast.transfer(AbstractState.STATE_CLOSE_TO_END);
    }

    @Override
    public void scrollUp(ChatRecordAudioToast toast) {
        super.scrollUp(toast);
        toast.transfer(AbstractState.STATE_CANCEL);
    }


}
