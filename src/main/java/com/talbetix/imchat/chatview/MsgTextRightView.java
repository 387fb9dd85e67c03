/*
 * Own-side text row. It converts emoji in the content, then gives a background colour to each
 * @-mention listed in the message info wherever it matches the text. It supplies its own layout
 * and, in setupView, looks up its spinner, read label and text view.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.R;
import com.talbetix.imchat.emoji.EmojiParser;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;

import java.util.List;

public class MsgTextRightView extends MsgBaseView {
    private TextView tvMsg;
    /**
     * setupView runs inside the super constructor, before this initializer, so it sets the colour
     * as well; this line then sets it again.
     */
    private int atColor = getResources().getColor(R.color.at_person_right);

    public MsgTextRightView(Context context, int type, AttributeSet attributeSet) {
        super(context, type, attributeSet);
    }

    private int lookIndex(String message, int num) {
        int count = 0;
        for (int i = 0; i < message.length(); i++) {
            if (message.substring(i, i + 1).equals("@")) {
                count++;
                if (num == count) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_text_right;
    }

    @Override
    public void setData(MessageItem msg) {
        super.setData(msg);
        String parsedMsg = EmojiParser.getInstance(getContext()).parseEmoji(msg.getContent());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(getContext(), parsedMsg);
        SpannableStringBuilder spannable = new SpannableStringBuilder(spannableString);
        List<String> atUsers = msg.getInfoEntity().getAtUsers();
        if (atUsers != null) {
            // The i-th listed user is matched against the (i+1)-th '@' in the text. An empty entry
            // is skipped but still uses up its position.
            for (int i = 0; i < atUsers.size(); i++) {
                String at = atUsers.get(i);
                if (at.isEmpty()) continue;
                int begin = lookIndex(spannableString.toString(), i + 1);
                if (begin != -1) {
                    // The name runs from the entry's first '@' to its end. Example: entry "@Tom"
                    // with text "hi @Tom" gives begin 3, and since the text there equals the name,
                    // the span covers 3 to 7.
                    String nickName = at.substring(at.indexOf("@"));
                    // Skips a mention that would pass the end of the text, which keeps
                    // the substring below in range.
                    if (nickName.length() + begin > spannableString.length()) {
                        continue;
                    }
                    String msgAt = spannableString.toString().substring(begin, nickName.length() + begin);
                    if (nickName.equals(msgAt)) {
                        BackgroundColorSpan colorSpan = new BackgroundColorSpan(atColor);
                        spannable.setSpan(colorSpan, begin, begin + nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        tvMsg.setText(spannable);
    }

    @Override
    public void setupView() {
        mPbSending = (ProgressBar) findViewById(R.id.bar_sending);
        readView = (TextView) findViewById(R.id.tv_read);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        atColor = getResources().getColor(R.color.at_person_right);
    }
}
