package com.melritix.app.health.base.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.app.health.base.view.BaseReplySendView;

/**
 * The reply bar whose screen does the sending itself: the send button runs the screen's listener,
 * and the screen clears the bar once the reply is kept.
 */
public class CommonReplySendView extends BaseReplySendView {

    public CommonReplySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSendClickListener(View.OnClickListener listener) {
        getSendText().setOnClickListener(listener);
    }

    /** Clears the text after a reply was sent. */
    public void resetReply(Object response) {
        replyDrafts.remove(replyInfo);
        replyEdit.setText("");
    }

    @Override
    public void sendReply(String comment) {
    }
}
