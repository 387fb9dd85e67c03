/*
 * Bottom chat input bar that switches among four input modes: typed text with the soft keyboard, a
 * hold-to-record voice button, an emoji panel and an extra-actions panel. The current mode lives
 * in mInputState and is changed by the click and touch handlers. Opening a panel first hides the
 * keyboard and waits for the input method to report it hidden, then animates the panel and this
 * view up to the keyboard height. Outgoing text, voice, photo and news messages are built through
 * MsgSendManage with the cached group member list and posted on RxBus channel 1. Recording and
 * @-mention events travel on channel 2, which this view also subscribes to while attached.
 * @-mentions collected in atPerson are matched by position against '@' characters in the text and
 * saved with the draft on detach.
 */
package com.talbetix.imchat.msgsend;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrelor.imkit.api.GroupApi;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.ArticlesEntity;
import com.ixrelor.imkit.entity.Drafts;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnFaceOprateListener;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.AudioRecordPlayUtil;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.chatview.MAnimController;
import com.talbetix.imchat.emoji.SelectEmojiView;
import com.talbetix.imchat.rxBus.Events;
import com.talbetix.imchat.rxBus.RxBus;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;
import com.talbetix.imchat.util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.subscriptions.CompositeSubscription;

public class MsgSenderView extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnKeyListener, View.OnTouchListener, OnFaceOprateListener, AudioRecordPlayUtil.OnAudioRecordListener {

    /**
     * Preference key holding the panel height in pixels; openMenu reads it, falling back to the
     * default_keyboard_height dimension, and nothing in this class writes it.
     */
    public static final String KEY_KEYBOARD_HEIGHT = "key_keyboard_height";

    /**
     * Preference flag that is true until the first permitted press on the record button, which
     * only clears it and does not record.
     */
    private static final String KEY_PREFERENCE_IS_FIRST = "key_preference_is_first";
    private static final String TAG = "MsgSenderView";

    private LinearLayout mLlMsg;
    private EditText edtChatInput;
    private TextView ivChatTextSend;
    private ImageView ivMore, ivChatMicrophone, ivChatEmoji;
    private Button btnSound;
    private SelectEmojiView viewSelectEmoji;
    private ChatMoreView viewChatMore;
    /**
     * Starts at 0 and is loaded by the first openMenu call; closeMenu and resetLayoutHeight use
     * whatever value it holds at that time.
     */
    private int mKeyboardHeight;

    private AudioRecordPlayUtil mAudioRecordPlayerUtil;
    private MAnimController mAnimControllerZoomIn;
    private MAnimController mAnimControllerZoomOut;
    /**
     * Set only through setSoftKeyboardShow by the host; it decides whether a panel switch must
     * first wait for the keyboard to hide.
     */
    private boolean mIsSoftKeyboardShow;

    /**
     * 上移的距离,当上移距离超过该值时,手指离开后自动取消录音
     */
    private float mScrollUpDivider;
    /**
     * Y coordinate of the finger when it pressed the record button; it is reset to -1 after the
     * gesture ends.
     */
    private float mRecordDownY;

    /**
     * Must be set before any touch on the record button, because each of the three audio handlers
     * throws a RuntimeException while it is null.
     */
    private OnAudioRecordClickListener mAudioRecordClickListener;

    private int mMinChatInputViewHeight;//底部聊天输入框最小的高度

    private String mOppsiteName;//会话方

    private InputState mInputState = InputState.Text;

    /**
     * Usernames of ordinary group members, filled asynchronously by getGroupMembers and passed to
     * every send call. It stays null until a successful response arrives.
     */
    private List<String> memberList;
    /**
     * Mentioned members, in the order they were added; onKey maps the n-th '@' before the cursor
     * to entry n-1, so this order must follow the '@' order in the text.
     */
    private List<GroupInfo.Member> atPerson = new ArrayList<>();
    private boolean mIsShowUnRead = true;

    /**
     * Holds the RxBus subscription made in onAttachedToWindow so that onDetachedFromWindow can
     * drop it.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * Collapses the open panel while the outer view shrinks by the same amount, so its top moves
     * down as the bottom stays fixed. CycleInterpolator with 0.25 cycles follows sin(pi/2 * t),
     * which runs from 0 to exactly 1 at the end. Example: with top 1000, bottom 1800 and a
     * keyboard height of 700, value 350 gives a panel of 350 and a view of 450; value 700 gives a
     * panel of 0 and a view of 100. If mKeyboardHeight is 0, every frame leaves the sizes
     * unchanged.
     */
    private void closeMenu() {
        // The panel, top and bottom are captured once before the animation starts, so each frame
        // computes from the starting geometry rather than from the previous frame.
        final View view = getCloseView();
        final int top = getTop();
        final int bottom = getBottom();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mKeyboardHeight);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new CycleInterpolator(0.25f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                int currentTop = top + value;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = mKeyboardHeight - value;
                view.setLayoutParams(params);

                params = getLayoutParams();
                params.height = bottom - currentTop;
                MsgSenderView.this.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }

    public MsgSenderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With 100 dp converted to pixels, an upward drag of that many pixels on the record button
        // switches the gesture to cancel mode.
        mScrollUpDivider = TTDensityUtil.dip2px(context, 100);
        mMinChatInputViewHeight = context.getResources().getDimensionPixelSize(R.dimen.chat_rel_msg_height);

        View view = LayoutInflater.from(context).inflate(R.layout.view_msg_sender, this);

        mLlMsg = (LinearLayout) view.findViewById(R.id.rel_msg);
        edtChatInput = (EditText) view.findViewById(R.id.edt_chat_input);
        ivChatTextSend = (TextView) view.findViewById(R.id.iv_chat_text_send);
        ivMore = (ImageView) view.findViewById(R.id.btn_chat_more);
        ivChatMicrophone = (ImageView) view.findViewById(R.id.iv_chat_microphone);
        ivChatEmoji = (ImageView) view.findViewById(R.id.iv_chat_emoji);
        btnSound = (Button) view.findViewById(R.id.btn_sound);
        viewSelectEmoji = (SelectEmojiView) view.findViewById(R.id.view_selectEmoji);
        viewChatMore = (ChatMoreView) view.findViewById(R.id.view_chatmore);

        // The EditText gets both a touch listener and a key listener: touch routes to
        // handleSwitchToText, and the key listener keeps mentions in step with deletions.
        btnSound.setOnTouchListener(this);
        ivMore.setOnClickListener(this);
        ivChatEmoji.setOnClickListener(this);
        ivChatTextSend.setOnClickListener(this);
        ivChatMicrophone.setOnClickListener(this);
        edtChatInput.setOnTouchListener(this);
        edtChatInput.addTextChangedListener(this);
        edtChatInput.setOnKeyListener(this);
        viewSelectEmoji.setFaceOpreateListener(this);

        // The recorder is a shared instance obtained through getInstance, and this view registers
        // itself to receive onReachMaxDuration.
        mAudioRecordPlayerUtil = AudioRecordPlayUtil.getInstance(getContext());
        mAudioRecordPlayerUtil.setOnAudioRecordListener(this);

        // Two controllers are built from the zoom-in and zoom-out animations that afterTextChanged
        // plays on the send and more buttons.
        mAnimControllerZoomIn = new MAnimController(AnimationUtils.loadAnimation(getContext(), R.anim.chat_button_zoom_in));
        mAnimControllerZoomOut = new MAnimController(AnimationUtils.loadAnimation(getContext(), R.anim.chat_button_zoom_out));
    }

    /**
     * 艾特人数目
     *
     * @param msg
     * @return
     */
    public static int countAtNum(String msg) {
        // Counts each '@' character one at a time; for example, "a@b@c" gives 2. The delete-key
        // handler uses this count to choose the matching atPerson entry.
        int count = 0;
        for (int i = 0; i < msg.length(); i++) {
            if (msg.substring(i, i + 1).equals("@"))
                count++;
        }
        return count;
    }

    /**
     * 小喇叭消失
     */
    private void dismissAudioToast() {
        // Restores the idle look of the record button. The false tag here pairs with the true tag
        // set in handleAudioRecordStart, and both states are posted on channel 2 with code 211.
        btnSound.setBackgroundResource(R.drawable.bg_chat_sound_normal);
        btnSound.setText(R.string.text_press_and_speak);
        btnSound.setTag(false);
        RxBus.getInstance().send(2, 211, btnSound);
    }

    /**
     * 显示或隐藏输入法
     */
    private void displayInputMethod(boolean display, ResultReceiver resultReceiver) {
        Context context = edtChatInput.getContext();
        final InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show. Hiding happens only when the input method is
        // active, and the optional receiver is told the hide result.
        if (display) {
            inputMethodManager.showSoftInput(edtChatInput, InputMethodManager.SHOW_FORCED);
        } else {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(edtChatInput.getWindowToken()
                        , 0, resultReceiver);
            }
        }
    }

    /**
     * Chooses the panel that closeMenu collapses: the emoji panel in Emoji mode, and the more
     * panel in every other mode.
     */
    private View getCloseView() {
        View view;
        switch (mInputState) {
            case Emoji:
                view = viewSelectEmoji;
                break;
            case MORE:
                view = viewChatMore;
                break;
            case Voice:
            case Text:
            default:
                view = viewChatMore;
                break;
        }
        return view;
    }

    /**
     * Requests members for the current session and keeps the username of each member whose type is
     * "0". mIsShowUnRead is read when the response arrives, not when the request is made, so if it
     * is false at that moment the list ends up empty. The list is replaced only on a successful
     * result that has a non-null member list.
     */
    private void getGroupMembers() {
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public boolean isDisable() {
                return false;
            }

            @Override
            public void onResponse(Object result, String errCode, boolean success) {
                GroupInfoPOJO groupInfo = TTJSONUtil.convertJsonToCommonObj(result.toString(), GroupInfoPOJO.class);
                if (groupInfo.isResultSuccess()) {
                    if (groupInfo.getData().getMemberList() != null) {
                        memberList = new ArrayList<>();
                        for (GroupInfo.Member member : groupInfo.getData().getMemberList()) {
                            if ("0".equals(member.getType()) && mIsShowUnRead) {//0代表普通成员
                                memberList.add(String.valueOf(member.getUserName()));
                            }
                        }
                    }
                }
            }
        };
        GroupApi.getInstance().getGroupMembers(listener, mOppsiteName);

    }

    /**
     * 语音录制取消
     */
    private void handleAudioRecordCancel() {
        // Stops the recorder without sending, then restores the button.
        if (mAudioRecordClickListener == null) {
            throw new RuntimeException("You must check record audio permission first !");
        }
        Log.d(TAG, "cancel stop recording");
        mAudioRecordPlayerUtil.stopRecording();
        dismissAudioToast();
    }

    /**
     * 录音结束
     */
    private void handleAudioRecordComplete() {
        // sendSoundFile must run before dismissAudioToast, because it checks and stops the
        // recording that is still in progress.
        if (mAudioRecordClickListener == null) {
            throw new RuntimeException("You must check record audio permission first !");
        }
        sendSoundFile();
        dismissAudioToast();
    }

    /**
     * 开始录音并判断是否有权限
     */
    private void handleAudioRecordPermission() {
        if (mAudioRecordClickListener == null) {
            throw new RuntimeException("You must check record audio permission first !");
        }

        // With permission, the first press ever only stores the flag as false and returns, so
        // recording starts from the second press on. Without permission, the host listener is
        // called and a toast is shown.
        if (PermissionUtil.hasAudioPermission()) {
            if (PreferenceManager.getDefaultSharedPreferences(getContext())
                    .getBoolean(KEY_PREFERENCE_IS_FIRST, true)) {
                PreferenceManager.getDefaultSharedPreferences(getContext())
                        .edit().putBoolean(KEY_PREFERENCE_IS_FIRST, false).apply();
                return;
            } else {
                handleAudioRecordStart();
            }
        } else {
            mAudioRecordClickListener.onAudioRecordClick();
            Toast.makeText(getContext(), "请您授权进行录音", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * State 1 comes from an upward drag past mScrollUpDivider and shows the cancel text; state 2
     * comes from a shorter upward drag and shows the release-to-send text. Other values leave the
     * text as it is.
     */
    private void handleAudioStateChange(int state) {
        switch (state) {
            case 1:
                btnSound.setText(R.string.text_tv_record_audio_cancel);
                break;
            case 2:
                btnSound.setText(R.string.text_take_off_to_send);
                break;
        }
    }

    /**
     * Emoji表情
     */
    private void handleSwitchToEmoji() {
        // Toggles the emoji panel. From Text, the keyboard is hidden first when it is up. From
        // Emoji, the view returns to Text. Voice first restores text input and then falls through
        // into the MORE branch, which drops the more panel instantly before opening emoji.
        switch (mInputState) {
            case Text:
                if (mIsSoftKeyboardShow) {
                    // The receiver runs on the main looper, so switchToEmoji and its layout
                    // changes stay on the UI thread.
                    ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            // The panel opens only once the soft keyboard has actually been hidden;
                            // any other result code leaves it closed.
                            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                                switchToEmoji();
                            }
                        }
                    };
                    displayInputMethod(false, resultReceiver);
                } else {
                    switchToEmoji();
                }
                break;
            case Emoji:
                // The state becomes Text right away, while the panels close and the keyboard opens
                // 100 ms later.
                initInputStatus();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quickCloseMenu(viewSelectEmoji);
                        quickCloseMenu(viewChatMore);
                        displayInputMethod(true);
                    }
                }, 100);
                mInputState = InputState.Text;
                break;
            case Voice:
                initInputStatus();
            case MORE:
                // The more panel is set to height 0 without animation, leaving the outer height
                // unchanged for openMenu to reuse.
                quickHideMenu(viewChatMore);
                if (mIsSoftKeyboardShow) {
                    ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                                switchToEmoji();
                            }
                        }
                    };
                    displayInputMethod(false, resultReceiver);
                } else {
                    switchToEmoji();
                }
                break;
        }
    }

    /**
     * 更多
     */
    private void handleSwitchToMore() {
        // Mirrors handleSwitchToEmoji for the more panel. A second tap while the more panel is
        // open animates it closed through closeMenu, and Voice falls through into the Emoji branch
        // after restoring text input.
        switch (mInputState) {
            case Text:
                if (mIsSoftKeyboardShow) {
                    ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                                switchToMore();
                            }
                        }
                    };
                    displayInputMethod(false, resultReceiver);
                } else {
                    switchToMore();
                }
                break;
            case MORE:
                closeMenu();
                mInputState = InputState.Text;
                break;
            case Voice:
                initInputStatus();
            case Emoji:
                quickHideMenu(viewSelectEmoji);
                if (mIsSoftKeyboardShow) {
                    ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);
                            if (resultCode == InputMethodManager.RESULT_HIDDEN) {
                                switchToMore();
                            }
                        }
                    };
                    displayInputMethod(false, resultReceiver);
                } else {
                    switchToMore();
                }
                break;
        }
    }

    /**
     * 文本输入框
     */
    private void handleSwitchToText() {
        // Both panels and the outer height snap closed at once. Restoring text input and showing
        // the keyboard waits 500 ms, the same length as the panel animations.
        quickCloseMenu(viewSelectEmoji);
        quickCloseMenu(viewChatMore);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                initInputStatus();
                mInputState = InputState.Text;
                displayInputMethod(true);
            }
        }, 500);
    }

    /**
     * Brings the text field back in place of the record button, focuses it and gives the
     * microphone button its voice icon again.
     */
    private void initInputStatus() {
        btnSound.setVisibility(GONE);
        edtChatInput.setVisibility(VISIBLE);
        edtChatInput.setFocusable(true);
        edtChatInput.requestFocus();
        setMicStatus(false);
    }

    /**
     * Grows the given panel from 0 to the keyboard height and lets the outer view follow at panel
     * height plus the input row height. Example: with a keyboard height of 700 and an input row of
     * 100, value 350 gives a panel of 350 and an outer height of 450. The outer height stops
     * changing once it equals 800.
     */
    private void openMenu(final View view) {
        //利用属性动画打开面板
        if (mKeyboardHeight == 0) {
            mKeyboardHeight = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(KEY_KEYBOARD_HEIGHT, getContext().getResources().getDimensionPixelSize(R.dimen.default_keyboard_height));
        }
        // The input row height is read once, before animating, so the outer height is computed
        // against a fixed base.
        final int chatInputViewHeight = mLlMsg.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mKeyboardHeight);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new CycleInterpolator(0.25f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
                //整体高度未达到键盘高度加输入栏高度时,随面板一起增高
                params = getLayoutParams();
                if ((params.height != mKeyboardHeight + chatInputViewHeight)) {
                    params.height = value + chatInputViewHeight;
                    MsgSenderView.this.setLayoutParams(params);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Like quickHideMenu, but the outer view also goes back to wrap-content so it fits just the
     * input row.
     */
    private void quickCloseMenu(View view) {
        quickHideMenu(view);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    private void quickHideMenu(View view) {
        // Only the emoji panel resets its button icon; the more panel has no icon state.
        if (view != viewChatMore && view == viewSelectEmoji) {
            setEmojiStatus(false);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        view.setLayoutParams(params);
    }

    /**
     * Each recording gets a new random file name with the .amr extension.
     */
    private void recordSound() {
        mAudioRecordPlayerUtil.setFileName(UUID.randomUUID().toString() + ".amr");
        mAudioRecordPlayerUtil.startRecording();
    }

    //超过键盘高度时,要将msgsend的高度恢复
    private void resetLayoutHeight() {
        // Caps the outer height at keyboard height plus the minimum row height. Example: 700 plus
        // 100 caps a height of 950 to 800; smaller heights are left as they are.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.height > mKeyboardHeight + mMinChatInputViewHeight) {
            layoutParams.height = mKeyboardHeight + mMinChatInputViewHeight;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 发送语音消息
     */
    private void sendSoundFile() {
        //判断是否有在录音
        if (mAudioRecordPlayerUtil.hasRecorded()) {
            // The duration is read before stopRecording. Recordings of 300 ms or less are rejected
            // with a toast, and files of 10 bytes or less are treated as missing permission.
            long duration = mAudioRecordPlayerUtil.getRecordMilliseconds();
            Log.d(TAG, "send sound file trick stop");
            mAudioRecordPlayerUtil.stopRecording();
            if (duration > 300) {
                //语音上传
                String fileName = mAudioRecordPlayerUtil.getOutputFileName();
                File file = new File(fileName);
                if (file.exists() && file.length() > 10) {
                    // The duration is sent in whole seconds with a floor of 1: 1500 ms gives "1",
                    // 2999 ms gives "2", and 400 ms gives max(1, 0), which is 1.
                    MessageItem messageItem = MsgSendManage.getInstance().sendAudioMsg(fileName, String.valueOf(Math.max(1, duration / 1000)), mOppsiteName, memberList);
                    RxBus.getInstance().send(1, 101, messageItem);
                } else {
                    Toast.makeText(getContext(), "无法录音，请开启语音权限", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), "按键时间太短", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 发送文本消息
     */
    private void sendTextMsg() {
        // Builds the mention list before sending. A member tagged "del" adds an empty entry; any
        // other member adds "username@nickname" only if "@nickname" is still in the text. For
        // example, "@Tom hi" with Tom as user u1 gives ["u1@Tom"].
        String msg = ParseEmojiMsgUtil.convertDraToMsg(edtChatInput.getText(), getContext());
        List<String> at = new ArrayList<>();
        //获取被@的人的昵称数组，如果不去掉@此昵称会被发送出去
        if (!atPerson.isEmpty()) {
            for (GroupInfo.Member member : atPerson) {
                if (member.getTag() != null && member.getTag().equals("del")) {
                    at.add("");
                } else {
                    if (edtChatInput.getText().toString().contains("@" + member.getNickName())) {
                        at.add(member.getUserName() + "@" + member.getNickName());
                    }
                }
            }
        }
        // The mention list is cleared even when the text is blank and nothing is sent.
        atPerson.clear();
        if (!msg.trim().isEmpty()) {
            //发送文本消息
            MessageItem messageItem = MsgSendManage.getInstance().sendTextMsg(msg, mOppsiteName, at, memberList);
            RxBus.getInstance().send(1, 101, messageItem);
            edtChatInput.setText("");
            resetLayoutHeight();
        }
    }

    /**
     * 设置按钮表情为键盘图标
     *
     * @param keyboard
     */
    private void setEmojiStatus(boolean keyboard) {
        if (keyboard) {
            ivChatEmoji.setImageResource(R.drawable.icon_chat_keyboard);
        } else {
            ivChatEmoji.setImageResource(R.drawable.icon_chat_emoji);
        }
    }

    /**
     * 设置按钮声音为键盘图标
     *
     * @param keyboard
     */
    private void setMicStatus(boolean keyboard) {
        if (keyboard) {
            ivChatMicrophone.setImageResource(R.drawable.icon_chat_keyboard);
        } else {
            ivChatMicrophone.setImageResource(R.drawable.icon_chat_voice);
        }
    }

    /**
     * Emoji表情弹出
     */
    private void switchToEmoji() {
        setEmojiStatus(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                openMenu(viewSelectEmoji);
                mInputState = InputState.Emoji;
            }
        }, 100);
    }

    /**
     * 更多事件
     */
    private void switchToMore() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                openMenu(viewChatMore);
                mInputState = InputState.MORE;
            }
        }, 100);
    }

    /**
     * 语音模式
     */
    private void switchToVoice() {
        // Switch cases fall through. Emoji closes the emoji panel and then the more panel; MORE
        // closes the more panel; both then run the Text steps, which hide the keyboard and swap
        // the text field for the record button. Voice switches back to text input.
        switch (mInputState) {
            case Emoji:
                quickCloseMenu(viewSelectEmoji);
            case MORE:
                quickCloseMenu(viewChatMore);
            case Text:
                displayInputMethod(false);
                setMicStatus(true);
                btnSound.setVisibility(VISIBLE);
                edtChatInput.setVisibility(GONE);
                mInputState = InputState.Voice;
                break;
            case Voice:
                handleSwitchToText();
                mInputState = InputState.Text;
                break;
        }
    }

    /**
     * 添加艾特人
     */
    public void addAtPerson(GroupInfo.Member member) {
        // Inserts the nickname and a space at the cursor, adding '@' unless the character just
        // before the cursor is already '@'. Example: "hi @" with the cursor at 4 and the nickname
        // "Tom" becomes "hi @Tom " with the cursor at 8. An empty field gives "@Tom " with the
        // cursor at 5.
        if (member != null) {
            atPerson.add(member);
            StringBuilder msg = new StringBuilder(edtChatInput.getText().toString());
            int index = edtChatInput.getSelectionStart();
            String newNickName = member.getNickName();
            //光标前没有@时补上@
            if (index < 1 || (index - 1 < edtChatInput.getText().length() && edtChatInput.getText().charAt(index - 1) != '@')) {
                newNickName = "@" + newNickName;
            }
            msg.insert(index, newNickName + " ");
            edtChatInput.setText(msg.toString());
            edtChatInput.setSelection(index + newNickName.length() + 1);
        }
    }

    /**
     * Non-blank text zooms the send button in and the more button out; blank text hides send at
     * once and zooms more back in.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            mAnimControllerZoomIn.play(ivChatTextSend, View.VISIBLE);
            mAnimControllerZoomOut.play(ivMore, View.INVISIBLE);
        } else {
            ivChatTextSend.setVisibility(GONE);
            mAnimControllerZoomIn.play(ivMore, View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void displayInputMethod(boolean display) {
        displayInputMethod(display, null);
    }

    public String getOppositeName() {
        return mOppsiteName;
    }

    /**
     * Public so the host can start recording directly, for example after granting permission; it
     * bypasses the first-press check in handleAudioRecordPermission.
     */
    public void handleAudioRecordStart() {
        recordSound();
        btnSound.setText(R.string.text_take_off_to_send);
        btnSound.setBackgroundResource(R.drawable.bg_chat_sound_press);
        btnSound.setTag(true);
        RxBus.getInstance().send(2, 211, btnSound);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Handles channel 2 while attached. Code 212 closes an open panel, or hides the keyboard
        // in Text mode, and does nothing in Voice mode. Code 222 carries a member to mention. Code
        // 214 carries the record button with its drag state tag.
        compositeSubscription.add(RxBus.getInstance().toObserverable(2)
                .subscribe(new rx.functions.Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        if (events.code == 212) {
                            if (mInputState == InputState.MORE || mInputState == InputState.Emoji) {
                                closeMenu();
                                setEmojiStatus(false);
                                mInputState = InputState.Text;
                            } else if (mInputState == InputState.Text) {
                                displayInputMethod(false);
                            }
                        } else if (events.code == 222) {//@，昵称获取
                            GroupInfo.Member member = (GroupInfo.Member) events.content;
                            addAtPerson(member);
                        } else if (events.code == 214) {
                            int state = (int) ((View) events.getContent()).getTag(R.id.id_chat_record_audio_state_change);
                            handleAudioStateChange(state);
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_chat_more) {
            handleSwitchToMore();
        } else if (v.getId() == R.id.iv_chat_emoji) {
            handleSwitchToEmoji();
        } else if (v.getId() == R.id.iv_chat_microphone) {
            switchToVoice();
        } else if (v.getId() == R.id.iv_chat_text_send) {
            sendTextMsg();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The subscription is dropped before the draft is saved, so no bus events reach this view
        // after detach.
        compositeSubscription.clear();
        if (mAudioRecordPlayerUtil != null) {
            mAudioRecordPlayerUtil.onDetachedFromWindow();
        }
        //保存草稿
        String msg = ParseEmojiMsgUtil.convertDraToMsg(edtChatInput.getText(), getContext());

        // Saves a draft only when a session name is set: non-blank text is stored with the current
        // mentions, and blank text saves null.
        if (!TextUtils.isEmpty(mOppsiteName)) {
            SessionItem sessionItem = SessionItem.creatSessionItem(mOppsiteName);
            if (!TextUtils.isEmpty(msg.trim())) {
                Drafts drafts = new Drafts();
                drafts.setDrafftsContent(msg);
                drafts.setAtPerson(atPerson);
                sessionItem.saveDrafts(drafts);
            } else {
                sessionItem.saveDrafts(null);
            }
        }
    }

    @Override
    public void onFaceDeleted() {
        int selection = edtChatInput.getSelectionStart();
        String text = edtChatInput.getText().toString();
        if (selection > 0) {
            String lastChar = text.substring(selection - 1, selection);
            if ("]".equals(lastChar)) {
                int start = text.lastIndexOf("[", selection - 1);
                int end = selection;
                if (start >= 0) {
                    edtChatInput.getText().delete(start, end);
                    return;
                }
            }
            edtChatInput.getText().delete(selection - 1, selection);
        }
    }

    @Override
    public void onFaceSelected(SpannableString name) {
        if (name != null) {
            edtChatInput.append(name);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        //只有群组才显示@组件
        if (!SessionDao.isGroupAndRoomMsg(mOppsiteName)) {
            return false;
        }
        //判断输入文字是否为@
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            int cursor = edtChatInput.getSelectionStart();
            int start = cursor;
            String temp = edtChatInput.getText().toString();
            String msg = temp.substring(0, start);
            int index = msg.lastIndexOf("@");
            int atNum = countAtNum(msg);
            if (index >= 0) {
                if (atNum <= 0)
                    return false;
                String caretaker = msg.substring(index);
                if (atPerson.isEmpty() || atNum - 1 >= atPerson.size()) {
                    return false;
                }
                // A lone "@" removes its entry and still lets the key delete that character.
                if (caretaker.equals("@")) {
                    atPerson.remove(atNum - 1);
                } else {
                    GroupInfo.Member member = atPerson.get(atNum - 1);
                    String name = "@" + member.getNickName();
                    // When the cursor sits right after a complete "@nickname", the whole mention
                    // is removed in one step and the key is consumed by returning true. Example:
                    // "hi @Tom" with the cursor at 7 becomes "hi " with the cursor at 3.
                    if (name.equals(caretaker)) {
                        atPerson.remove(member);
                        //光标往前移动
                        String str = new StringBuilder(edtChatInput.getText().toString()).delete(index, start).toString();
                        edtChatInput.setText(str);
                        edtChatInput.setSelection(Math.min(index, edtChatInput.getText().toString().length()));
                        return true;
                    }
                    // A partly deleted mention is tagged "del", so sendTextMsg adds an empty entry
                    // in its place.
                    if (name.contains(caretaker)) {
                        member.setTag("del");
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onReachMaxDuration() {
        handleAudioRecordComplete();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //判断输入文字是否为@
        if (SessionDao.isRoomMsg(mOppsiteName) && count == 1 && s.toString().substring(0, (start + 1)).endsWith("@")) {
            RxBus.getInstance().send(2, 221, this);
            displayInputMethod(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // For the record button, a press starts recording. Dragging upward posts the drag state on
        // channel 2 with code 214. Releasing after an upward drag of at least mScrollUpDivider
        // cancels, and any other release sends. Example: at 3x density the limit is 300 px, so a
        // press at y 500 and a release at y 150 give -350, which cancels.
        if (v == btnSound) {
            float currentY = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRecordDownY = event.getY();
                    //开启录音
                    handleAudioRecordPermission();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float distance = currentY - mRecordDownY;
                    if (distance < 0) {
                        if (Math.abs(distance) >= mScrollUpDivider) {
                            btnSound.setTag(R.id.id_chat_record_audio_state_change, 1);
                            RxBus.getInstance().send(2, 214, btnSound);
                        } else {
                            btnSound.setTag(R.id.id_chat_record_audio_state_change, 2);
                            RxBus.getInstance().send(2, 214, btnSound);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float deltaY = currentY - mRecordDownY;
                    if (deltaY < 0 && Math.abs(deltaY) >= mScrollUpDivider) {
                        //上滑则取消发送语音
                        handleAudioRecordCancel();
                    } else {
                        //完成语音发送
                        handleAudioRecordComplete();
                    }
                    mRecordDownY = -1.0f;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handleAudioRecordCancel();
                    mRecordDownY = -1.0f;
                    break;
                default:
                    break;
            }
        } else if (v == edtChatInput) {
            handleSwitchToText();
        }
        // Returning false lets the views run their own touch handling, such as cursor placement in
        // the text field.
        return false;
    }

    /**
     * Unlike the other senders, the session id comes from the caller instead of mOppsiteName.
     */
    public void sendNewsMsg(String ID, ArticlesEntity news) {
        MessageItem messageItem = MsgSendManage.getInstance().sendNewsMsg(ID, news, memberList);
        RxBus.getInstance().send(1, 101, messageItem);
    }

    public void sendPhoto(File photo) {
        sendPhoto(photo, false);
    }

    /**
     * Sends nothing when the file is null or missing; a sent photo goes out as one message with
     * code 101.
     */
    public void sendPhoto(File photo, boolean isOriginalPic) {
        if (photo != null && photo.exists()) {
            MessageItem messageItem = MsgSendManage.getInstance().sendPhotoMsg(photo.getAbsolutePath(), mOppsiteName, memberList, isOriginalPic);
            RxBus.getInstance().send(1, 101, messageItem);
        }
    }

    public void sendPhotoList(List<String> photos) {
        sendPhotoList(photos, false);
    }

    /**
     * A batch is posted as a list with code 103 rather than one event per photo.
     */
    public void sendPhotoList(List<String> photos, boolean isOriginalPic) {
        if (photos != null && !photos.isEmpty()) {
            List<MessageItem> messageItems = MsgSendManage.getInstance().sendPhotoListMsg(photos, mOppsiteName, memberList, isOriginalPic);
            RxBus.getInstance().send(1, 103, messageItems);
        }
    }

    public void setIsShowUnRead(boolean isShowUnRead) {
        mIsShowUnRead = isShowUnRead;
    }

    public void setMenu(List<ChatMoreView.ChatMoreModle> menu) {
        viewChatMore.setData(menu);
    }

    public void setOnAudioRecordClickListener(OnAudioRecordClickListener onAudioRecordClickListener) {
        mAudioRecordClickListener = onAudioRecordClickListener;
    }

    /**
     * Setting the session also fetches group members when IMUtil says read state should be shown;
     * the fetch uses mIsShowUnRead as it stands when the response arrives.
     */
    public void setOppositeName(String name) {
        mOppsiteName = name;
        if (IMUtil.getInstance().getNeedShowRead()) {
            getGroupMembers();
        }
    }

    public void setSoftKeyboardShow(boolean show) {
        mIsSoftKeyboardShow = show;
    }

    /**
     * Called when the record button is pressed without audio permission.
     */
    public interface OnAudioRecordClickListener {

        void onAudioRecordClick();
    }


    /**
     * Text shows the field and keyboard, Voice the record button, Emoji the emoji panel and MORE
     * the extra-actions panel.
     */
    private enum InputState {
        Text, Voice, Emoji, MORE
    }

}
