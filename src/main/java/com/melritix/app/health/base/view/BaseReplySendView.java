/*
 * A reply input bar that inflates base_send_view into itself and enables the send text only while
 * the edit box holds text. A send click first notifies an optional listener and then hands the
 * typed text to the subclass's sendReply. Drafts are kept per reply target, so setReplyInfo can
 * save the current text and restore the draft of the new target. While attached, a global-layout
 * listener on the Activity's decor view judges whether the soft keyboard is shown, toggles a
 * tap-to-dismiss background, and reports the change to a listener and over the event bus. A
 * subclass calls onSendSuccess after a successful send to clear the draft and the input.
 */
package com.melritix.app.health.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.event.SendReplySoftKeyboardEvent;
import com.melritix.health.api.bean.SendReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.toolkit.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 回复输入发送视图
 */
public abstract class BaseReplySendView extends LinearLayout {
    /**
     * Assigned in onFinishInflate, so this and sendText are null until the inflated children have
     * been looked up there.
     */
    protected EditText replyEdit;
    private TextView sendText;

    /**
     * The current reply target, and also the key under which the typed text is filed as a draft
     * when setReplyInfo switches to another target.
     */
    protected SendReplyInfo replyInfo;
    /**
     * Entries are added when setReplyInfo switches to a different target instance, and the current
     * target's entry is removed in onSendSuccess.
     */
    protected Map<SendReplyInfo, String> replyDrafts;
    private OnSendClickListener sendClickListener;
    private OnSoftKeyboardChangeListener softKeyboardListener;

    private View contentBackground;

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout;
     * they are looked up later in onFinishInflate.
     */
    public BaseReplySendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_send_view, this, true);
        replyDrafts = new HashMap<>();
    }

    /**
     * Dropping the draft and then emptying the input also disables the send text through the text
     * watcher. The cast means the context must be an Activity.
     */
    public void onSendSuccess(Object response) {
        ToastHelper.show(getContext(), R.string.toast_send_success);
        replyDrafts.remove(replyInfo);
        replyEdit.setText("");
        KeyboardUtils.hideSoftInput((Activity) getContext(), replyEdit);
        EventBusManager.post(new SendReplyNotifyEvent<>(response));
    }

    /**
     * Receives the raw edit text from the send click, untrimmed.
     */
    public abstract void sendReply(String comment);

    public EditText getReplyEdit() {
        return replyEdit;
    }

    public TextView getSendText() {
        return sendText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentBackground = findViewById(R.id.content_background);
        replyEdit = (EditText) findViewById(R.id.reply_edit);
        sendText = (TextView) findViewById(R.id.send_text);


        contentBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput((Activity) getContext(), replyEdit);
            }
        });

        replyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-empty text enables sending, whitespace included, so a single space turns
                // the send text blue and enabled.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    sendText.setTextColor(getResources().getColor(R.color.blue));
                    sendText.setEnabled(true);
                } else {
                    sendText.setTextColor(getResources().getColor(R.color.dark_gray2));
                    sendText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before sendReply, so it is notified before the text is handed
                // over for sending.
                if (sendClickListener != null) {
                    sendClickListener.onSendClick();
                }

                String content = replyEdit.getText().toString();
                sendReply(content);
            }
        });

        // The context must be an Activity. Keyboard state is worked out from its decor view on
        // every global layout while this view is attached.
        decorView = ((Activity) getContext()).getWindow().getDecorView();
    }

    /**
     * Registering on attach and removing on detach limits keyboard checks to the time the view is
     * on screen. Both depend on decorView having been set in onFinishInflate.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setHint(String hint) {
        replyEdit.setHint(hint);
    }

    public void setOnMyClickListener(OnSendClickListener listener) {
        this.sendClickListener = listener;
    }

    /**
     * 设置软键盘显示状态变化的监听
     */
    public void setOnSoftKeyboardChangeListener(OnSoftKeyboardChangeListener keyboardChangeListener) {
        this.softKeyboardListener = keyboardChangeListener;
    }

    /**
     * With the name "Lee", the hint becomes the reply string followed by "Lee:".
     */
    public void setReplyHint(String authorName) {
        replyEdit.setHint(getContext().getString(R.string.reply) + authorName + ":");
    }

    /**
     * The new target has only a title id and no nickname. setReplyInfo adopts it only when the
     * input is empty; if text is present, the call leaves the current target as it is.
     */
    public void setReplyInfo(long titleId) {
        SendReplyInfo replyInfo = new SendReplyInfo();
        replyInfo.setTitle_id(titleId);
        setReplyInfo(replyInfo);
    }

    /**
     * If the input is empty and there is no nickname, the target is adopted with the generic hint.
     * If there is a nickname and the instance differs, the current text is filed under the old
     * target, that target's draft is restored and the hint reads "reply name:". If the instance is
     * the same, only the hint is refreshed. If text is present and there is no nickname, nothing
     * changes.
     */
    public void setReplyInfo(SendReplyInfo replyInfo) {
        String content = replyEdit.getText().toString();
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(replyInfo.getNick_name())) {
            this.replyInfo = replyInfo;
            replyEdit.setHint(R.string.hint_send_reply);
        } else {
            if (!TextUtils.isEmpty(replyInfo.getNick_name())) {
                // This is a reference comparison, so an equal but distinct SendReplyInfo still
                // counts as a switch and files a draft.
                if (replyInfo != this.replyInfo) {
                    replyDrafts.put(this.replyInfo, content);
                    this.replyInfo = replyInfo;
                    String draft = replyDrafts.get(replyInfo);
                    // The draft is null when none was saved for this target, and setText(null)
                    // then empties the input.
                    replyEdit.setText(draft);
                    if (!TextUtils.isEmpty(draft)) {
                        // Puts the cursor after the restored draft so typing continues at its end.
                        replyEdit.setSelection(draft.length());
                    }
                }
                replyEdit.setHint(getContext().getString(R.string.reply) + replyInfo.getNick_name() + ":");
            }
        }
    }

    public interface OnSendClickListener {
        void onSendClick();
    }

    public interface OnSoftKeyboardChangeListener {
        /**
         * isShown is true when the keyboard is judged visible.
         */
        void onSoftKeyboardChanged(boolean isShown);
    }

    /**
     * lastSoftKeyboardHeight starts at -1, so the first global layout always reports a keyboard
     * state.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        int lastSoftKeyboardHeight = -1;

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            // 获取当前界面可视部分
            decorView.getWindowVisibleDisplayFrame(rect);
            // 获取屏幕的高度
            int screenHeight = decorView.getHeight();
            // 获取键盘高度
            int softKeyboardHeight = screenHeight - (rect.bottom - rect.top);
            // Only a change in the computed height is reported. For example, a decor height of
            // 2000 and a visible frame 1200 tall give 800 and a ratio of 0.6, which means shown. A
            // visible height of 1900 gives a ratio of 0.95, which means hidden.
            if (lastSoftKeyboardHeight != softKeyboardHeight) {
                // 可视部分超过屏幕高度的80%，认为软键盘已隐藏
                int isHidden = (double) (rect.bottom - rect.top) / screenHeight > 0.8 ? 1 : 0;
                if (softKeyboardListener != null) {
                    softKeyboardListener.onSoftKeyboardChanged(isHidden == 0);
                }

                // The background is visible only while the keyboard is shown, so a tap outside the
                // input dismisses the keyboard.
                if (isHidden == 1) {
                    contentBackground.setVisibility(INVISIBLE);
                } else {
                    contentBackground.setVisibility(VISIBLE);
                }
                EventBusManager.post(new SendReplySoftKeyboardEvent(isHidden == 0));
            }
            lastSoftKeyboardHeight = softKeyboardHeight;
        }
    };

    /**
     * Read by the layout listener at call time, after onFinishInflate has assigned it.
     */
    private View decorView;
}
