package com.ixrelor.imkit.manager;

import com.alibaba.fastjson.TypeReference;
import com.ixrelor.imkit.R;
import com.ixrelor.imkit.api.FriendApi;
import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.CmdType;
import com.ixrelor.imkit.consts.IMConst;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.db.dao.MessageDao;
import com.ixrelor.imkit.db.dao.RelationDao;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.db.dao.UnfinishedSessionDao;
import com.ixrelor.imkit.entity.CmdEntity;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.Session;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.entity.UnfinishedSession;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.FriendLoadPOJO;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.pojo.UnReadSessionPOJO;
import com.ixrelor.imkit.rxjava.IMBus;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton that stores incoming, sent and history messages through the DAOs, keeps sessions and
 * group info in step, and fires UI callbacks and background notifications. A message's
 * notification can be held back until its group info has been fetched.
 */
public class IMMessageSaveManager extends BaseManager implements OnResponseListener {

    private volatile static IMMessageSaveManager instance = null;
    private MessageDao messageDao = null;
    private SessionDao sessionDao = null;
    private RelationDao relationDao = null;
    private GroupInfoDao groupInfoDao = null;
    /**
     * Maps a session target to a message whose notification waits for that target's group info
     * reply. There is one entry per target, and a newer message replaces the older one.
     */
    private HashMap<String, MessageItem> mSessionTaskMap = new HashMap<String, MessageItem>();

    private IMMessageSaveManager() {
        messageDao = MessageDao.getInstance();
        sessionDao = SessionDao.getInstance();
        relationDao = RelationDao.getInstance();
        groupInfoDao = GroupInfoDao.getInstance();
    }

    public static IMMessageSaveManager getInstance() {
        if (instance == null) {
            synchronized (IMMessageSaveManager.class) {
                if (instance == null) {
                    instance = new IMMessageSaveManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isDisable() {
        return false;
    }

    @Override
    public void onResponse(Object data, String tag, boolean success) {
        if (data != null) {
            if (tag.equals("task_url_get_group_info")) {
                updateGroupInfo(TTJSONUtil.convertJsonToCommonObj(data.toString(),
                        GroupInfoPOJO.class));
            } else if (tag.equals("task_load_friend_list")) {
                updateRelationInfo(TTJSONUtil.convertJsonToCommonObj(data.toString(),
                        FriendLoadPOJO.class));
            }
        }
    }

    @Override
    public void doOnStart() {
        messageDao.doOnStart();
        sessionDao.doOnStart();
        relationDao.doOnStart();
        groupInfoDao.doOnStart();
    }

    @Override
    public void reset() {
        // The next getInstance call builds a new manager. The DAOs of this one are reset as well.
        instance = null;
        messageDao.reset();
        sessionDao.reset();
        relationDao.reset();
        groupInfoDao.reset();
    }

    /**
     * Returns true when group info must be fetched, either because none is stored or because the
     * message's modified value is newer than the stored one.
     */
    private boolean checkGroupInfo(MessageItem messageItem, String target) {
        GroupInfo groupInfo = groupInfoDao.getGroupInfo(target);
        if (groupInfo == null) {
            // 連名稱都沒才需取得GroupInfo
            return true;
        } else {
            // 新的MT > 更新時間
            if (messageItem.getModified() > groupInfo.getModified()) {
                return true;
            }
        }
        return false;
    }

    /**
     * On a successful reply, only the entry for the returned user name is notified and removed. On
     * a null or failed reply, every pending message is notified and the map is emptied.
     */
    private void updateGroupInfo(GroupInfoPOJO groupInfoPojo) {
        if (groupInfoPojo != null && groupInfoPojo.isResultSuccess()) {
            saveGroupInfo(groupInfoPojo);
            GroupInfo groupInfo = groupInfoPojo.getData();
            MessageItem messageItem = mSessionTaskMap.get(groupInfo.getUserName());
            if (messageItem != null) {
                dealMessageNotify(messageItem);
                mSessionTaskMap.remove(groupInfo.getUserName());
            }
        } else {
            // 請求失敗時通知所有等待中的訊息
            for (MessageItem messageItem : mSessionTaskMap.values()) {
                dealMessageNotify(messageItem);
            }
            mSessionTaskMap.clear();
        }
    }

    /**
     * Works only while the app is in the background. It considers sessions with unread messages
     * whose names contain neither IMConst.SYS nor IMConst.APP.
     */
    private void offlineMsgNotify(long msgId, List<Session> lastestSession) {
        if (!IMUtil.isAppOnForeground()) {
            List<Session> updateSessionPOJOs = new ArrayList<Session>();
            for (int index = 0; index < lastestSession.size(); index++) {
                Session sPojo = lastestSession.get(index);
                String target = sPojo.getSessionName();
                if (sPojo.getCount() > 0 && !target.contains(IMConst.SYS)
                        && !target.contains(IMConst.APP)) {
                    updateSessionPOJOs.add(sPojo);
                }
            }

            // With two or more such sessions, one summary notification is shown. It counts the
            // sessions whose last message id is above msgId and that pass checkIsNotify. For
            // example, three sessions with two newer than msgId put "2" into im_contact_you.
            if (updateSessionPOJOs.size() > 1) {
                // 每個session未讀數檢查
                int unreadSessionCount = 0;
                for (int index = 0; index < updateSessionPOJOs.size(); index++) {
                    Session session = updateSessionPOJOs.get(index);
                    MessageItem lastMsg = session.getLastMsg();
                    if (lastMsg != null) {
                        // The message is set up before checkIsNotify looks at it.
                        messageDao.setupMessageItem(lastMsg);
                        if (lastMsg.getMsgId() > msgId && session.getCount() > 0
                                && IMMessageNotifyManager.checkIsNotify(lastMsg)) {
                            unreadSessionCount++;
                        }
                    }
                }
                if (unreadSessionCount > 0) {
                    String msg = String.format(IMKitApplication.getContext().getString(
                            R.string.im_contact_you), String.valueOf(unreadSessionCount));
                    MessageItem msgItem = new MessageItem();
                    msgItem.setFromLoginName("imkit");
                    msgItem.setContent(msg);
                    msgItem.setType("Text");
                    IMMessageNotifyManager.getInstance().showMessageNotify(msg,
                            -1, msgItem);
                }
            } else {
                // This loop runs at most once. With one session, its last message is notified
                // without comparing against msgId. With none, nothing happens.
                for (int index = 0; index < Math.min(updateSessionPOJOs.size(), 1); index++) {
                    Session session = updateSessionPOJOs.get(index);
                    MessageItem msgItem = session.getLastMsg();
                    if (msgItem != null) {
                        messageDao.setupMessageItem(msgItem);
                        dealMessageNotify(msgItem);
                    }
                }
            }
        }

    }

    public void readMessageAndUpdateSession(String target) {
        sessionDao.readSession(target);
        MessageCallBack.getInstance().notifySession();
        IMNewApi.getInstance().readSession(null, target, null);
    }

    public void readMessageAndUpdateSession(SessionItem sessionSimple) {
        readMessageAndUpdateSession(sessionSimple.getOppositeName());
    }

    public void readTagAndUpdateSession(String tagId) {
        sessionDao.readTag(tagId);
        MessageCallBack.getInstance().notifySession();
        IMNewApi.getInstance().readSessionTag(null, tagId);
    }

    /**
     * 更新未讀訊息
     *
     * @param userNames
     */
    public void readSessionList(List<String> userNames) {
        for (String userName : userNames) {
            sessionDao.readSession(userName);
        }
        MessageCallBack.getInstance().notifySession();
        IMNewApi.getInstance().readSessionList(null, userNames);
    }

    public SessionItem getSessionItem(String target) {
        return sessionDao.exist(target);
    }

    public void updateSession(MessageItem messageItem) {
        sessionDao.updateSession(messageItem);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public void normalMsg(MessageItem messageItem) {
        messageItem.setSent(1);
        messageDao.setupMessageItem(messageItem);
        // Listeners are told before the save. The save is skipped when the message already exists,
        // but the session is updated either way.
        MessageCallBack.getInstance().notifyMessageReceived(messageItem);
        if (!messageDao.exist(messageItem)) {
            messageDao.saveMessage(messageItem);
        }
        sessionDao.updateSession(messageItem);
        // A cmd of 1 takes the sender as the session target; any other value takes the recipient.
        String target = messageItem.getCmd() == 1 ? messageItem
                .getFromLoginName() : messageItem.getToLoginName();
        // 如果是普通訊息或Seesion沒name才需取得GroupInfo
        if (target.contains(IMConst.SYS)
                || target.contains(IMConst.APP)
                || mSessionTaskMap.size() > 10
                || !checkGroupInfo(messageItem, target)) {
            MessageCallBack.getInstance().notifySessionListUpdate();
            dealMessageNotify(messageItem);
        } else {
            // The notification is sent later from updateGroupInfo, once the reply for this target
            // arrives.
            mSessionTaskMap.put(target, messageItem);
            getGroupInfo(target);
        }

    }

    /**
     * Notifies only while the app is in the background and checkIsNotify accepts the message.
     */
    private void dealMessageNotify(MessageItem messageItem) {
        if (!IMUtil.isAppOnForeground() && IMMessageNotifyManager.checkIsNotify(messageItem)) {
            IMMessageNotifyManager.getInstance().sendNotice(messageItem);
        }
    }

    public void voip(MessageItem messageItem) {
        messageDao.voip(messageItem);
        MessageCallBack.getInstance().notifyMessageReceived(messageItem);
        sessionDao.updateSession(messageItem);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public void appEventUpdate(MessageItem messageItem) {
        messageDao.appEventUpdate(messageItem);
        IMMessageStatusManager.getInstance().notifyAppEventUpdate(messageItem);
        sessionDao.updateSession(messageItem);
        MessageCallBack.getInstance().notifySessionListUpdate();

    }

    public void resend(MessageItem messageItem) {
        messageDao.resend(messageItem);
        IMMessageStatusManager.getInstance().notifyResend(messageItem);
        sessionDao.updateSession(messageItem);
        MessageCallBack.getInstance().notifySessionListUpdate();
        dealMessageNotify(messageItem);
    }

    public void cmd(MessageItem messageItem) {
        String jsonString = messageItem.getContent();
        HashMap<String, String> map = TTJSONUtil.convertJsonToObj(jsonString,
                new TypeReference<HashMap<String, String>>() {
                });
        // The content is JSON whose "name" field selects the command. Unknown names are ignored.
        CmdType cmdType = CmdType.getCMD(map.get("name"));
        if (cmdType != null) {
            String tmp = messageItem.getFromLoginName();
            String target = messageItem.getToLoginName();
            switch (cmdType) {
                case READ:
                    CmdEntity cmdEntity = TTJSONUtil.convertJsonToCommonObj(messageItem
                            .getContent(), CmdEntity.class);
                    messageDao
                            .readMessage(cmdEntity.getData());
                    IMMessageStatusManager.getInstance().notifyMsgRead(messageItem);
                    break;
                case MARK:
                    String mid = map.get("data");
                    // "data" holds a message id as a decimal string. A missing value or 0 skips
                    // the mark, and a non-numeric value makes Long.parseLong throw
                    // NumberFormatException.
                    long reciprocalMsgId = 0;
                    if (mid != null) {
                        reciprocalMsgId = Long.parseLong(mid);
                    }
                    if (reciprocalMsgId != 0) {
                        messageDao.setMark(reciprocalMsgId, 1);
                        IMMessageStatusManager.getInstance().notifyMsgMarked(messageItem);
                    }
                    break;
                case CANCEL_MARK:
                    mid = map.get("data");
                    reciprocalMsgId = 0;
                    if (mid != null) {
                        reciprocalMsgId = Long.parseLong(mid);
                    }
                    if (reciprocalMsgId != 0) {
                        messageDao.setMark(reciprocalMsgId, 0);
                        IMMessageStatusManager.getInstance().notifyMsgCancelMark(messageItem);
                    }
                    break;
                case REMOVE:
                    messageDao.delHistoryMsg(messageItem.getToLoginName());
                    sessionDao.delSession(messageItem.getToLoginName());
                    MessageCallBack.getInstance().notifySessionListUpdate();
                    break;
                case RElATION:
                    KeyValueDao keyValueDao = KeyValueDao.getInstance();
                    // Asks for friend changes since the stored "key_friend_modify". The reply
                    // comes back to onResponse, and updateRelationInfo stores the new modify
                    // value.
                    Long modified = keyValueDao.findLong("key_friend_modify");
                    FriendApi.getInstance().LoadFriendList(this, modified);
                    break;
                case Modified:
                    String stick = map.get("stick");
                    String extension = map.get("extension");
                    String mute = map.get("muteNotifucation");

                    // Only non-empty stick, extension and mute values overwrite the stored fields,
                    // and Integer.valueOf throws on non-numeric ones. Nickname, tag, modified and
                    // score are always overwritten. The session and the group info are each
                    // updated only if they exist.
                    SessionItem sessionUpdate = sessionDao.exist(target);
                    if (sessionUpdate != null) {
                        if (stick != null && !stick.isEmpty()) {
                            sessionUpdate.setStick(Integer.valueOf(stick));
                        }
                        if (extension != null && !extension.isEmpty()) {
                            sessionUpdate.setExtension(extension);
                        }
                        if (mute != null && !mute.isEmpty()) {
                            sessionUpdate.setMuteNotification(Integer.valueOf(mute));
                        }
                        sessionUpdate.setModified(messageItem.getModified());
                        // 多對時改名稱
                        sessionUpdate.setNickName(messageItem.getNickName());
                        sessionUpdate.setScore(messageItem.getMsgId());
                        sessionUpdate.setTag(messageItem.getTag());
                        sessionUpdate.save();
                        MessageCallBack.getInstance().notifySession();
                    }
                    GroupInfo groupInfo = groupInfoDao.getGroupInfo(target);
                    if (groupInfo != null) {
                        if (stick != null && !stick.isEmpty()) {
                            groupInfo.setStick(Integer.valueOf(stick));
                        }
                        if (extension != null && !extension.isEmpty()) {
                            groupInfo.setExtension(extension);
                        }
                        if (mute != null && !mute.isEmpty()) {
                            groupInfo.setReceiveMode(Integer.valueOf(mute));
                        }
                        groupInfo.setTag(messageItem.getTag());
                        groupInfo.setNickName(messageItem.getNickName());
                        groupInfo.save();
                    }
                    break;
                case OPEN:
                    // If the sender is the current user, the session read is the recipient;
                    // otherwise it is the sender.
                    target = tmp.equals(IMUtil.getInstance().getUid()) ? target
                            : tmp;

                    sessionDao.readSession(target);
                    MessageCallBack.getInstance().notifySessionListUpdate();
                    break;
                case MultiOpen:
                    // A tag takes precedence. Without a tag, "data" must hold a JSON array of
                    // session names.
                    String openTag = messageItem.getInfoEntity().getTag();
                    if (openTag != null) {
                        sessionDao.readTag(openTag);
                    } else {
                        // 多設備開啟多個session
                        String jsonData = map.get("data");
                        List<String> data = TTJSONUtil.convertJsonToObj(jsonData,
                                new TypeReference<List<String>>() {
                                });
                        for (String currentSession : data) {
                            sessionDao.readSession(currentSession);
                        }
                    }
                    MessageCallBack.getInstance().notifySessionListUpdate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The reply goes to this manager's onResponse under "task_url_get_group_info".
     */
    public void getGroupInfo(final String target) {
        IMNewApi.getInstance().getInfo(IMMessageSaveManager.this,
                target);
    }

    /**
     * This manager handles the reply first, then the given listener, if any, receives it.
     */
    public void getGroupInfo(final OnResponseListener listener, final String target) {
        IMNewApi.getInstance().getInfo(new OnResponseListener() {
            @Override
            public boolean isDisable() {
                return false;
            }

            @Override
            public void onResponse(Object data, String tag, boolean success) {
                IMMessageSaveManager.this.onResponse(data, tag, success);
                if (listener != null) {
                    listener.onResponse(data, tag, success);
                }
            }
        }, target);
    }

    public void saveGroupInfo(final GroupInfoPOJO groupInfoPojo) {
        if (groupInfoPojo != null && groupInfoPojo.getData() != null) {
            GroupInfo groupInfo = groupInfoPojo.getData();
            TLog.d("TASK_URL_GET_GROUP_INFO,user name =  " + groupInfo.getUserName()).save();
            // For the current user's own info, the stored modified value and nickname are
            // refreshed too.
            if (groupInfo.getUserName().equals(IMUtil.getInstance().getUid())) {
                // 更新自己的modified，以及最新的nickName;
                IMUtil.getInstance().saveModified(groupInfo.getModified());
                IMUtil.getInstance().saveNickName(
                        groupInfo.getNickName());
            }
            groupInfoDao.put(groupInfo);
            sessionDao.updateGroupInfo(groupInfo);
            MessageCallBack.getInstance().notifySessionListUpdate();

        }
    }

    public void delSession(String target) {
        sessionDao.delSession(target);
        messageDao.delHistoryMsg(target);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }


    public void initData() {
        // Every message still marked as sending is set to failed, so none stays in that state.
        messageDao.setAllSendingMsgFailed();
        getGroupInfo(IMUtil.getInstance().getUid());
    }

    /**
     * Starts a paged load of unread sessions in the given score range.
     */
    public void getLeftSession(long minScore, long maxScore) {
        TLog.d("getLeftSession").save();
        new UnreadSessionLoader(minScore, maxScore).start();
    }

    /**
     * Only the first recorded range is resumed. Its loader calls back here when it finishes, so
     * ranges are worked through one at a time until none are left. Then the end event is sent, the
     * counterpart of 101 from start.
     */
    public void getUnfinishedSession() {
        TLog.d("getUnfinishedSession");
        List<UnfinishedSession> unfinishedSessions = UnfinishedSessionDao.getInstance().getUnfinishedSession();
        if (unfinishedSessions != null && unfinishedSessions.size() > 0) {
            TLog.d("have unfinishedSession and size = " + unfinishedSessions.size()).save();
            UnfinishedSession unfinishedSession = unfinishedSessions.get(0); //每次只需获取第一条
            new UnreadSessionLoader(unfinishedSession.getMinScore(),unfinishedSession.getMaxScore()).start();
        }else{
            TLog.d("CODE_SESSION_LOAD_END");
            if(IMUtil.getInstance().isRxJavaEnable()){
                IMBus.getInstance().send(2, 102, null);
            }
        }
    }

    public void updateRelationInfo(FriendLoadPOJO relationLoadPOJO) {
        if (relationLoadPOJO != null && relationLoadPOJO.isResultSuccess()) {
            // 更新friend modify值
            KeyValueDao.getInstance().put("key_friend_modify",
                    relationLoadPOJO.getModify());
            relationDao.updateRelation(relationLoadPOJO);
            groupInfoDao.updateRelation(relationLoadPOJO);
        }
    }


    public void updateNotReceiveMsg(MessageItem messageItem) {
        // 對方未收到
        messageItem.setCmd(0);
        messageDao.updateReceipt(messageItem);
        IMMessageStatusManager.getInstance().notifyMsgSendFailed(messageItem);
    }

    public void updateReceiveMsg(MessageItem messageItem) {
        // cmd is reset to 0 before the receipt is written to the message and the session.
        messageItem.setCmd(0);
        messageDao.updateReceipt(messageItem);
        sessionDao.updateReceipt(messageItem);
        IMMessageStatusManager.getInstance().notifyMsgSendSuccess(messageItem);
    }

    public void saveHistoryMessage(MessageItem messageItem) {
        // An existing message only has its read state updated. A new one is stored by type:
        // resend, voip and app-event updates go to their own DAO calls, and everything else is
        // saved.
        if (messageDao.exist(messageItem)) {
            messageDao.updateMessageIsRead(messageItem);
        } else {
            messageItem.setSent(1);
            messageItem.setActionSend(1);
            messageDao.setupMessageItem(messageItem);
            if (messageItem.getType().equals("ReSend")) {
                messageDao.resend(messageItem);
            } else if (messageItem.getType().equals("Voip")) {
                messageDao.voip(messageItem);
            } else if (IMUtil.isAppEventUpdate(messageItem)) {
                messageDao.appEventUpdate(messageItem);
            } else {
                messageItem.setAtMe(messageItem.isAtMe());
                String target = messageItem.getCmd() == 1 ? messageItem
                        .getFromLoginName() : messageItem.getToLoginName();
                // 歷史訊息tag判斷
                SessionItem sessionItem = sessionDao.exist(target);
                if (sessionItem != null && sessionItem.getTag() != null) {
                    messageItem.setTag(sessionItem.getTag());
                } else {
                    GroupInfo groupInfo = groupInfoDao.getGroupInfo(target);
                    if (groupInfo != null && groupInfo.getTag() != null) {
                        messageItem.setTag(groupInfo.getTag());
                    }
                }
                messageDao.setupMessageItem(messageItem);
                messageDao.saveMessage(messageItem);
            }
        }
    }

    public void saveSendMessge(MessageItem messageItem) {
        messageDao.setupMessageItem(messageItem);
        messageDao.saveMessage(messageItem);
        sessionDao.updateSession(messageItem);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public List<MessageItem> searchALLMessage(String keyword) {
        return messageDao.searchMessage(keyword);

    }

    public List<MessageItem> searchALLMessage(String target, String keyword) {
        return messageDao.searchMessage(target, keyword);
    }

    public void removeAtMe(SessionItem sessionItem) {
        sessionDao.removeAtMe(sessionItem);
        MessageCallBack.getInstance().notifySessionListUpdate();
    }

    public void updateSessinList(UnReadSessionPOJO unReadSessionPOJO, long msgId) {
        if (unReadSessionPOJO != null && unReadSessionPOJO.isResultSuccess()) {
            List<Session> sessions = unReadSessionPOJO.getSessions();
            TLog.i("updataSession.size() =" + sessions.size());
            sessionDao.updateSessionFromNet(sessions,unReadSessionPOJO.getRemovesessions());
            messageDao.setSessionTag(sessions);
            MessageCallBack.getInstance().notifySession();
            // msgId is the threshold for offlineMsgNotify: only sessions whose last message is
            // newer count in the summary.
            offlineMsgNotify(msgId, sessions);
        }
    }

    /**
     * Loads unread sessions between minScore and maxScore in pages. Each requested range is
     * recorded in UnfinishedSessionDao before the request and deleted only after a successful
     * reply, so an interrupted load can be resumed by getUnfinishedSession.
     */
    class UnreadSessionLoader implements OnResponseListener{

        private long minScore;
        private long maxScore;

        public UnreadSessionLoader(long minScore, long maxScore) {
            this.minScore = minScore;
            this.maxScore = maxScore;
        }

        @Override
        public boolean isDisable() {
            return false;
        }

        @Override
        public void onResponse(Object data, String tag, boolean success) {
            // Replies with any other tag, and unsuccessful replies, are ignored. The range record
            // then stays for a later retry.
            if (tag.equals("task_url_unreadsession") && data != null) {
                final UnReadSessionPOJO pojo = TTJSONUtil.convertJsonToCommonObj(
                        data.toString(), UnReadSessionPOJO.class);
                if (pojo != null && pojo.isResultSuccess()) {
                    // This deletes the record for the current minScore. continueLoad then records
                    // a new range with the advanced minScore, so each page has its own record.
                    UnfinishedSessionDao.getInstance().delete(minScore, maxScore);
                    if(IMUtil.getInstance().isRxJavaEnable()){
                        // When RxJava is enabled, the session and tag writes run on the io thread
                        // and handleSessions runs on the main thread afterwards. Otherwise
                        // everything runs on the calling thread.
                        Observable.just(pojo).map(new Func1<UnReadSessionPOJO, Void>() {
                            @Override
                            public Void call(UnReadSessionPOJO pojo) {
                                TLog.i("use io thread update unreadsession");
                                TLog.i("updataSession.size() =" + pojo.getSessions().size());
                                sessionDao.updateSessionFromNet(pojo.getSessions(),pojo.getRemovesessions());
                                messageDao.setSessionTag(pojo.getSessions());
                                return null;
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(
                                AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                handleSessions(pojo);
                            }
                        });
                    }else{
                        TLog.i("updataSession.size() =" + pojo.getSessions().size());
                        sessionDao.updateSessionFromNet(pojo.getSessions(),pojo.getRemovesessions());
                        messageDao.setSessionTag(pojo.getSessions());
                        handleSessions(pojo);
                    }
                }
            }
        }

        /**
         * Records the range before requesting it, so the load can be resumed if no successful
         * reply arrives.
         */
        public void start(){
            TLog.d("=======session load start======== " + minScore + " " + maxScore).save();
            UnfinishedSessionDao.getInstance().add(minScore, maxScore);
            IMNewApi.getInstance().getUnReadSession(this, minScore, maxScore);
            if(IMUtil.getInstance().isRxJavaEnable()){
                IMBus.getInstance().send(2, 101, null);
            }
        }

        private void handleSessions(UnReadSessionPOJO pojo){
            // Receiving 100 or more sessions means more may follow, so the next page starts at the
            // last session's score. If that score equals minScore, the whole page shared one
            // score, and minScore is bumped by one so the loop always moves forward. Example:
            // minScore 1500 with last score 1500 gives 1501; minScore 1200 with last score 1500
            // gives 1500.
            if (pojo.getSessions().size() >= 100) {
                List<Session> sessionPojos = pojo.getSessions();
                int size = sessionPojos.size() - 1;
                long score = sessionPojos.get(size).getScore();
                if (minScore == score) {
                    // MT為同一秒的訊息，單獨重新取
                    minScore = minScore + 1;
                } else {
                    minScore = score;
                }
                continueLoad();
            } else {
                TLog.d("=========sesssion load end======== " + maxScore).save();
                MessageCallBack.getInstance().notifySessionListUpdate();
                getUnfinishedSession();
            }
        }

        private void continueLoad(){
            TLog.d("=======continueLoad======== " + minScore + " " + maxScore).save();
            UnfinishedSessionDao.getInstance().add(minScore, maxScore);
            IMNewApi.getInstance().getUnReadSession(this, minScore, maxScore);
        }
    }
}
