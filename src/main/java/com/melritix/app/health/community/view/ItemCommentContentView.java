/*
 * Renders one answer as a single line of coloured text. bindData unwraps an
 * InviationInfo.ReplyList.AnsList. When both the replied-to nickname and the answer are empty it
 * shows only the author's nickname in blue. Otherwise it joins the nickname, a "reply" string, the
 * replied-to nickname, a colon string and the answer, and colours each part by its character
 * offsets.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.InviationInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * item 回复信息
 */
public class ItemCommentContentView extends CustomRecyclerItemView {

    public ItemCommentContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    TextView contentText;
    /**
     * Rebuilt on every bind, so it never carries spans from an earlier row.
     */
    SpannableString spannableString =null;

    @Override
    public void initView() {
        contentText=(TextView) this.findViewById(R.id.content);
    }

    @Override
    public void bindData(Object dataObject) {
        InviationInfo.ReplyList.AnsList ansList = (InviationInfo.ReplyList.AnsList) ((CircleHomePageData) dataObject).getData();
        //判断被回复人昵称和回复内容是否为空
        if(ansList.getRe_nick_name().equals("")&&ansList.getAnswer().equals("")) {
            spannableString = new SpannableString(ansList.getNick_name());
            int length = ansList.getNick_name().length();
            SpanUtils.setForegroundColor(spannableString, getContext().getResources().getColor(R.color.blue), 0, length);
        }else{
            spannableString = new SpannableString(ansList.getNick_name() +
                    getContext().getResources().getString(R.string.circle_reply) +
                    ansList.getRe_nick_name() +
                    getContext().getResources().getString(R.string.circle_colon) +
                    ansList.getAnswer());

            // For example, take nickname "Ann", a 2-character reply string, replied-to name "Bo"
            // and a 1-character colon: 0 to 3 is blue, 3 to 5 is gray, 5 to 8 is blue and 8 to the
            // end is black2.
            int length = ansList.getNick_name().length();
            SpanUtils.setForegroundColor(spannableString,getContext().getResources().getColor(R.color.blue),0,length);

            SpanUtils.setForegroundColor(spannableString,getContext().getResources().getColor(R.color.gray)
                    , length,
                    length + getContext().getResources().getString(R.string.circle_reply).length());

            // This one blue span covers both the replied-to nickname and the colon string.
            SpanUtils.setForegroundColor(spannableString,getContext().getResources().getColor(R.color.blue),
                    ansList.getNick_name().length() + getContext().getResources().getString(R.string.circle_reply).length(),
                    ansList.getNick_name().length() + getContext().getResources().getString(R.string.circle_reply).length() + ansList.getRe_nick_name().length() + getContext().getResources().getString(R.string.circle_colon).length());

            // The last span starts where the colon ends and runs to the full length, so it covers
            // exactly the answer text.
            SpanUtils.setForegroundColor(spannableString,getContext().getResources().getColor(R.color.black2),
                    ansList.getNick_name().length() + getContext().getResources().getString(R.string.circle_reply).length() + ansList.getRe_nick_name().length() + getContext().getResources().getString(R.string.circle_colon).length(),
                    spannableString.length());

        }

        contentText.setText(spannableString);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
