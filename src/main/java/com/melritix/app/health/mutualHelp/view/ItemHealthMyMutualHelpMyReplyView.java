/*
 * Renders one entry in the list of the user's own replies from a HealthMutualHelpReplyInfo. It
 * shows the reply text, prefixed with a blue "@name: " when the reply answers someone, a status
 * label coloured by whether the question is still unsolved, and the creation time.
 */
package com.melritix.app.health.mutualHelp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.lidroid.xutils.ViewUtils;

public class ItemHealthMyMutualHelpMyReplyView extends CustomRecyclerItemView {
    private TextView replyContentText;
    private TextView timeText;
    private TextView statusText;

    public ItemHealthMyMutualHelpMyReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        replyContentText = (TextView) findViewById(MutualHelpResources.Id.reply_content_text);
        timeText = (TextView) findViewById(MutualHelpResources.Id.time_text);
        statusText = (TextView) findViewById(MutualHelpResources.Id.status_text);
        ViewUtils.inject(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // The bound object must be a RecyclerItem wrapping a HealthMutualHelpReplyInfo, not the
        // question info used by the other list items.
        HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) ( (RecyclerItem) data ).getData();
        String re_nick_name = info.getRe_nick_name();
        // A null or empty re_nick_name means no addressee, so the comment is shown plain.
        // Otherwise "@Ann: " has length 6, so blue covers 0 to 6 and the comment follows in the
        // default colour.
        if(!TextUtils.isEmpty(re_nick_name)){
            String nickName = "@" + re_nick_name + ": ";
            String content = info.getComment();
            Spannable span = SpanUtils.setForegroundColor(new SpannableString(nickName + content), getResources().getColor(MutualHelpResources.Color.blue), 0, nickName.length());
            replyContentText.setText(span);
        }else{
            replyContentText.setText(info.getComment());
        }
        // Only the UNSOLVED ordinal gives the orange waiting label; every other value, including
        // unknown ones, shows the grey resolved label. Text and colour are set in both branches so
        // a reused view never mixes the two states.
        if (info.getStatus() == HealthMutualHelpInfo.Status.UNSOLVED.ordinal()) {
            statusText.setText(getContext().getString(MutualHelpResources.String.wait_resolve));
            statusText.setTextColor(getResources().getColor(MutualHelpResources.Color.orange));
        } else {
            statusText.setText(getContext().getString(MutualHelpResources.String.resolved));
            statusText.setTextColor(getResources().getColor(MutualHelpResources.Color.gray));
        }
        timeText.setText(info.getGmt_createtime());
    }
}
