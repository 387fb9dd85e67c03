/*
 * Persists and queries chat messages (MessageItem) through LitePal for the logged-in user, whose
 * id comes from IMUtil.getUid. Most reads select one conversation as the messages in either
 * direction between that id and a peer, usually limited to rows whose userName owner is that id,
 * then sort by msgId and clientMsgId and page with limit and offset. Many queries sort newest
 * first and reverse the page before returning it, so callers get it oldest first. Every method
 * that takes search text blanks that text if it contains a quote, a semicolon or a double dash.
 * Write paths cover saving, resends, call records, receipts, read state, bookmarks and tags.
 */
package com.ixrelor.imkit.db.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.ResendEntity;
import com.ixrelor.imkit.entity.Session;
import com.ixrelor.imkit.entity.VoipMsgContent;
import com.ixrelor.imkit.util.IMUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MessageDao extends BaseDao {

    private static MessageDao instance = null;

    private MessageDao() {
    }

    public static MessageDao getInstance() {
        if (instance == null) {
            instance = new MessageDao();
        }
        return instance;
    }

    @Override
    public void reset() {
        instance = null;
    }

    @Override
    public void doOnStart() {

    }

    /**
     * A message counts as already stored when the sender, clientMsgId and current owner all match.
     * The server msgId is not consulted.
     */
    public boolean exist(MessageItem message) {
        MessageItem item = DataSupport.where("(( fromLoginName = ?) and" +
                " (clientMsgId = ?)) and (userName = ?)", message.getFromLoginName(),
                String.valueOf(message.getClientMsgId()), IMUtil.getInstance().getUid()).findFirst(MessageItem.class);
        return item != null;
    }

    /**
     * Puts the clause in front of its arguments in one array, the form DataSupport.where expects.
     * For example, conditions("a = ?", "x") gives ["a = ?", "x"].
     */
    private static String[] conditions(String clause, String... args) {
        String[] conditions = new String[args.length + 1];
        conditions[0] = clause;
        System.arraycopy(args, 0, conditions, 1, args.length);
        return conditions;
    }

    public synchronized void saveMessage(MessageItem message) {
        message.save();
    }

    /**
     * Only type "ReSend" is handled. If a stored message already has the resent msgId, that row is
     * rewritten in place with the new clientMsgId, type and content, its at-me flag is cleared,
     * and the incoming item is not saved. Otherwise the incoming item is stored as a new row
     * marked as resent.
     */
    public synchronized void resend(MessageItem message) {
        if (message.getType().equals("ReSend")) {
            // Sets the direction and owner fields first, so a newly saved resend belongs to the
            // current user.
            setupMessageItem(message);
            ResendEntity content = message.getResendEntity();
            if (content != null) {
                message.setIsRead(0);
                message.setClientMsgId(content.getClientMsgId());
                message.setMsgId(content.getMsgId());
                message.setResendMsg(true);
                MessageItem item = getMessageItem(content.getMsgId());
                if (item != null) {
                    item.setClientMsgId(content.getClientMsgId());
                    item.setType(content.getType());
                    item.setContent(content.getContent());
                    item.setAtMe(false);
                    item.save();
                } else {
                    message.setType(content.getType());
                    message.setContent(content.getContent());
                    message.save();
                }
            }
        }
    }

    /**
     * Handles only type "Voip" and saves nothing when both audio and video length are 0. Audio
     * takes precedence: lengths -1 and -2 each map to their own fixed text, and any other nonzero
     * length gets the duration text.
     */
    public void voip(MessageItem message) {
        if (message.getType().equals("Voip")) {
            setupMessageItem(message);
            // Assumes the content parses into a VoipMsgContent; the result is used without a null
            // check.
            VoipMsgContent content = message.getContentEntity(VoipMsgContent.class);
            int audioLength = content.getAudioLength();
            int videoLength = content.getVideoLength();
            if (audioLength != 0 || videoLength != 0) {

                if (audioLength != 0) {
                    if (audioLength == -1) {
                        message.setContent("已取消");
                    } else if (audioLength == -2) {
                        message.setContent("对方取消");
                    } else {
                        message.setContent("通话时长 " + "00:00");
                    }
                } else if (videoLength != 0) {
                    if (videoLength == -1) {
                        message.setContent("已取消");
                    } else if (videoLength == -2) {
                        message.setContent("对方取消");
                    } else {
                        message.setContent("通话时长 " + "00:00");
                    }
                }
                message.save();
            }
        }
    }

    /**
     * Returns up to size messages of the conversation with msgId above the given one, oldest
     * first, for paging forward.
     */
    public List<MessageItem> getMessageLatter(String toLoginName, long msgId, int size) {
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?))" + " and (userName = ?) and (msgId > " + msgId + ")";

        return DataSupport.where(where, uid, toLoginName, uid, toLoginName, uid).order("msgId asc ,clientMsgId asc").limit(size).find(MessageItem.class);
    }

    /**
     * Loads the size messages just before msgId. It queries newest first so the limit keeps the
     * nearest ones, then reverses them to oldest first.
     */
    public List<MessageItem> getMessageByIndexForDesc(String toLoginName, long msgId, int size) {
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?))" + " and (userName = ?) and (msgId < " + msgId + ")";
        List<MessageItem> list = DataSupport.where(where, uid, toLoginName, uid, toLoginName, uid).order("msgId desc ,clientMsgId desc").limit(size).find(MessageItem.class);
        Collections.reverse(list);
        List<MessageItem> delete = new ArrayList<>();
        delete.addAll(list);
        // drop the leading resent messages
        for (int i = 0; i < list.size(); i++) {
            MessageItem item = list.get(i);
            if (item.isResendMsg()) {
                delete.remove(0);
            } else {
                break;
            }
        }
        return delete;
    }

    /**
     * Offsets are counted from the newest message. For example from=20 and to=40 skips the 20
     * newest and returns the next 20, oldest first; to must not be below from.
     */
    public List<MessageItem> getMessageByIndexForDesc(String toLoginName, int from, int to) {
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?))"
                + " and (userName = ?)";
        List<MessageItem> list = DataSupport.where(where, uid, toLoginName, uid, toLoginName, uid).order("msgId desc ,clientMsgId desc").limit(to - from).offset(from).find(MessageItem.class);

        Collections.reverse(list);
        return list;
    }

    /**
     * Matches type and content in the conversation without the owner filter, newest by createDate
     * first, and is not reversed.
     */
    public List<MessageItem> searchMessageDesc(String toLoginName, int size, String tag, String content) {
        // Without DOTALL, any line containing ' or ; or -- is replaced by a single space. For
        // example "it's" becomes " ", so the pattern becomes "% %".
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?)) and (type = ?) and "
                + "(content like ?)";
        return DataSupport.where(where, uid, toLoginName, uid, toLoginName, tag, "%" + content + "%").order("createDate desc").limit(size).find(MessageItem.class);
    }

    /**
     * Takes the size oldest matches by createDate, then reverses them, so the page comes back
     * newest of those first.
     */
    public List<MessageItem> searchMessageAsc(String toLoginName, int size, String tag, String content) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?)) and (type = ?) and "
                + "(content like ?)";
        List<MessageItem> list = DataSupport.where(where, uid, toLoginName, uid, toLoginName, tag, "%" + content + "%").order("createDate asc").limit(size).find(MessageItem.class);
        Collections.reverse(list);
        return list;
    }

    /**
     * Searches type and content strictly older than the msgId start, for backward paging through
     * search results within one conversation and owner.
     */
    public List<MessageItem> searchMessage(String toLoginName, long start, int size, String head, String content) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?)) and (msgId < " + start + ") and " +
                "(type = ?) and (userName = ?) and (content like ?)";
        List<MessageItem> list = DataSupport.where(where, uid, toLoginName, uid, toLoginName, head, uid, "%" + content + "%").order("msgId desc ,clientMsgId desc").limit(size).find(MessageItem.class);
        Collections.reverse(list);
        return list;
    }

    public List<MessageItem> searchMessage(String toLoginName, long start, int size, String content) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?)) and (msgId < " + start + ")and " +
                "(userName = ?) and (content like ?)";
        List<MessageItem> list = DataSupport.where(where, uid, toLoginName, uid, toLoginName, uid, "%" + content + "%").order("msgId desc ,clientMsgId desc").limit(size).find(MessageItem.class);
        Collections.reverse(list);
        return list;
    }

    /**
     * Returns every match in the conversation with no limit, oldest first.
     */
    public List<MessageItem> searchMessage(String toLoginName, String content) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?)) and " +
                "(userName = ?) and (content like ?)";
        List<MessageItem> list = DataSupport.where(where, uid, toLoginName, uid, toLoginName, uid, "%" + content + "%").order("msgId desc ,clientMsgId desc").find(MessageItem.class);
        Collections.reverse(list);
        return list;
    }

    /**
     * Searches all of the current user's conversations for one type; the result stays newest
     * first.
     */
    public List<MessageItem> searchMessage(long msgId, int size, String head, String content) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        final String uid = IMUtil.getInstance().getUid();
        String where = "(userName = ?) and (msgId < " + msgId + ") and (type = ?) and (userName = ?) and (content like ?)";
        return DataSupport.where(where, uid, head, uid, "%" + content + "%").order("msgId desc ,clientMsgId desc").limit(size).find(MessageItem.class);
    }

    /**
     * Like the previous overload, but also requires an exact tag match; used together with
     * searchDiffTagMessage, which covers the other tags.
     */
    public List<MessageItem> searchMessage(long msgId, int size, String head, String content, String tag) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        String where = "(userName = ?) and (msgId < " + msgId + ") and (type = ?) and (tag = ?) and (content like ?)";
        return DataSupport.where(where, IMUtil.getInstance().getUid(), head, tag, "%" + content + "%").order("msgId desc ,clientMsgId desc").limit(size).find(MessageItem.class);
    }


    /**
     * Returns matches newer than start in ascending msgId order, without the owner filter.
     */
    public List<MessageItem> searchMessageToLast(String toLoginName, long start, int size, String content) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?)) and (msgId > " + start + ")and " +
                "(content like ?)";
        return DataSupport.where(where, uid, toLoginName, uid, toLoginName, "%" + content + "%").order("msgId asc").limit(size).find(MessageItem.class);
    }

    /**
     * Mirror of searchMessageToLast: matches older than start, taken newest first so the limit
     * keeps the nearest ones, then reversed.
     */
    public List<MessageItem> searchMessageToOld(String toLoginName, long start, int size, String content) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?)) and (msgId < " + start + ")and " +
                "(content like ?)";
        List<MessageItem> list = DataSupport.where(where, uid, toLoginName, uid, toLoginName, "%" + content + "%").order("msgId desc").limit(size).find(MessageItem.class);
        Collections.reverse(list);
        return list;
    }

    /**
     * The parameter is the search text, not a SQL clause. It matches any message the user sent or
     * received, across all conversations.
     */
    public List<MessageItem> searchMessage(String where) {
        final String d = IMUtil.getInstance().getUid();
        where = where.replaceAll(".*([';]+|(--)+).*", " ");
        List<MessageItem> list = DataSupport.where("((fromLoginName = ?) or (toLoginName = ?)) and (userName = ?) and (content like ?)",
                d, d, d, "%" + where + "%").order("msgId desc ,clientMsgId desc").find(MessageItem.class);
        Collections.reverse(list);
        return list;
    }

    /**
     * The limit is size - index, so size acts as an end position: index 10 and size 30 skip the 10
     * newest rows by id and return 20. With an empty toLoginName the search covers all
     * conversations, with no owner filter.
     */
    public List<MessageItem> searchMsgWithPerson(String toLoginName, int index, int size, String head, String content) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        String where = "(content like ?) and ( type= ?)";
        List<String> args = new ArrayList<>();
        args.add("%" + content + "%");
        args.add(head);
        if (!TextUtils.isEmpty(toLoginName)) {
            final String uid = IMUtil.getInstance().getUid();
            where += "and ((fromLoginName = ? and toLoginName = ?) or " +
                    "(toLoginName = ? and fromLoginName = ?))";
            args.add(uid);
            args.add(toLoginName);
            args.add(uid);
            args.add(toLoginName);
        }
        List<MessageItem> result = DataSupport.where(conditions(where, args.toArray(new String[args.size()]))).order("id desc").limit(size - index).offset(index).find(MessageItem.class);
        Collections.reverse(result);
        return result;
    }

    /**
     * The explicit "tag is null" is needed because in SQL a comparison with NULL is never true, so
     * untagged messages would otherwise be left out.
     */
    public List<MessageItem> searchDiffTagMessage(long msgId, int size, String head, String content, String tag) {
        content = content.replaceAll(".*([';]+|(--)+).*", " ");
        String where = "(userName = ?) and (msgId < " + msgId + ") and (type = ?) and (tag != ? or tag is null) and (content like ?)";
        return DataSupport.where(where, IMUtil.getInstance().getUid(), head, tag, "%" + content + "%").order("msgId desc ,clientMsgId desc").limit(size).find(MessageItem.class);
    }

    /**
     * 查看 @我 的消息
     */
    public List<MessageItem> searchAtMeMsg(String personLoginname) {
        final String uid = IMUtil.getInstance().getUid();
        // Only messages sent by that person to the current user and flagged at-me, with no limit.
        String where = "(fromLoginName = ? and toLoginName = ?)  and (userName = ?) and (isAtMe = 1)";
        List<MessageItem> list = DataSupport.where(where, personLoginname, uid, uid).order("msgId desc ,clientMsgId desc").find(MessageItem.class);
        Collections.reverse(list);
        return list;
    }

    public MessageItem getMessageItem(long msgId) {
        String where = "msgId = ? and userName = ?";
        return DataSupport.where(where, String.valueOf(msgId), IMUtil.getInstance().getUid()).findFirst(MessageItem.class);
    }

    public void delHistoryMsg(String fromLoginName) {
        final String uid = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or " +
                "(toLoginName = ? and fromLoginName = ?))"
                + " and (userName = ?)";
        // Deletes the entire conversation with the peer for the current owner in one statement.
        DataSupport.deleteAll(MessageItem.class, where, uid, fromLoginName, uid, fromLoginName, uid);
    }

    public void readMessage(long msgId) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", 0);
        // Writes 0 into isRead for every row with this msgId, whatever its owner.
        DataSupport.updateAll(MessageItem.class, cv, "msgId = ?", String.valueOf(msgId));
    }


    public void updateReceipt(MessageItem recptMessage) {
        // Matches on clientMsgId alone, so the first stored row with that id is the one updated.
        MessageItem message = DataSupport.where("clientMsgId = ?", String.valueOf(recptMessage.getClientMsgId())).findFirst(MessageItem.class);
        if (message != null) {
            message.setSent(recptMessage.getSent());
            // The server msgId is taken from the receipt only when sent is 1.
            if (recptMessage.getSent() == 1) {
                message.setMsgId(recptMessage.getMsgId());
            }
            // The stored sender and recipient are copied back into the receipt object, so the
            // caller can tell which conversation it belongs to.
            recptMessage.setFromLoginName(message.getFromLoginName());
            recptMessage.setToLoginName(message.getToLoginName());
            message.save();
        }
    }

    public void updateMessageIsRead(MessageItem message) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", message.getIsRead());
        String where = "fromLoginName = ? and clientMsgId = ? and userName = ?";
        // Updates by sender, clientMsgId and owner, the same key that exist uses.
        DataSupport.updateAll(MessageItem.class, cv, where, message.getFromLoginName(),
                String.valueOf(message.getClientMsgId()), IMUtil.getInstance().getUid());
    }

    /**
     * Copies each session's tag onto all of that conversation's messages, without an owner filter.
     * Sessions with a null tag are skipped.
     */
    public void setSessionTag(List<Session> data) {
        String name = IMUtil.getInstance().getUid();
        for (Session session : data) {
            if (session.getTag() != null) {
                ContentValues cv = new ContentValues();
                cv.put("tag", session.getTag());
                String sessionName = session.getSessionName();
                DataSupport.updateAll(MessageItem.class, cv, "(fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?)",
                        name, sessionName, name, sessionName);
            }
        }
    }

    public void setupMessageItem(MessageItem item) {
        // cmd is 0 when the current user sent the item and 1 otherwise. The owner is always set to
        // the current user.
        if (item.getFromLoginName().equals(IMUtil.getInstance().getUid())) {
            item.setCmd(0);
        } else {
            item.setCmd(1);
        }
        item.setUserName(IMUtil.getInstance().getUid());
        item.setAtMe(item.isAtMe());
    }

    /**
     * For the current user, it selects what they sent to the group. For any other member, it
     * selects group messages whose info JSON contains "userName":"<member>", — for member bob that
     * is %"userName":"bob",% — with the group as sender and the current user as recipient.
     */
    public List<MessageItem> getGroupMemberMsg(String groupUserName, String memberUserName) {
        String selection;
        String[] args;
        if (memberUserName.equals(IMUtil.getInstance().getUid())) {
            selection = "(fromLoginName = ? and toLoginName = ?)";
            args = new String[]{memberUserName, groupUserName};
        } else {
            String content = "\"userName\":\"" + memberUserName + "\",";
            selection = "(info like ?)";
            // The group name is checked only on the other-member path; on the own-user path an
            // empty group name still runs the query.
            if (TextUtils.isEmpty(groupUserName)) {
                return null;
            }
            selection += "and (fromLoginName = ? and toLoginName = ?)";
            args = new String[]{"%" + content + "%", groupUserName, IMUtil.getInstance().getUid()};
        }
        // Ordered by row id newest first, then reversed to oldest first.
        List<MessageItem> results = DataSupport.where(conditions(selection, args)).order("id desc").find(MessageItem.class);
        Collections.reverse(results);
        return results;
    }

    public void setMark(long msgId, int bookMark) {
        ContentValues cv = new ContentValues();
        cv.put("bookMark", bookMark);
        String where = "msgId = ? and userName = ?";
        DataSupport.updateAll(MessageItem.class, cv, where, String.valueOf(msgId),
                IMUtil.getInstance().getUid());
    }

    public void setAllSendingMsgFailed() {
        ContentValues cv = new ContentValues();
        cv.put("sent", 0);
        String where = "sent = ?";
        // Every row whose sent is 2 gets sent 0, across all owners; meant to run where no send is
        // still in progress.
        DataSupport.updateAll(MessageItem.class, cv, where, "2");
    }

    /**
     * Returns bookmarked messages of the conversation, excluding ReSend and Alert types and
     * without an owner filter. Paging by from and to runs in createDate ascending order, and the
     * page is then reversed.
     */
    public List<MessageItem> searchMarkMsg(String u, int from, int to) {
        final String d = IMUtil.getInstance().getUid();
        String where = "((fromLoginName = ? and toLoginName = ?) or (toLoginName = ? and fromLoginName = ?"
                + ")) and (bookMark = 1) and (type <>  'ReSend' and type <> 'Alert')";
        List<MessageItem> list = DataSupport.where(where, d, u, d, u).order("createDate asc").limit(to - from).offset(from).find(MessageItem.class);
        Collections.reverse(list);
        return list;
    }

    public void appEventUpdate(MessageItem message) {
        ContentValues cv = new ContentValues();
        cv.put("content", message.getContent());
        String where = "clientMsgId = ?";
        // Rewrites the content of every row with this clientMsgId, with no owner or sender filter.
        DataSupport.updateAll(MessageItem.class, cv, where, String.valueOf(message.getClientMsgId()));
    }
}
