/*
 * Recording indicator view with three looks: normal (microphone with a volume animation), cancel
 * (cancel icon with a red tip), and close-to-end (remaining seconds only). Scroll calls are
 * delegated to the current state object, which asks the toast to transfer to a new state code.
 * Transfer remembers the previous state so that resetState can return to it. After each change,
 * refreshUI redraws the child views from the current state code.
 */
package com.talbetix.imchat.chataudiotoast;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetix.imchat.R;

/**
 * 聊天界面录音Toast
 */
public class ChatRecordAudioToast extends LinearLayout {

    private static final String TAG = "ChatRecordAudioToast";

    public static final int EVENT_SCROLL_UP = 1;
    public static final int EVENT_SCROLL_DOWN = 2;

    private ImageView mIvRecord;
    private ImageView mIvRecordAnim;
    private TextView mTvRemainSeconds;
    private TextView mTvRecordTips;

    private AbstractState mState;
    /**
     * Set only by transfer, to the state being left.
     */
    private AbstractState mLastState;
    private NormalState mNormalState;
    private CancelState mCancelState;
    private CloseToEndState mCloseToEndState;

    public ChatRecordAudioToast(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chat_record_audio_toast, this);
        mIvRecord = (ImageView) findViewById(R.id.iv_record);
        mIvRecordAnim = (ImageView) findViewById(R.id.iv_record_anim);
        mTvRemainSeconds = (TextView) findViewById(R.id.tv_remain_seconds);
        mTvRecordTips = (TextView) findViewById(R.id.tv_record_tips);

        // The toast starts with its own NormalState, not mNormalState. Transfer compares codes, so
        // this makes no difference there, but the identity checks in setRemainSecondsText and
        // resetState treat it as a distinct object.
        mState = new NormalState();
        mNormalState = new NormalState();
        mCancelState = new CancelState();
        mCloseToEndState = new CloseToEndState();

        refreshUI();
    }

    /**
     * Rebuilds the children from the current code. The cancel branch moves the record icon with
     * its own margins, and the normal branch restores the default margins.
     */
    private void refreshUI(){
        int state = mState.getState();
        switch (state){
            case AbstractState.STATE_NORMAL:
                mTvRemainSeconds.setVisibility(GONE);

                mIvRecord.setImageResource(R.drawable.icon_chat_voice_microphone);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvRecord.getLayoutParams();
                lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_iv_record_margin_top);
                lp.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_iv_record_margin_left);
                mIvRecord.setLayoutParams(lp);
                mIvRecord.setVisibility(VISIBLE);
                mIvRecordAnim.setImageDrawable(getResources().getDrawable(R.drawable.anim_playing_sound));
                mIvRecordAnim.setVisibility(VISIBLE);

                mTvRecordTips.setText(getResources().getString(R.string.text_tv_record_tips));
                mTvRecordTips.setBackgroundColor(Color.TRANSPARENT);
                break;
            case AbstractState.STATE_CANCEL:
                mTvRemainSeconds.setVisibility(GONE);
                mIvRecordAnim.setVisibility(GONE);

                lp = (RelativeLayout.LayoutParams) mIvRecord.getLayoutParams();
                lp.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_iv_record_cancel_margin_top);
                lp.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_iv_record_cancel_margin_left);
                mIvRecord.setImageResource(R.drawable.icon_chat_voice_cancel);
                mIvRecord.setVisibility(VISIBLE);

                mTvRecordTips.setText(getResources().getString(R.string.text_tv_record_audio_cancel));
                mTvRecordTips.setBackgroundColor(getResources().getColor(R.color.health_manage_red));
                break;
            case AbstractState.STATE_CLOSE_TO_END:
                mIvRecord.setVisibility(GONE);
                mIvRecordAnim.setVisibility(GONE);
                mTvRemainSeconds.setVisibility(VISIBLE);

                mTvRecordTips.setText(getResources().getString(R.string.text_tv_record_tips));
                mTvRecordTips.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    public int getState(){
        return mState.getState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Passes the volume level as the drawable level of the animation image; what that changes
     * depends on the drawable.
     */
    public void onVolume(int volumeLevel){
        mIvRecordAnim.getDrawable().setLevel(volumeLevel);
    }

    /**
     * Delegates to the current state. For example, in the normal state scrollUp leads to
     * transfer(STATE_CANCEL) and the cancel look.
     */
    public void scrollDown(){
        mState.scrollDown(this);
    }

    public void scrollUp(){
        mState.scrollUp(this);
    }

    public void reset(){
        transfer(AbstractState.STATE_NORMAL);
    }

    /**
     * Swaps back to the state left by the last transfer. For example, going from normal to cancel
     * and then scrolling down restores normal. The identity check skips a redundant redraw.
     */
    public void resetState(){
        if (mState != mLastState){
            mState = mLastState;
            refreshUI();
        }
    }

    /**
     * Requests for the current code are ignored, so mLastState keeps the state from before the
     * last real change. A code outside the three known ones still sets mLastState and redraws, but
     * does not switch the state.
     */
    public void transfer(int newState){
        if (newState != mState.getState()){
            mLastState = mState;
            if (newState == AbstractState.STATE_NORMAL){
                mState = mNormalState;
            }else if (newState == AbstractState.STATE_CANCEL){
                mState = mCancelState;
            }else if (newState == AbstractState.STATE_CLOSE_TO_END){
                mState = mCloseToEndState;
            }
            refreshUI();
        }
    }

    /**
     * The text is applied only while the close-to-end state is active, compared by identity.
     */
    public void setRemainSecondsText(String remainSeconds){
        if (mState == mCloseToEndState) {
            mTvRemainSeconds.setText(remainSeconds);
        }
    }

}
