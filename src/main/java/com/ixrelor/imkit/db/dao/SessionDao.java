/*
 * Keeps the current user's conversation list as SessionItem rows through LitePal's DataSupport,
 * and every query here also filters on the uid from IMUtil. updateSession folds one message into
 * its session row. It picks the opposite party, creates the row if needed from cached group data,
 * fills in the tag and nickname, counts received messages as unread, and then calls
 * setupSessionItem to copy the last-message fields before saving. updateSessionFromNet rebuilds
 * rows from a server snapshot: it deletes the listed sessions first and then saves all the rebuilt
 * rows in one batch. Static helpers turn a message into the preview text shown for a session.
 */
package com.ixrelor.imkit.db.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixrelor.imkit.consts.IMConst;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.ResendEntity;
import com.ixrelor.imkit.entity.Session;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.pojo.UnReadSessionPOJO;
import com.ixrelor.imkit.util.IMUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消息会话持久化类
 *
 */
public class SessionDao extends BaseDao {
	/**
	 * Shared instance, built by getInstance on first use; reset sets it to null, so the next
	 * getInstance call builds a new one.
	 */
	private static SessionDao instance = null;

	private SessionDao() {
	}

	public static SessionDao getInstance() {
		if (instance == null) {
			instance = new SessionDao();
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
	 * Deletes only the current user's row for this opposite party; sessions with the same name
	 * under other users are kept.
	 */
	public void delSession(String oppositeName) {
		DataSupport
				.deleteAll(SessionItem.class, "oppositeName = ? and userName = ?", oppositeName,
						IMUtil.getInstance().getUid());
	}

	public static String getSessionContent(MessageItem message) {
		String result = getMsgContent(message);

		if (isGroupAndRoomMsg(message.getFromLoginName())
				&& !message.getType().equals("Alert")) {
			result = message.getInfoEntity().getNickName() + ":" + result;
		}

		return result;
	}

	/**
	 * The message type must not be null. Media types map to fixed IMConst placeholders, Event uses
	 * its alert content when there is any, and every other type shows the raw content.
	 */
	public static String getMsgContent(MessageItem message) {
		String result;
		String type = message.getType();
		if (type.equals("Audio")) {
			result = IMConst.IM_SESSION_AUDIO;
		} else if (type.equals("Image")) {
			result = IMConst.IM_SESSION_IMAGE;
		} else if (type.equals("Video")) {
			result = IMConst.IM_SESSION_VIDEO;
		} else if (type.equals("File")) {
			result = IMConst.IM_SESSION_FILE;
		} else if (type.equals("Voip")) {
			result = IMConst.IM_SESSION_VOIP;
		} else if (type.equals("News")) {
			result = IMConst.IM_SESSION_NEWS;
		} else if (type.equals("Event")) {
			if (message.getInfoEntity().getAlertContent() != null) {
				result = message.getInfoEntity().getAlertContent();
			} else {
				result = IMConst.IM_SESSION_EVEVT;
			}
		} else if (type.equals("ReSend")) {
			// This changes the message itself to the wrapped type and content. setupSessionItem
			// calls this before reading getType, so the stored last-message type is the wrapped
			// type, not "ReSend".
			ResendEntity resendEntity = message.getResendEntity();
			message.setType(resendEntity.getType());
			message.setContent(resendEntity.getContent());
			result = resendEntity.getContent();
		} else {
			result = message.getContent();
		}
		return result;
	}

	/**
	 * True when the name is non-empty and contains either the chat room marker or the super group
	 * marker; isRoomMsg and isGroupMsg below each test one marker alone.
	 */
	public static boolean isGroupAndRoomMsg(String targetName) {
		if (!TextUtils.isEmpty(targetName)
				&& (targetName.contains("@ChatRoom") || targetName
						.contains("@SuperGroup"))) {
			return true;
		}
		return false;
	}

	public static boolean isRoomMsg(String targetName) {
		if (!TextUtils.isEmpty(targetName) ? targetName.contains("@ChatRoom") : false) {
			return true;
		}
		return false;
	}

	public static boolean isGroupMsg(String targetName) {
		if (!TextUtils.isEmpty(targetName) ? targetName.contains("@SuperGroup") : false) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the current user's row for this opposite party, or null when there is none; most
	 * update methods here load rows through this.
	 */
	public SessionItem exist(String opposeName) {
		return DataSupport
				.where("oppositeName = ? and userName = ?", opposeName,
						IMUtil.getInstance().getUid()).findFirst(SessionItem.class);
	}

	private SessionItem setupSessionItem(SessionItem targetItem, MessageItem message) {
		targetItem.setUserName(IMUtil.getInstance().getUid());
		targetItem.setTime(message.getCreateDate());
		// A modified value of 0 is treated as unset, so the row keeps its earlier timestamp.
		if (message.getModified() != 0)
			targetItem.setModified(message.getModified());

		// The preview fields are skipped only for a resent Alert when a last message exists and
		// its id differs from the resent message's id. For example, a resent Alert with id 5
		// against a stored last message with id 7 changes only the user, time and modified fields.
		// The at-me flag is only ever set to true here; removeAtMe clears it.
		if (!message.isResendMsg() || !message.getType().equals("Alert")
				|| targetItem.getLastMsg() == null
				|| message.getResendEntity().getMsgId() == targetItem.getLastMsg().getMsgId()) {
			if (message.isAtMe())
				targetItem.setHasAtMe(true);
			targetItem.setContent(getSessionContent(message));
			// The session score becomes the id of the last message, so getFirstSessionScore
			// returns the highest such id.
			targetItem.setScore(message.getMsgId());
			targetItem.setLastMsgType(message.getType());
			targetItem.setLastMsg(message);
		}
		return targetItem;
	}

	/**
	 * Pinned rows come first because stick is sorted descending, then newer time within each
	 * group.
	 */
	public List<SessionItem> getList() {
		return DataSupport.where("userName = ?", IMUtil.getInstance().getUid())
				.order("stick desc ,time desc").find(SessionItem.class);
	}

	public void readSession(String oppositeName) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		DataSupport.updateAll(SessionItem.class, values, "oppositeName = ? and userName = ?",
				oppositeName, IMUtil.getInstance().getUid());
	}

	/**
	 * Clears unread on every one of the current user's sessions that share this tag, not just one
	 * session.
	 */
	public void readTag(String tag) {
		ContentValues values = new ContentValues();
		values.put("unread", 0);
		DataSupport.updateAll(SessionItem.class, values, "tag = ? and userName = ?", tag, IMUtil
				.getInstance().getUid());
	}

	/**
	 * Loads the stored row again and saves that copy, so any other unsaved changes on the passed
	 * item are not written.
	 */
	public void removeAtMe(SessionItem session) {
		SessionItem temp = exist(session.getOppositeName());
		if (temp != null) {
			temp.setHasAtMe(false);
			temp.save();
		}
	}

	/**
	 * Only updates a session that already exists; group info for a party with no session row
	 * creates nothing.
	 */
	public void updateGroupInfo(GroupInfo info) {
		if (info != null) {
			SessionItem session = exist(info.getUserName());
			if (session != null) {
				session.setTag(info.getTag());
				session.setNickName(info.getNickName());
				session.setModified(info.getModified());
				session.setExtension(info.getExtension());
				session.save();
			}
		}
	}

	/**
	 * Expects a saved session for the receiver with a last message, since neither is checked for
	 * null. When the client ids match, the last message gets the server-assigned msgId.
	 */
	public void updateReceipt(MessageItem message) {
		SessionItem exist = exist(message.getToLoginName());
		MessageItem lastMsg = exist.getLastMsg();
		if (lastMsg.getClientMsgId() == message.getClientMsgId()) {
			lastMsg.setMsgId(message.getMsgId());
			exist.setLastMsg(lastMsg);
			exist.save();
		}
	}

	public void updateSession(MessageItem message) {
		if (message != null) {
			String oppositeName;
			// cmd 1: the opposite party is the sender
			if (message.getCmd() == 1) {
				oppositeName = message.getFromLoginName();
			} else {
				oppositeName = message.getToLoginName();
			}

			// Messages with no opposite party, or addressed to the current user's own uid, leave
			// the session list unchanged.
			if (oppositeName != null && !oppositeName.equals(IMUtil.getInstance().getUid())) {
				SessionItem sessionItem = exist(oppositeName);
				if (sessionItem == null) {
					sessionItem = new SessionItem();
					// A new row takes nickname, extension, stick and receive mode from cached
					// group info. If there is none, a lookup is requested from
					// IMMessageSaveManager, whose result is not used in this call.
					GroupInfo groupInfo = GroupInfoDao.getInstance().getGroupInfo(oppositeName);
					if (groupInfo != null) {
						sessionItem.setNickName(groupInfo.getNickName());
						sessionItem.setExtension(groupInfo.getExtension());
						sessionItem.setStick(groupInfo.getStick());
						sessionItem.setMuteNotification(groupInfo.getReceiveMode());
					} else {
						IMMessageSaveManager.getInstance().getGroupInfo(oppositeName);
					}

					if (message.getTag() != null) {
						sessionItem.setTag(message.getTag());
					}
				} else {
					// On an existing row, a message with no tag takes the session's tag. Failing
					// that it takes the cached group's tag, which is also written back to the
					// session.
					if (message.getTag() == null) {
						if (sessionItem.getTag() != null) {
							message.setTag(sessionItem.getTag());
						} else {
							GroupInfo group = GroupInfoDao.getInstance().getGroupInfo(
									oppositeName);
							if (group != null && group.getTag() != null) {
								sessionItem.setTag(group.getTag());
								message.setTag(group.getTag());
							}
						}
					}
				}
				if (!message.isResendMsg() && message.isSaved())
					message.save();

				// A received message fills in a missing nickname, preferring the session name. The
				// sender's own nickname is used only outside rooms and super groups, where it
				// would name a member, not the group.
				if (sessionItem.getNickName() == null && message.getCmd() == 1) {
					MessageInfoEntity infoEntity = message.getInfoEntity();
					if (infoEntity.getSessionName() != null) {
						sessionItem.setNickName(infoEntity.getSessionName());
					} else {
						if (!isGroupAndRoomMsg(oppositeName))
							sessionItem.setNickName(infoEntity.getNickName());
					}
				}
				// Every received message adds one unread, except a resent Alert.
				if (message.getCmd() == 1
						&& (!message.isResendMsg() || (!message.getType().equals(
								"Alert")))) {
					sessionItem.setUnread(sessionItem.getUnread() + 1);
				}
				// Set on every pass so that new rows get their key before setupSessionItem fills
				// them and the row is saved.
				sessionItem.setOppositeName(oppositeName);
				this.setupSessionItem(sessionItem, message);
				sessionItem.save();
			}
		}
	}

	/**
	 * Deletions are applied before the updates, so a name that is in both lists is removed and
	 * then saved again from the snapshot.
	 */
	public void updateSessionFromNet(List<Session> sessions, List<UnReadSessionPOJO.SessionName> delList) {
		if (delList != null) {
			for (UnReadSessionPOJO.SessionName session : delList) {
				delSession(session.getSessionName());
			}
		}
		List<SessionItem> setSession = new ArrayList<SessionItem>();
		TLog.i("update start");

		for (Session sessionPO : sessions) {
			MessageItem lastMessage = sessionPO.getLastMsg();
			// Snapshot entries without a last message are skipped: the row is neither updated nor
			// deleted.
			if (lastMessage != null) {
				SessionItem sessionItem = exist(sessionPO.getSessionName());
				if (sessionItem == null)
					sessionItem = new SessionItem();
				sessionItem.setAvatar(sessionPO.getAvatar());
				sessionItem.setNickName(sessionPO.getNickName());
				sessionItem.setMuteNotification(sessionPO.getMuteNotification());
				// Unread is replaced by the server's count, not added to it as in updateSession.
				sessionItem.setUnread(sessionPO.getCount());
				sessionItem.setTag(sessionPO.getTag());
				sessionItem.setScore(sessionPO.getScore());
				sessionItem.setOppositeName(sessionPO.getSessionName());
				sessionItem.setModified(sessionPO.getModified());
				sessionItem.setExtension(sessionPO.getExtension());
				sessionItem.setStick(sessionPO.getStick());
				// This runs after the server fields are set, so whenever its condition passes, the
				// last message's id replaces the score from sessionPO.
				setupSessionItem(sessionItem, lastMessage);
				setSession.add(sessionItem);
			}
		}
		TLog.i("data ready");
		DataSupport.saveAll(setSession);
		TLog.i("update finish");
	}

	/**
	 * Returns the highest session score for the current user, or 0 when the user has no sessions.
	 */
	public long getFirstSessionScore() {
		SessionItem session = DataSupport.where("userName = ?", IMUtil.getInstance().getUid())
				.order("score desc").findFirst(SessionItem.class);
		if (session != null) {
			return session.getScore();
		} else {
			return 0;
		}
	}

	/**
	 * Returns the time field of the current user's newest session, not a message id, or 0 when
	 * there are none.
	 */
	public long getFirstSessionMsgId() {
		SessionItem session = DataSupport.where("userName = ?", IMUtil.getInstance().getUid())
				.order("time desc").findFirst(SessionItem.class);
		if (session != null) {
			return session.getTime();
		} else {
			return 0;
		}
	}
}
