/*
 * Base class for the record toast's states. Each state holds one fixed state code, and the scroll
 * methods do nothing unless a subclass overrides them.
 */
package com.talbetix.imchat.chataudiotoast;

public abstract class AbstractState {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_CANCEL = 2;
    public static final int STATE_CLOSE_TO_END = 3;

    protected int mState;


    public int getState() {
        return mState;
    }

    public void scrollDown(ChatRecordAudioToast toast) {

    }

    public void scrollUp(ChatRecordAudioToast toast) {

    }



}
