/*
 * Shows a voice message as a bubble whose width grows with the clip length, plays or stops the
 * clip on tap, and marks it read. The constructor sets the bubble side once: view type 5 puts the
 * icon on the left, and type 6 is the mirror on the right. setData runs on every bind and decides
 * between the static icon and the playing animation by asking the player whether it is playing
 * this item's file. onClick and setData both go through audioStart, which swaps in the animation
 * and registers a stop callback that restores the static icon. When the item has no local file,
 * setData starts a download.
 */
package com.talbetix.imchat.chatview.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.updown.DownLoadAttachTask;
import com.ixrelor.imkit.util.AudioRecordPlayUtil;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.chatview.ChatUtil;
import com.talbetix.imchat.chatview.MsgBaseView;
import com.talbetix.imchat.manager.IMChatManger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天信息声音视图
 */
public class MsgAudioItemView extends MsgBaseView {

    /**
     * The tappable bubble. Its compound drawable is the play icon, and setData sets its width from
     * the clip length.
     */
    private TextView mTvAudio;

    /**
     * Shows the clip length in seconds. The constructor places it against the inner edge of the
     * bubble.
     */
    private TextView mTvSecond;
    // 未读标志图片
    private ImageView mIvReadMark;
    // 语音播放工具
    private AudioRecordPlayUtil mAudioRecordPlayUtil;

    /**
     * The static icon shown while idle. It is restored by the stop callback and on every bind that
     * is not playing.
     */
    private Drawable mDrawable;
    //动画
    AnimationDrawable playAnimation = null;

    /**
     * 构造
     *
     * @param context
     * @param viewType
     * @param attrs
     */
    public MsgAudioItemView(Context context, int viewType, AttributeSet attrs) {
        // mTvAudio, mTvSecond and mIvReadMark are used right after this call, so they must already
        // be bound by setupView at this point.
        super(context, viewType, attrs);

        // Type 5 is the left-side layout. The icon sits on the left, the seconds text aligns with
        // the bubble's right edge, and the unread mark sits to the right of the bubble at the top.
        if (viewType == 5) {
            mTvAudio.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatLeftBgId());
            mDrawable = context.getResources().getDrawable(R.drawable.icon_playing_left_3);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mTvAudio.setCompoundDrawables(mDrawable, null, null, null);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvSecond.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mTvAudio.getId());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            RelativeLayout.LayoutParams readParams = (RelativeLayout.LayoutParams) mIvReadMark.getLayoutParams();
            readParams.addRule(RelativeLayout.RIGHT_OF, mTvAudio.getId());
            readParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        } else if (viewType == 6) {
            // Type 6 mirrors type 5. The icon sits on the right, the seconds text aligns with the
            // bubble's left edge, and the unread mark sits to its left.
            mTvAudio.setBackgroundResource(IMChatManger.getInstance().getImDefaultRes().getChatRightBgId());
            mDrawable = context.getResources().getDrawable(R.drawable.icon_playing_right_3);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mTvAudio.setCompoundDrawables(null, null, mDrawable, null);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvSecond.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mTvAudio.getId());
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            RelativeLayout.LayoutParams readParams = (RelativeLayout.LayoutParams) mIvReadMark.getLayoutParams();
            readParams.addRule(RelativeLayout.LEFT_OF, mTvAudio.getId());
            readParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }

        // Every row gets its player through getInstance, and setData compares the player's current
        // file with this row's file. Playback state is therefore read across rows, not kept per
        // view.
        mAudioRecordPlayUtil = AudioRecordPlayUtil.getInstance(context);
    }

    /**
     * A fresh AnimationDrawable is loaded on each call and placed on the same side as the static
     * icon. Only view types 5 and 6 assign playAnimation before start() is called.
     */
    private void audioStart() {
        // 开始播放的动画
        if (mViewType == 5) {
            playAnimation = (AnimationDrawable) getContext().getResources().getDrawable((R.drawable.anim_playing_left));
            playAnimation.setBounds(0, 0, playAnimation.getMinimumWidth(), playAnimation.getMinimumHeight());

            mTvAudio.setCompoundDrawables(playAnimation, null, null, null);
            // When playback ends, the callback stops the animation and puts mDrawable back in
            // place.
            mAudioRecordPlayUtil.setOnStopListener(new AudioRecordPlayUtil.onStopListener() {
                @Override
                public void onStop() {
                    playAnimation.stop();
                    mTvAudio.setCompoundDrawables(mDrawable, null, null, null);
                }
            });
        } else if (mViewType == 6) {
            playAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.anim_playing_right);
            playAnimation.setBounds(0, 0, playAnimation.getMinimumWidth(), playAnimation.getMinimumHeight());

            mTvAudio.setCompoundDrawables(null, null, playAnimation, null);
            mAudioRecordPlayUtil.setOnStopListener(new AudioRecordPlayUtil.onStopListener() {
                @Override
                public void onStop() {
                    playAnimation.stop();
                    mTvAudio.setCompoundDrawables(null, null, mDrawable, null);
                }
            });
        }

        // The animation starts only after the stop callback is registered, so a stop after this
        // point restores the icon.
        playAnimation.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_audio_view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mTvAudio && messageItem != null) {

            // 播放并设置语音
            String fileName = messageItem.getFileName();
            if (fileName != null) {
                // The tap toggles playback. If the player is idle it loads this file and starts.
                // Otherwise it stops whatever is playing, which may be another row's clip.
                if (!mAudioRecordPlayUtil.isPlaying()) {
                    mAudioRecordPlayUtil.setFileName(fileName);

                    boolean isPlaying = mAudioRecordPlayUtil.startPlaying();
                    if (isPlaying) {
                        audioStart();
                    } else {
                        // When startPlaying returns false, no animation starts and only a toast is
                        // shown.
                        Toast.makeText(getContext(), "语音文件未知错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mAudioRecordPlayUtil.stopPlaying();
                }
            }

            // isRead 0 means read, because setReaded writes 0. The check runs even when the file
            // name is null, so tapping an unread clip from another user still marks it read.
            if (messageItem.getIsRead() != 0
                    && !messageItem.getFromLoginName().equals(IMUtil.getInstance().getUid())) {
                // 设置已读
                setRead();
            }
        }
    }

    @Override
    public void setData(MessageItem messageItem) {
        super.setData(messageItem);

        // Rows are rebound while scrolling. If the player is busy with this item's file, the
        // animation restarts so the rebound row still shows playback.
        if (mAudioRecordPlayUtil.isPlaying()
                && mAudioRecordPlayUtil.getOutputFileName().equals(messageItem.getFileName())) {
            audioStart();
        } else {
            if (mViewType == 5) {
                mTvAudio.setCompoundDrawables(mDrawable, null, null, null);
            } else if (mViewType == 6) {
                mTvAudio.setCompoundDrawables(null, null, mDrawable, null);
            }
        }
        // 加0.5f做为四舍五入的准备，整个数分离的时候不管小数点后是否有值都取整数位。
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // The dp values are converted to pixels and rounded by adding 0.5 before truncating. At
        // density 2.0, the 80dp minimum becomes 160px and the 200dp reference becomes 400px.
        int initWidth = (int) (80 * scale + 0.5f);
        int modWidth = (int) (200 * scale + 0.5f);

        // With no content, the bubble takes the minimum width and the seconds text is cleared.
        if (messageItem.getContent() == null) {
            mTvAudio.getLayoutParams().width = initWidth;
            mTvSecond.setText("");
        } else {
            AttachMsgContent content = TTJSONUtil.convertJsonToCommonObj(messageItem.getContent(), AttachMsgContent.class);
            // The step (modWidth - initWidth) / 60 is integer-divided before the multiply. At
            // density 2.0 the step is 240 / 60 = 4px, so a 10s clip is 160 + 4 × 9 = 196px and a
            // 60s clip is 396px. The width is not clamped: 0s gives 156px, and clips longer than
            // 61s go past 400px.
            int width = initWidth + (modWidth - initWidth) / 60 * (content.getAudioLength() - 1);
            mTvAudio.getLayoutParams().width = width;
            mTvSecond.setText(content.getAudioLength() + "\u2033");

        }

        // Only the width field of the existing LayoutParams was changed, so a layout pass has to
        // be requested for it to take effect.
        mTvAudio.requestLayout();
        // For cmd 1 items, the read mark follows isRead, and the sending spinner and fail icon are
        // hidden. All other items hide the read mark.
        if (messageItem.getCmd() == 1) {
            if (messageItem.getIsRead() == 0) {
                setReaded();
            } else {
                setUnRead();
            }
            mPbSending.setVisibility(View.GONE);
            mIvFail.setVisibility(View.GONE);
        } else {
            mIvReadMark.setVisibility(View.GONE);
        }

        // A missing local file triggers a DownLoadAttachTask for this item. Nothing in this method
        // rebinds the row when the download ends.
        if (messageItem.getFileName() == null) {
            DownLoadAttachTask task = new DownLoadAttachTask(messageItem);
            task.execute();
        }

    }

    /**
     * 设置为已读状态
     */
    public void setRead() {
        // 消息状态改为已读状态
        setReaded();
        // The item is marked read locally first. A receipt is sent only when ChatUtil says one is
        // needed, as a one-entry list addressed to the sender's login name.
        if (ChatUtil.needSendReadReceipt(messageItem, IMUtil.getInstance().getUid())) {
            List<Map> contents = new ArrayList<Map>();
            contents.add(getSendReadContent(messageItem));

            IMNewApi.getInstance().readSession(null, messageItem.getFromLoginName(), contents);
        }
    }

    @Override
    public void setReaded() {
        super.setReaded();
        // Writing 0 here is what the isRead != 0 checks in onClick and setData treat as read.
        messageItem.setIsRead(0);
        // 已读标志
        mIvReadMark.setVisibility(View.GONE);
    }

    @Override
    public void setUnRead() {
        super.setUnRead();
        // The unread mark is shown for cmd 1 items whose isRead is not 0.
        mIvReadMark.setVisibility(View.VISIBLE);

    }

    @Override
    public void setupView() {
        mTvAudio = (TextView) findViewById(R.id.tv_audio);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mIvReadMark = (ImageView) findViewById(R.id.iv_read_mark);

        // Only the bubble receives clicks. onClick filters on mTvAudio.
        mTvAudio.setOnClickListener(this);
    }

}
