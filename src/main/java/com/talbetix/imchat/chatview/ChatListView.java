/*
 * Shows one conversation as a scrolling message list and keeps it in step with the server, the
 * local message store and bus events. setData stores the conversation name and adapter, fetching
 * the group member list first when none is given, then binds the adapter and requests the newest
 * page of history. Each history response is saved through IMMessageManager, and the rows are then
 * read back from MessageDao and prepended, with endTimeStamp carrying the paging cursor between
 * pull-to-refresh requests. While attached, bus subscriptions append new messages, patch existing
 * rows in place and refetch after a login event; detaching clears them, stops audio playback and
 * updates the session. Whenever scrolling stops, visible unread messages are reported as read.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.db.dao.MessageDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.pojo.HistoryMessagePOJO;
import com.ixrelor.imkit.rxjava.IMBus;
import com.ixrelor.imkit.rxjava.IMEvents;
import com.ixrelor.imkit.util.AudioRecordPlayUtil;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.chataudiotoast.ChatRecordAudioToast;
import com.talbetix.imchat.chatview.item.MsgImageItemView;
import com.talbetix.imchat.rxBus.Events;
import com.talbetix.imchat.rxBus.RxBus;
import com.talbetix.imchat.widget.pullrefresh.PullRefreshLayout;
import com.talbetix.imchat.widget.pullrefresh.RefreshMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Receives AudioRecordPlayUtil callbacks to drive the recording toast, and pull-to-refresh
 * callbacks to load older pages.
 */
public class ChatListView extends RelativeLayout implements AudioRecordPlayUtil.OnInfoListener, PullRefreshLayout.OnRefreshListener {
    private static final String TAG = "ChatListView";

    protected String mOppositeName;
    protected String mUid;
    protected List<GroupInfo.Member> mMemberList;
    protected SessionItem sessionItem;
    /**
     * Ordered oldest first and newest last: older pages are inserted at index 0 and new messages
     * are appended. setData hands this same list object to the adapter, so every change to it must
     * be followed by an adapter notify call.
     */
    protected List<MessageItem> messageItemList = new ArrayList<>();
    protected ChatAdapter adapter;

    private ChatRecyclerView rvChat;
    private PullRefreshLayout swipeRefreshLayout;

    /**
     * Filled in onAttachedToWindow and emptied with clear() in onDetachedFromWindow, so the same
     * composite can take new subscriptions if the view is attached again.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    //聊天录音播放工具类
    private AudioRecordPlayUtil mAudioRecordPlayerUtil;
    //聊天声音输入提示信息
    private ChatRecordAudioToast mAudioToast;

    /**
     * PULL_FROM_START means only a pull at the top of the list reaches onRefresh. The player comes
     * from getInstance and is given this view as its info listener, so its volume and duration
     * callbacks update this view's toast.
     */
    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_chat, this);
        setBackgroundColor(getResources().getColor(R.color.gray_f0));
        rvChat = (ChatRecyclerView) findViewById(R.id.rv_chat);
        mAudioToast = (ChatRecordAudioToast) findViewById(R.id.view_chat_record_audio_toast);
        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setMode(RefreshMode.PULL_FROM_START);
        setScroolToBottom();

        mAudioRecordPlayerUtil = AudioRecordPlayUtil.getInstance(getContext());
        mAudioRecordPlayerUtil.setOnInfoListener(this);
    }

    protected int startIndex = 0;
    /**
     * Page size both for server history requests and for MessageDao reads.
     */
    protected final int STEP = 20;
    /**
     * Server paging cursor: -1 before the first page, and afterwards one below the oldest message
     * id received.
     */
    protected long endTimeStamp = -1;

    /**
     * Handles only the "task_historymessage" task; other task names are ignored. The refresh
     * spinner is dismissed after each history response, whether or not it held messages.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public boolean isDisable() {
            return false;
        }

        @Override
        public void onResponse(Object response, String task, boolean success) {
            if (task.equals("task_historymessage")) {
                handleHistoryMsg(response);
                dismissLoading();
            }
        }
    };

    /**
     * Asks for up to STEP messages, using endTimeStamp as the cursor, so repeated pulls walk
     * further back.
     */
    private void getRecentMessage() {
        IMNewApi.getInstance().getHistoryMessage(onResponseListener, mUid, mOppositeName, STEP, endTimeStamp);
    }

    /**
     * Example: a page with ids 120 down to 101 sets endTimeStamp to 100, saves the page and calls
     * loadMessageDao(121). A successful but empty page changes nothing. On failure the view falls
     * back to the local store, using 0 when the list is empty, or one below the oldest shown id.
     */
    private void handleHistoryMsg(Object response){
        HistoryMessagePOJO pojo = TTJSONUtil.convertJsonToCommonObj(response.toString(), HistoryMessagePOJO.class);
        if (pojo != null && pojo.isResultSuccess()) {
            List<MessageItem> list = pojo.getMsg();
            if (!list.isEmpty()) {
                long startTimeStamp = list.get(0).getMsgId();
                endTimeStamp = list.get(list.size() - 1).getMsgId() - 1;
                IMMessageManager.getInstance().saveHistoryMessage(list);
                loadMessageDao(startTimeStamp + 1);
            }
        } else {
            loadMessageDao(messageItemList.size() == 0 ? 0 : messageItemList.get(0).getMsgId() - 1);
        }
    }

    /**
     * A startMsgId of 0 clears the list, and an empty list always reads the newest page from index
     * 0, whatever startMsgId is. Otherwise it reads STEP rows from startMsgId and prepends them
     * above the current rows.
     */
    private void loadMessageDao(long startMsgId){
        if (startMsgId == 0) messageItemList.clear();
        List<MessageItem> itemList;
        if (messageItemList.size() == 0) {
            itemList = MessageDao.getInstance().getMessageByIndexForDesc(mOppositeName, 0, STEP);
        } else {
            itemList = MessageDao.getInstance().getMessageByIndexForDesc(mOppositeName, startMsgId, STEP);
        }
        int size = itemList.size();
        messageItemList.addAll(0, itemList);
        adapter.notifyDataSetChanged();
        // The cast holds because ChatRecyclerView accepts only a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvChat.getLayoutManager();
        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        // With nothing laid out yet, the view jumps to the last loaded row, the bottom of the
        // first page. Otherwise it offsets by the number of prepended rows: lastPosition 5 with 20
        // new rows scrolls to 23.
        if (lastPosition < 0) {
            rvChat.scrollToPosition(Math.max(size - 1, 0));
        } else {
            rvChat.scrollToPosition(lastPosition + size - 2);
        }
    }

    /**
     * Only acts while the spinner is actually refreshing.
     */
    public void dismissLoading() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * The parameter shadows the field and holds only the items chosen by the scroll-stop listener.
     * Each item that passes isReadNowMsg adds one msgId/from entry to a single readSession request
     * and gets isRead set to 0 locally before that request is sent. If no item qualifies, no
     * request is made.
     */
    private void readMsg(List<MessageItem> messageItemList){
        if (messageItemList.size() == 0) return;
        List<Map> listOfBody = new ArrayList<>();
        MTHttpParameters mtHttpParameters;
        for (MessageItem item : messageItemList) {
            if (ChatUtil.isReadNowMsg(item)) {
                mtHttpParameters = new MTHttpParameters();
                mtHttpParameters.setParameter("msgId", item.getMsgId());
                mtHttpParameters.setParameter("from", ChatUtil.getReadMsgFromParameter(item));
                listOfBody.add(mtHttpParameters.getMap());
                item.setIsRead(0);
            }
        }
        if (listOfBody.size() > 0) {
            IMNewApi.getInstance().readSession(null, mOppositeName, listOfBody);
        }
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }

    public List<MessageItem> getMessageItemList() {
        return messageItemList;
    }

    public SessionItem getSessionItem() {
        return sessionItem;
    }

    /**
     * Passing no member list makes the next overload fetch the group info first.
     */
    public void setData(String opposite, ChatAdapter adapter) {
        setData(opposite, null, adapter);
    }

    /**
     * Runs in two passes when memberList is null. The first pass requests group info, and its
     * callback calls setData again with a non-null list, which is empty if the response failed, so
     * the second pass always takes the binding branch as long as sessionItem is not null.
     */
    public void setData(final String opposite, List<GroupInfo.Member> memberList, final ChatAdapter adapter) {
        this.adapter = adapter;
        mOppositeName = opposite;
        mMemberList = memberList;
        // If this returns null, the binding branch never runs and no history is requested.
        sessionItem = SessionItem.creatSessionItem(mOppositeName);

        if (memberList == null) {
            OnResponseListener onResponseListener = new OnResponseListener() {
                @Override
                public boolean isDisable() {
                    return false;
                }

                @Override
                public void onResponse(Object responseObj, String task, boolean success) {
                    GroupInfoPOJO pojo = TTJSONUtil.convertJsonToCommonObj(responseObj.toString(), GroupInfoPOJO.class);
                    List<GroupInfo.Member> list = null;
                    if (pojo != null && pojo.isResultSuccess()) {
                        GroupInfo groupInfo = pojo.getData();
                        if (groupInfo != null) {
                            list = groupInfo.getMemberList();

                        }
                    }
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    setData(opposite, list, adapter);
                }
            };
            IMMessageSaveManager.getInstance().getGroupInfo(onResponseListener, mOppositeName);
        } else if (sessionItem != null) {
            mUid = IMUtil.getInstance().getUid();
            adapter.setMessageItemList(messageItemList);
            adapter.setMemberList(mMemberList);
            rvChat.setAdapter(adapter);
            // Resets paging so getRecentMessage asks for the newest page, because the cursor is
            // -1.
            startIndex = 0;
            endTimeStamp = -1;
            getRecentMessage();
            setupReadMessage();
            // This runs after the request has been sent, so it only affects later pulls. A
            // non-empty response overwrites endTimeStamp again in handleHistoryMsg.
            if (messageItemList != null && messageItemList.size() > 0) {
                endTimeStamp = messageItemList.get(0).getMsgId() - 1;
            }
        }
    }

    /**
     * Reacts only when the list's bottom edge moves up. Example: a bottom edge of 1800 becoming
     * 1000 is an 800-pixel shrink, so the list smooth-scrolls to the last message; a shrink of 100
     * or less jumps there without animation.
     */
    private void setScroolToBottom() {
        rvChat.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            //当软键盘弹出，让recyclerview跟着滚到底部
            @Override
            public void onLayoutChange(View v, int left, int top, int right, final int bottom,
                                       int oldLeft, int oldTop, int oldRight, final int oldBottom) {
                if (oldBottom - bottom > 0) {
                    if (messageItemList == null) return;
                    if (oldBottom - bottom > 100) {
                        rvChat.getLayoutManager().smoothScrollToPosition(rvChat, null, Math.max(messageItemList.size() - 1, 0));
                    } else {
                        rvChat.getLayoutManager().scrollToPosition(Math.max(messageItemList.size() - 1, 0));
                    }
                }
            }
        });
    }

    /**
     * Must be installed after the adapter is bound, because ChatRecyclerView also calls this
     * listener after data changes.
     */
    private void setupReadMessage() {
        rvChat.setOnScrollStopListener(new ChatRecyclerView.OnScrollStopListener() {
            @Override
            public void onScrollStop(int start, int end) {
                List<MessageItem> itemList = new ArrayList<>();
                // The loop clamps i to 0..size-1, so -1 positions reported for an empty layout and
                // ends past the list are skipped. Only messages that pass both ChatUtil checks are
                // passed on to readMsg.
                if (messageItemList.size() < end - start + 1) end--;
                for (int i = start; i <= end && i < messageItemList.size() && i >= 0; i++) {
                    MessageItem item = messageItemList.get(i);
                    if (ChatUtil.isReadNowMsg(item) && ChatUtil.needSendReadReceipt(item, mUid)) {
                        itemList.add(item);
                    }
                }
                readMsg(itemList);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // IMBus channel 1 carries message updates to MsgAction, and channel 3 carries login status
        // to LoginStatusAction.
        compositeSubscription.add(IMBus.getInstance().toObserverable(1)
                .subscribe(new MsgAction()));
        compositeSubscription.add(IMBus.getInstance().toObserverable(3)
                .subscribe(new LoginStatusAction()));

        //左滑手势和录音的subscribe
        compositeSubscription.add(RxBus.getInstance().toObserverable(2)
                .subscribe(new rx.functions.Action1<Events<?>>() {
            @Override
            public void call(Events<?> o) {
                // Code 211 expects the event's View to carry a Boolean tag; code 214 expects an
                // int tag under id_chat_record_audio_state_change. A missing tag would fail on
                // unboxing.
                if (o.code == 211) {
                    View view = (View) o.getContent();
                    boolean isRecording = (Boolean) view.getTag();
                    handleRecordViewShow(isRecording);
                } else if (o.code == 214) {
                    View view = (View) o.getContent();
                    int state = (int) view.getTag(R.id.id_chat_record_audio_state_change);
                    handleRecordAudioEvent(state);
                }
            }
        }));

        //需要这边接收数据,放到单独的页面需要
        compositeSubscription.add(RxBus.getInstance().toObserverable(1)
                .subscribe(new rx.functions.Action1<Events<?>>() {
            @Override
            public void call(final Events<?> o) {
                // Code 101 carries one MessageItem and code 103 a List of them; any other code on
                // RxBus channel 1 is ignored.
                if (o.code == 101) {
                    final MessageItem item = (MessageItem) o.getContent();
                    addMessage(item);
                } else if (o.code == 103) {
                    final List<MessageItem> list = (List<MessageItem>) o.getContent();
                    addMessageList(list);
                }
            }
        }));
    }

    /**
     * Acts only on code 200. With rows already shown, it requests up to 100 messages newer than
     * the newest one: a last id of 300 gives latestMessageId 301. With an empty list, it requests
     * the newest page through the shared history listener instead.
     */
    class LoginStatusAction implements rx.functions.Action1<IMEvents> {
        @Override
        public void call(IMEvents iMEvents) {
            if (iMEvents.code == 200) {
                if (messageItemList.size() > 0) {
                    OnResponseListener onResponseListener = new OnResponseListener() {
                        @Override
                        public boolean isDisable() {
                            return false;
                        }

                        @Override
                        public void onResponse(Object responseObj, String task, boolean success) {
                            HistoryMessagePOJO pojo = TTJSONUtil.convertJsonToCommonObj(responseObj.toString(), HistoryMessagePOJO.class);
                            if (pojo != null && pojo.isResultSuccess()) {
                                List<MessageItem> list = pojo.getMsg();
                                if (list.isEmpty()) return;
                                IMMessageManager.getInstance().saveHistoryMessage(list);
                                // Re-reads the newest STEP rows from the store and appends only
                                // those whose msgId is not already in the list, so rows already
                                // shown are not duplicated.
                                List<MessageItem> itemList = MessageDao.getInstance().getMessageByIndexForDesc(mOppositeName, 0, STEP);
                                for (MessageItem item : itemList) {
                                    if (ChatUtil.findMsgPositionByMsgId(item, messageItemList) == -1) {
                                        messageItemList.add(item);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                rvChat.scrollToPosition(Math.max(messageItemList.size() - 1, 0));
                            }
                        }
                    };
                    long latestMessageId = messageItemList.get(messageItemList.size() - 1).getMsgId() + 1;
                    IMNewApi.getInstance().getLastHistoryMessage(onResponseListener, mUid, mOppositeName, 100, latestMessageId);
                } else {
                    IMNewApi.getInstance().getHistoryMessage(onResponseListener, mUid, mOppositeName, STEP, -1);
                }
            }
        }
    }

    /**
     * Code 11 appends the message when its sender or receiver is this conversation. Every other
     * code updates a row that is already shown and does nothing if no matching row is found.
     */
    class MsgAction implements rx.functions.Action1<IMEvents> {
        @Override
        public void call(IMEvents iMEvents) {
            final MessageItem msg = (MessageItem) iMEvents.content;
            if (msg == null) return;
            if (iMEvents.code == 11) {
                String from = msg.getFromLoginName();
                // Needs mOppositeName, so setData must have run before events arrive.
                if (!mOppositeName.equals(from) && !mOppositeName.equals(msg.getToLoginName())) return;
                addMessage(msg);
            } else {
                int position;
                //code<=0说明发送消息，的时候回调或者上传消息
                if (iMEvents.code <= 0) {
                    position = ChatUtil.findMsgPositionByClientId(msg, messageItemList);
                } else {
                    position = ChatUtil.findMsgPositionByMsgId(msg, messageItemList);
                }
                if (position < 0) return;
                final int msgPosition = position;
                final MessageItem item = messageItemList.get(msgPosition);
                switch (iMEvents.code) {
                    case 23:
                        item.setType(msg.getType());
                        item.setContent(msg.getContent());
                        break;
                    case 27:
                        item.setIsRead(0);
                        break;
                    case 25:
                    case 26:
                        item.setBookMark(msg.getBookMark());
                        break;
                    // Progress updates skip notifyItemChanged and write directly into the row's
                    // view when it lies between the first visible and last completely visible
                    // positions. Example: firstVisible 10 and msgPosition 13 give child index 3.
                    // Only "Image" rows are updated this way.
                    case -5:
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvChat.getLayoutManager();
                        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        item.setUploadProgress(msg.getUploadProgress());
                        if (msgPosition >= firstVisible && msgPosition <= lastVisible) {
                            if (item.getType().equals("Image")) {
                                MsgImageItemView imageItemView = (MsgImageItemView) rvChat.getLayoutManager().getChildAt(msgPosition - firstVisible);
                                if (imageItemView != null) {
                                    imageItemView.setUploadProgress(item.getUploadProgress());
                                }
                            }
                        }
                        return;
                    case 0:
                    case -1:
                        // Copies the server msgId onto the row, so later events with positive
                        // codes can find it by msgId.
                        item.setSent(msg.getSent());
                        item.setMsgId(msg.getMsgId());
                        break;
                    case -10:
                        item.setContent(msg.getContent());
                        break;
                    default:
                        break;
                }
                // The row is refreshed 500 ms later, at the position found now.
                rvChat.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(msgPosition);
                    }
                }, 500);
            }

        }
    }

    /**
     * Posted to the view's message queue, so the list change and the insert notification run on
     * the UI thread, one after the other.
     */
    private void addMessage(final MessageItem item) {
        post(new Runnable() {
            @Override
            public void run() {
                if (messageItemList == null) messageItemList = new ArrayList<>();
                messageItemList.add(item);
                adapter.notifyItemInserted(messageItemList.size() - 1);
                rvChat.scrollToPosition(messageItemList.size() - 1);
            }
        });
    }

    /**
     * Unlike addMessage, this changes the list at once on the calling thread and notifies the
     * adapter with a single range insert starting at the old size.
     */
    private void addMessageList(List<MessageItem> itemList) {
        int startPosition = messageItemList.size();
        messageItemList.addAll(itemList);
        adapter.notifyItemRangeInserted(startPosition, itemList.size());
        rvChat.scrollToPosition(messageItemList.size() - 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must run on detach so the bus subscriptions do not keep calling into a view that is
        // gone.
        compositeSubscription.clear();

        if (mAudioRecordPlayerUtil != null) {
            mAudioRecordPlayerUtil.stopPlaying();
            mAudioRecordPlayerUtil.onDetachedFromWindow();
        }

        // Updates the session through IMMessageManager, calling removeAtMe and
        // readMessageAndUpdateSession, only when setData produced a session.
        if (sessionItem != null) {
            IMMessageManager.getInstance().removeAtMe(sessionItem.getOppositeName());
            IMMessageManager.getInstance().readMessageAndUpdateSession(sessionItem.getOppositeName());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that passes through interception first sends code 212 on RxBus channel 2
        // with no content. Interception itself is left to the superclass.
        RxBus.getInstance().send(2,
                212, null);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 检查录音提示可见
     * @return 录音可见返回true，不可见返回false
     */
    private boolean checkRecordAudioToastShow() {
        return mAudioToast.getVisibility() == View.VISIBLE;
    }

    /**
     * 播放状态改变
     */
    @Override
    public void onPlayCompletion() {

    }

    /**
     * 当超过最大时长
     */
    @Override
    public void onMaxDuration() {

    }

    /**
     * 当超过最大存储空间
     */
    @Override
    public void onMaxFileSize() {

    }

    /**
     * 当录音的音量改变时，每一帧执行一次本函数，最好不要处理复杂的逻辑
     */
    @Override
    public void onVolume(int volume) {
        mAudioToast.onVolume(volume);
    }

    /**
     * 当录音时间已经接近最大时长时回调本函数
     * @param remainSeconds 录音允许最大时长 - 当前录音时长，单位秒
     */
    @Override
    public void onCloseToMaxDuration(int remainSeconds) {
        // Otherwise switches the toast to state 3 and shows the remaining seconds, making the
        // toast visible if it was gone.
        if (mAudioToast.getState() == 2) {
            //转文字状态不该有倒计时提示
            return;
        }
        mAudioToast.transfer(3);
        mAudioToast.setRemainSecondsText(String.valueOf(remainSeconds));
        if (mAudioToast.getVisibility() == View.GONE) {
            mAudioToast.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // With an empty list, there is nothing older to page from, so the spinner is simply
        // dismissed.
        if (!messageItemList.isEmpty()) {
            getRecentMessage();
        } else {
            dismissLoading();
        }
    }

    /**
     * 处理录音可见改变事件
     * @param isRecording 当前是否录音，true为录音，false为未录音
     */
    private void handleRecordViewShow(boolean isRecording) {
        // Resetting first means each recording starts from a fresh toast.
        mAudioToast.reset();
        mAudioToast.setVisibility(isRecording ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理录音状态改变事件
     * @param newState 当前的录音状态，可能的值有：录音、准备提示转文字、转文字中
     */
    private void handleRecordAudioEvent(int newState) {
        // State 1 scrolls the toast up and state 2 scrolls it down; other states are ignored.
        switch (newState) {
            //正常录音状态
            case 1:
                mAudioToast.scrollUp();
                break;
            //准备提示转Text状态
            case 2:
                mAudioToast.scrollDown();
                break;
            default:
                break;
        }
    }
}
