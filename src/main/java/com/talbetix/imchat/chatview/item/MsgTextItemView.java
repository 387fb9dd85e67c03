/*
 * Binds plain-text and picture-text messages into one bubble layout. View types 1 and 2 (left and
 * right) convert emoji, then wrap each URL match in CustomClickSpan, whose click sends the view to
 * RxBus with the URL in its tag. They then walk the @-mention list against the positions of '@'
 * characters. Types 7 and 8 parse JSON into a title and a picture URL that Glide loads. For these
 * types, a tap on the bubble marks the message read and sends a receipt when ChatUtil requires
 * one.
 */
package com.talbetix.imchat.chatview.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.bean.MsgImageTextInfo;
import com.talbetix.imchat.chatview.ChatUtil;
import com.talbetix.imchat.chatview.MsgBaseView;
import com.talbetix.imchat.emoji.EmojiParser;
import com.talbetix.imchat.manager.IMChatManger;
import com.talbetix.imchat.rxBus.RxBus;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;
import com.talbetix.imchat.util.ParseUrlMsgUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 文字聊天消息视图
 */
public class MsgTextItemView extends MsgBaseView {


    // 整个信息视图
    private RelativeLayout mRlContent;
    // 图片
    private ImageView mIvImage;
    // 信息内容
    private TextView mTvMsg;
    // 字体颜色
    private int mColor = getResources().getColor(R.color.at_person_left);

    /**
     * 初始化视图
     *
     * @param context
     * @param viewType
     * @param attrs
     */
    public MsgTextItemView(Context context, int viewType, AttributeSet attrs) {
        super(context, viewType, attrs);

    }

    /**
     * 寻找到字符串的位置
     * *
     *
     * @param source 字符串
     * @param times  寻找第几次出现的位置
     * @return
     */
    private int lookIndex(String source, int times) {
        // Scans one character at a time and returns the index of the times-th '@', or -1 if there
        // are fewer. For example, "a@b@c" with times 2 gives 3.
        int index = -1;
        int count = 0;
        for (int i = 0; i < source.length(); i++) {
            String substring = source.substring(i, i + 1);
            if (substring.equals("@")) {
                count++;
                if (times == count) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * 寻找到字符串的位置
     *
     * @param source     字符串
     * @param targetUrl  目标url
     * @param targetTime 寻找第几次出现的位置
     * @return
     */
    private int lookUrlIndex(String source, String targetUrl, int targetTime) {
        // Sliding-window search for the targetTime-th occurrence of targetUrl, counting
        // overlapping hits. For example, "x.io x.io" with "x.io" and 2 gives 5. The bound keeps
        // substring in range, and a target longer than the source means no iterations, so the
        // result is -1.
        int index = -1;
        int count = 0;
        for (int i = 0; i <= source.length() - targetUrl.length(); i++) {
            String substring = source.substring(i, i + targetUrl.length());
            if (substring.equals(targetUrl)) {
                count++;
                if (targetTime == count) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_text_view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mRlContent && messageItem != null) {

            // Only picture-text types react to a tap. Plain-text bubbles never mark themselves
            // read here.
            if (mViewType == 7 || mViewType == 8) {
                // 图文消息
                if (messageItem.getIsRead() != 0
                        && !messageItem.getFromLoginName().equals(IMUtil.getInstance().getUid())) {
                    // 设置已读
                    setRead();
                }
            }
        }
    }

    @Override
    public void setData(MessageItem messageItem) {
        super.setData(messageItem);

        // 设置背景
        switch (mViewType) {
            // Types 1 and 7 use the left bubble background, and types 2 and 8 use the right one.
            case 1:
                // 左侧文本信息
                mRlContent.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatLeftBgId());
                break;
            case 2:
                // 右侧文本信息
                mRlContent.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatRightBgId());
                break;
            case 7:
                // 左侧图文消息
                mRlContent.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatLeftBgId());
                break;
            case 8:
                // 右侧图文消息
                mRlContent.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatRightBgId());
                break;
            default:
                break;
        }

        switch (mViewType) {
            case 1:
            case 2:
                // 设置文本
                // 设置图片不显示
                mIvImage.setVisibility(View.GONE);


                // 表情转换
                String emojiMsg = EmojiParser.getInstance(getContext()).parseEmoji(messageItem.getContent());
                // Emoji text is first normalised by EmojiParser, then turned into a
                // SpannableString so that spans can be attached to the same text.
                SpannableString expressionMsg = ParseEmojiMsgUtil.getExpressionString(getContext(), emojiMsg);

                // 链接点击处理
                List<String> matches = ParseUrlMsgUtil.getMatches(ParseUrlMsgUtil.REGEX_URL, expressionMsg);
                // The movement method is set only when at least one URL matched.
                if (matches != null && !matches.isEmpty()) {
                    int size = matches.size();
                    for (int i = 0; i < size; i++) {
                        String matche = matches.get(i);
                        if (!TextUtils.isEmpty(matche)) {
                            // 找到链接在符串中的位置
                            int lookUrlIndex = lookUrlIndex(expressionMsg.toString(), matche,
                                    Collections.frequency(matches.subList(0, i + 1), matche));
                            if (lookUrlIndex != -1) {
                                // The span covers exactly the matched characters.
                                expressionMsg.setSpan(
                                        new CustomClickSpan(matche),
                                        lookUrlIndex,
                                        lookUrlIndex + matche.length(),
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                        }
                    }
                    // LinkMovementMethod is needed for the TextView to deliver taps to the click
                    // spans.
                    mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
                }

                // AT用户处理
                SpannableStringBuilder ssb = new SpannableStringBuilder(expressionMsg);
                // The i-th @-user in the list is paired with the i-th '@' in the text. Empty names
                // and missing '@' positions are skipped.
                List<String> toUsers = messageItem.getInfoEntity().getAtUsers();
                if (toUsers != null) {

                    for (int i = 0; i < toUsers.size(); i++) {
                        String userEntity = toUsers.get(i);
                        if (!userEntity.isEmpty()) {
                            // 找到@字符串的位置
                            int index = lookIndex(expressionMsg.toString(), i + 1);
                            if (index == -1) {
                                continue;
                            }
                        }
                    }

                }
                mTvMsg.setText(ssb);
                // The line limit is reset because a reused row may still carry the 3-line limit
                // from a picture-text binding.
                mTvMsg.setMaxLines(Integer.MAX_VALUE);
                break;
            case 7:
            case 8:
                // 设置图片为可视
                mIvImage.setVisibility(View.VISIBLE);

                // 设置图片与文字信息内容
                if (!TextUtils.isEmpty(messageItem.getContent())) {

                    // A parse failure breaks out early, which leaves the image and title from the
                    // row's previous binding in place.
                    MsgImageTextInfo infoEntity = TTJSONUtil.convertJsonToCommonObj(messageItem.getContent(), MsgImageTextInfo.class);
                    if (infoEntity == null) {
                        break;
                    }
                    // 加载图片
                    Glide.with(getContext()).load(infoEntity.getPicUrl()).into(mIvImage);
                    // 设置内容
                    mTvMsg.setText(infoEntity.getTitle());
                    // The title is limited to three lines and ends with an ellipsis.
                    mTvMsg.setMaxLines(3);
                    mTvMsg.setEllipsize(TextUtils.TruncateAt.END);
                }


                break;
            default:
                break;
        }
    }

    /**
     * 设置为已读状态
     */
    public void setRead() {
        // 消息状态改为已读状态
        setReaded();
        // The item is marked read locally first. A one-entry receipt goes to the sender's login
        // name only when ChatUtil asks for one.
        if (ChatUtil.needSendReadReceipt(messageItem, IMUtil.getInstance().getUid())) {
            List<Map> contents = new ArrayList<Map>();
            contents.add(getSendReadContent(messageItem));

            IMNewApi.getInstance().readSession(null, messageItem.getFromLoginName(), contents);
        }
    }

    @Override
    public void setReaded() {
        super.setReaded();
        // 0 is the read value that the isRead != 0 check in onClick relies on.
        messageItem.setIsRead(0);
    }


    @Override
    public void setupView() {
        super.setupView();

        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        // The click listener sits on the whole bubble, and onClick filters on mRlContent.
        mRlContent.setOnClickListener(this);
    }


    /**
     * A URLSpan whose click posts to RxBus instead of opening the link. The receiver reads the URL
     * back from the view's tag.
     */
    private class CustomClickSpan extends URLSpan {
        public CustomClickSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {

            // 设置当前链接
            widget.setTag(getURL());
            RxBus.getInstance().send(2, 204, widget);
        }

    }
}
