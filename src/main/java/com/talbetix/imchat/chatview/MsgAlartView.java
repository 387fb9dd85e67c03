/*
 * Alert row. It passes view type 256 to MsgBaseView, which hides the avatar, and shows the message
 * content as plain text.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.R;

public class MsgAlartView extends MsgBaseView {
    /**
     * Field initializers run after the super constructor has inflated the row, so this lookup
     * finds the content's text view.
     */
    private TextView tvMsg = (TextView) findViewById(R.id.tv_msg);

    public MsgAlartView(Context context, AttributeSet attrs) {
        super(context, 256, attrs);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_alart;
    }

    @Override
    public void setData(MessageItem msg) {
        super.setData(msg);
        tvMsg.setText(msg.getContent());
    }
}
