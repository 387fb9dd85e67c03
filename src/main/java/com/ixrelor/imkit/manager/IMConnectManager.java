/*
 * Drives the IM connection lifecycle: fetching unread sessions over HTTP, opening the socket,
 * logging in, heartbeating and tracking unacknowledged sends. connect() requests unread sessions;
 * onResponse then opens the socket, onConnect sends Login, and a LoginIn reply starts the
 * heartbeat and resends failed messages. A main-looper Handler carries three kinds of timed
 * messages: the heartbeat, a reconnect watchdog, and one timer per sent message keyed by
 * clientMsgId. Connection status lives in a field mirrored to stored key-value data, and
 * isConnecting guards against overlapping connect attempts.
 */
package com.ixrelor.imkit.manager;

import android.os.Handler;
import android.os.Message;

import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.broadcast.NetworkChangeReceiver;
import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.db.dao.UnfinishedSessionDao;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.Session;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.pojo.FriendLoadPOJO;
import com.ixrelor.imkit.pojo.UnReadSessionPOJO;
import com.ixrelor.imkit.updown.UploadFileTask;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 消息连接管理
 * 
 */

public class IMConnectManager extends BaseManager implements OnResponseListener {

	/** 已发送的消息如未收到响应则会保存 **/
	private List<MessageItem> sendFailedMsg = new ArrayList<>();

	/**
	 * Volatile so the double-checked lock in getInstance publishes a fully built instance.
	 */
	private volatile static IMConnectManager instance;

	// socket long connection connecting flag
	public boolean isConnecting = false;

	/**
	 * Heartbeat period in milliseconds; each beat schedules the next one 55 seconds later.
	 */
	private final int TIME_BEET = 55000;

	private ConnectStatus connectStatus;

	public long firstSessionScore;

	private  final int TYPE_RECONNECT = -1;

	private  final int TYPE_BEET = -2;
	public long unreadSessionTime;

	/**
	 * 等待消息回复的api接口，目前为连接的超时时长10秒
	 */
	public void waiteForResponse() {
		// Any pending watchdog is replaced, so if getResponse isn't called within 10 seconds
		// handleMessage starts a reconnect.
		handler.removeMessages(TYPE_RECONNECT);
		handler.sendEmptyMessageDelayed(TYPE_RECONNECT, 10000);
	}

	public void getResponse() {
		handler.removeMessages(TYPE_RECONNECT);
	}

	/**
	 * Bound to the main looper, so every timer here and handleMessage run on the main thread;
	 * building it needs the application context to exist when getInstance first runs.
	 */
	Handler handler = new Handler(
			IMKitApplication.getContext().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			int type = msg.what;
			switch (type) {
			case TYPE_BEET:
				// Reschedules itself before pinging, so beats repeat until stopBeet or reset
				// removes pending TYPE_BEET messages.
				removeMessages(TYPE_BEET);
				sendEmptyMessageDelayed(TYPE_BEET, TIME_BEET);
				sendPing();
				break;
			case TYPE_RECONNECT:
				if (getConnectStatus() != ConnectStatus.END) {
					TLog.d("message no rev").save();
					// Without network it gives up without rescheduling, so a later connect or
					// waiteForResponse call has to restart the cycle.
					if (!NetworkChangeReceiver.isNetworkConnected()) {
						TLog.d("network is not connected").save();
						return;
					}
					// Cleared first because connect() returns early while isConnecting is true.
					isConnecting = false;
					getResponse();
					setConnectStatus(ConnectStatus.CONNECTING);
					connect();
				}
				break;
			default:
				// Any other what is a per-send timer from waiteForSetSendFail; clientMsgId set
				// here is a current time, so keys fall in 0..59999 and can't clash with -1 or -2.
				// If the list already holds an equal item it is stored as unsent (0); otherwise it
				// is only added to the list.
				MessageItem item = (MessageItem) msg.obj;
				if (sendFailedMsg.contains(item)) {
					item.setSent(0);
					IMMessageSaveManager.getInstance()
							.updateNotReceiveMsg(item);
				} else {
					sendFailedMsg.add(item);
				}
				break;
			}
		}
	};

	private IMSocketManager socketManager;
	private IMKeepLiveManager keepLiveManager;

	/**
	 * 初始化connectManager的时候
	 */
	private IMConnectManager() {
		socketManager = IMSocketManager.getInstance();
		keepLiveManager = IMKeepLiveManager.getInstance();

	}

	/**
	 * 单例模式
	 */
	public static IMConnectManager getInstance() {
		if (instance == null) {
			synchronized (IMConnectManager.class) {
				if (instance == null) {
					instance = new IMConnectManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 【IM Kit】从发送失败的消息队列里去除这个消息
	 * 
	 * @Title: removeMsgFromFailQueue
	 * @param: @param item
	 * @return: void
	 */

	private void removeMsgFromFailQueue(MessageItem item) {
		// Same key formula as waiteForSetSendFail, e.g. clientMsgId 123456 gives key 3456, so this
		// cancels that pending timer; list entries are matched by clientMsgId, not by equals.
		int key = (int) (item.getClientMsgId() % 60000L);
		handler.removeMessages(key);
		MessageItem sendFailedMsg_ = null;
		for (MessageItem msg : sendFailedMsg) {
			if (msg.getClientMsgId() == item.getClientMsgId()) {
				sendFailedMsg_ = msg;
				break;
			}
		}
		if (sendFailedMsg_ != null)
			sendFailedMsg.remove(sendFailedMsg_);
	}

	/**
	 * 【IM Kit】发送socket消息 1、判断用户状态，如果被踢掉，则发送失败的广播 2、发送消息
	 * 
	 * @Title: send
	 * @param: @param item
	 * @return: void
	 */
	private void send(MessageItem item) {
		// After logout nothing goes to the socket: the item is saved with sent 0 and observers are
		// told LoginOut.
		if (getConnectStatus() == ConnectStatus.END) {
			TLog.e("you have been logout");
			item.setUserName(IMUtil.getInstance().getUid());
			item.setFromLoginName(IMUtil.getInstance().getUid());
			item.setSent(0);
			IMMessageSaveManager.getInstance().saveSendMessge(item);
			MessageCallBack.getInstance().notifyStatusChanged(
					"LoginOut");

		} else if (item.getFileName() == null || item.getActionSend() == 1) {
			// Text messages, or ones with actionSend 1, go straight to the socket behind a
			// 10-second acknowledgement timer; other items carrying a file name go through
			// UploadFileTask instead.
			IMMessageSaveManager.getInstance().updateSession(item);
			String itemJson = TTJSONUtil.convertObjToJson(item);
			waiteForSetSendFail(item);
			send(itemJson);

		} else {
			sendFile(item);
		}
	}

	/**
	 * 【IM Kit】 真正的发送方法
	 * 
	 * @Title: send
	 * @param: @param msgItemJson
	 * @return: void
	 */
	private void send(String msgItemJson) {
		TLog.json(msgItemJson);
		socketManager.sendText(msgItemJson);
	}

	/**
	 * 【IM Kit】 发送文件的方法，通过UploadFileTask上传文件
	 * 
	 * @Title: sendFile
	 * @param: @param toSend
	 * @return: void
	 */
	private void sendFile(MessageItem toSend) {
		new UploadFileTask(toSend).execute();
	}

	/**
	 * 【IM Kit】 登录
	 * 
	 * @Title: sendLogin
	 * @param: void
	 * @return: void
	 */
	private void sendLogin() {
		// Login frame: msgId is one past the stored maximum, clientMsgId the current time, content
		// the token; it skips the failure timer.
		long maxMsgId = IMUtil.getInstance().getMaxMsgId();
		long ranNumber = System.currentTimeMillis();

		MessageItem item = new MessageItem();
		item.setAppName(IMUtil.getInstance().getAppName());
		item.setUserName(IMUtil.getInstance().getUid());
		item.setContent(IMUtil.getInstance().getToken());
		item.setMsgId(maxMsgId + 1);
		item.setClientMsgId(ranNumber);
		item.setType("Login");

		MessageInfoEntity info = item.getInfoEntity();
		info.setNickName(IMUtil.getInstance().getNickName());
		info.setUserName(IMUtil.getInstance().getUid());
		String infoJson = TTJSONUtil.convertObjToJson(info);

		item.setInfo(infoJson);
		item.setModified(IMUtil.getInstance().getModified());
		String itemJson = TTJSONUtil.convertObjToJson(item);
		send(itemJson);
	}

	/**
	 * 【IM Kit】 延迟10秒设置发送状态
	 * 
	 * @Title: waiteForSetSendFail
	 * @param: @param item
	 * @return: void
	 */
	private void waiteForSetSendFail(MessageItem item) {
		Message msg = Message.obtain(handler);
		msg.obj = item;
		int key = (int) (item.getClientMsgId() % 60000L);
		msg.what = key;
		handler.sendMessageDelayed(msg, 10000);
	}

	/**
	 * 【IM Kit】 连接方法，断开长链接后要connect.
	 * 
	 * @Title: connect
	 */
	public void connect() {
		TLog.d("IM connect start").save();
		TLog.d(
				"UID = " + IMUtil.getInstance().getUid()).save();
		// One attempt at a time; isConnecting is cleared by LoginIn, by onResponse on failure, END
		// or code 4000, by reset, by the reconnect watchdog, or through setIsConning.
		if (isConnecting) {
			TLog.d("isConnecting ,return").save();
			return;
		}
		isConnecting = true;
		socketManager.endConnect();
		// A negative stored id is clamped to 0; the value bounds both the unfinished range
		// recorded here and the unread-session request.
		long median = Math.max(IMUtil.getInstance().getMaxMsgId().longValue(), 0L);
		firstSessionScore = median;
		unreadSessionTime = median;

		UnfinishedSessionDao.getInstance().add(0, firstSessionScore);
		// The reply arrives in onResponse as task_url_unreadsession, which is what goes on to open
		// the socket.
		IMNewApi.getInstance().getUnReadSession(this, 0, firstSessionScore);

	}

	@Override
	public void doOnStart() {
		TLog.d("IMConnectManager doOnStart").save();
		// Sub-managers are started and the status set to STARTED before connecting.
		socketManager.doOnStart();
		keepLiveManager.doOnStart();
		setConnectStatus(ConnectStatus.STARTED);
		connect();
	}

	public ConnectStatus getConnectStatus() {
		// When the field is null, e.g. after a restart or reset, the status is rebuilt from the
		// stored code, defaulting to 0.
		if (connectStatus != null) {
			return connectStatus;
		}
		connectStatus = ConnectStatus.getConnectStatus(IMUtil.getInstance()
				.getIntVaule("key_connect_status", 0));
		return connectStatus;
	}

	/**
	 * @Title: getSendFailedMsg
	 * @return: List<MessageItem>
	 */
	public List<MessageItem> getSendFailedMsg() {
		return sendFailedMsg;
	}

	/**
	 * @Title: isConnecting
	 * @return: boolean
	 */
	public boolean isConnecting() {
		return isConnecting;
	}

	@Override
	public boolean isDisable() {
		return false;
	}

	/**
	 * 【IM Kit】 注销，发送注销的广播
	 * 
	 * @Title: logout
	 * @param: void
	 * @return: void
	 */
	public void logout() {
		TLog.d("you have been logout").save();
		this.reset();
		setConnectStatus(ConnectStatus.END);
		MessageCallBack.getInstance().notifyStatusChanged(
				"LoginOut");
	}

	/**
	 * 【IM Kit】socket连接成功发送登录
	 * 
	 * @Title: onConnect
	 * @param: void
	 * @return: void
	 */
	public void onConnect() {
		TLog.i("======onConnect=======").save();
		sendLogin();
	}

	/**
	 * 【IM Kit】收到消息的回调，按消息类型分发处理
	 * 
	 * @Title: onMessage
	 * @param: @param msgItemJson
	 * @return: void
	 */
	public void onMessage(String msgItemJson) {
		TLog.json(msgItemJson);
		IMUtil inst = IMUtil.getInstance();
		MessageItem item = MessageItem.createMessageItem(msgItemJson);
		String type = item.getType();

		// 登录成功消息
		if (type.equals("LoginIn")) {

			TLog.i("======LOGIN_SUCCESS=======").save();
			// 打开长链接成功
			isConnecting = false;
			// 开启心跳
			this.startBeet();
			setConnectStatus(ConnectStatus.CONNECTED);

			MessageCallBack.getInstance().notifyStatusChanged(
					"LoginIn");

			// 重发失败信息
			IMMessageManager.getInstance().resendFailedMsg();

			// 注销
		} else if (type.equals("LoginOut")) {
			logout();

			// 信息响应
		} else if (type.equals("Rev")) {
			// Rev acknowledges a sent message: its timer and failed-list entry are dropped and it
			// is stored as sent 1.
			inst.saveMaxMsgId(item.getMsgId());
			removeMsgFromFailQueue(item);
			item.setSent(1);
			IMMessageSaveManager.getInstance().updateReceiveMsg(item);
			// 命令消息
		} else if ("Cmd".equals(type)) {
			inst.saveMaxMsgId(item.getMsgId());
			IMMessageSaveManager.getInstance().cmd(item);

		} else { // 其他可显示的消息
			// Every remaining type advances the stored max msgId before dispatch; a type matching
			// none of the branches below is dropped after that.
			inst.saveMaxMsgId(item.getMsgId());
			// 接收补发消息
			if (type.equals("ReSend")) {
				IMMessageSaveManager.getInstance().resend(item);
				// 呼叫类型
			} else if (type.equals("Voip")) {
				IMMessageSaveManager.getInstance().voip(item);

			} else if (IMUtil.isAppEventUpdate(item)) {
				IMMessageSaveManager.getInstance().appEventUpdate(item);

				// 收到消息体
			} else if (IMUtil.isNormalMessage(type)) {
				IMMessageSaveManager.getInstance().normalMsg(item);
			}

		}
	}

	@Override
	public void onResponse(Object result, String originalName, boolean isHeader) {
		if (result == null || originalName == null) {
			return;
		}
		BasePOJO pojo = TTJSONUtil.convertJsonToCommonObj(result.toString(),
				BasePOJO.class);
		// Reads the field rather than getConnectStatus(), so a status not yet loaded doesn't count
		// as END; code 4000 also ends the attempt without opening the socket.
		if (this.connectStatus == ConnectStatus.END || pojo.getCode() == 4000) {
			isConnecting = false;
			return;
		}
		// On any other failure the socket is still opened so online messages keep arriving.
		if (!pojo.isResultSuccess()) {
			isConnecting = false;
			TLog.d("http unreadsession_list getFailed,but socket connect").save();
			// 即使失败了，也需要暂时先连接上socket去获取在线消息
			socketConnect();
		} else {
			if (originalName.equals("task_url_unreadsession")) {
				final UnReadSessionPOJO pojo1 = TTJSONUtil.convertJsonToCommonObj(result.toString(), UnReadSessionPOJO.class);
				TLog.d("http unreadsession_list getSuccess").save();

				// With Rx the session list is written on an io thread and dealUnreadSession plus
				// socketConnect run afterwards on the main thread; without it all three run on the
				// calling thread.
				if (IMUtil.getInstance().isRxJavaEnable()) {
					Observable.just(pojo1).map(new Func1<UnReadSessionPOJO,Void>() {
						@Override
						public Void call(UnReadSessionPOJO pojo12) {
							TLog.i("use io thread update unreadsession");
							IMMessageSaveManager.getInstance().updateSessinList(pojo1, unreadSessionTime);
							return null;
						}
					}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							dealUnreadSession(pojo1);
							socketConnect();
						}
					});
				} else {

					IMMessageSaveManager.getInstance().updateSessinList(pojo1, unreadSessionTime);
					dealUnreadSession(pojo1);
					socketConnect();
				}

			}
			else if (originalName.equals("task_load_friend_list")) {
				FriendLoadPOJO pojo1 = TTJSONUtil.convertJsonToCommonObj(result.toString(), FriendLoadPOJO.class);
				TLog.d("http friend_list getSuccess").save();

				IMMessageSaveManager.getInstance().updateRelationInfo(pojo1);
				socketConnect();
			}

		}

	}

	/**
	 * Clears the unfinished range recorded by connect(); if the server sent a positive msgId,
	 * stores it and the gap between the local clock and that id. A page of 100 or more sessions
	 * means more may remain, so the rest are fetched from the last session's score, e.g. index 99
	 * of a 100-item list.
	 */
	private void dealUnreadSession(UnReadSessionPOJO pojo1){
		IMMessageSaveManager.getInstance().initData();
		UnfinishedSessionDao.getInstance().delete(0, firstSessionScore);
		if(pojo1.getMsgId() > 0){
			IMUtil.getInstance().saveMaxMsgId(pojo1.getMsgId());
			KeyValueDao.getInstance().put("key_time_gap",System.currentTimeMillis() - pojo1.getMsgId());
			List<Session> unreadList = pojo1.getSessions();
			int size =unreadList.size();
			if(size >= 100){
				IMMessageSaveManager.getInstance().getLeftSession(unreadList.get(size -1).getScore(),0);
			}else{
				IMMessageSaveManager.getInstance().getUnfinishedSession();
			}
		}
	}

	@Override
	public void reset() {
		// Stops the heartbeat and watchdog, resets the sub-managers and clears the stored status;
		// per-send timers and sendFailedMsg are left as they are.
		this.stopBeet();
		getResponse();
		isConnecting = false;
		socketManager.reset();
		keepLiveManager.reset();
		setConnectStatus(null);
	}

	/**
	 * 重新发送已有的消息
	 * 
	 * @Title: sendFailedMsg
	 * @param: @param item
	 * @return: void
	 */
	public void sendFailedMsg(MessageItem item) {
		send(item);

	}

	/**
	 * 发送新的消息
	 * 
	 * @Title: sendNewMsg
	 * @param: @param item
	 * @return: void
	 */
	public void sendNewMsg(MessageItem item) {
		// setupMessageItem assigns ids and saves the item with sent 2 before send() decides how to
		// deliver it.
		setupMessageItem(item);
		send(item);
	}

	public void sendPing() {
		socketManager.sendPing();
	}

	/**
	 * 保存连接状态，以供根据保存的状态恢复
	 * 
	 * @Title: setConnectStatus
	 * @param: @param status
	 * @return: void
	 */
	public void setConnectStatus(ConnectStatus status) {
		// Field and stored copy change together so getConnectStatus can restore the status later.
		connectStatus = status;
		if (status == null) {
			IMUtil.getInstance().removeValue("key_connect_status");
		} else {
			IMUtil.getInstance().saveValue("key_connect_status",
					ConnectStatus.getConnectCode(status));
		}
	}

	/**
	 * 设置是否正在连接的状态
	 * 
	 * @param b
	 */
	public void setIsConning(boolean b) {
		isConnecting = b;
	}

	/**
	 * 为要发送的消息添加附加属性
	 * 
	 * @Title: setupMessageItem
	 * @param: @param item
	 * @return: void
	 */
	public void setupMessageItem(MessageItem item) {
		// The same maxMsgId + 1 is reused until an incoming message advances the stored maximum;
		// clientMsgId and createDate share one timestamp.
		item.setMsgId(IMUtil.getInstance().getMaxMsgId() + 1);
		item.setUserName(IMUtil.getInstance().getUid());
		item.setFromLoginName(IMUtil.getInstance().getUid());
		item.setCmd(0);
		item.setSent(2);
		long ranNumber = System.currentTimeMillis();
		item.setClientMsgId(ranNumber);
		item.setCreateDate(ranNumber);

		MessageInfoEntity info = item.getInfoEntity();
		info.setNickName(IMUtil.getInstance().getNickName());
		info.setUserName(IMUtil.getInstance().getUid());
		String infoJson = TTJSONUtil.convertObjToJson(info);

		item.setInfo(infoJson);
		item.setModified(IMUtil.getInstance().getModified());
		// 保存要发送的消息
		IMMessageSaveManager.getInstance().saveSendMessge(item);

	}

	/**
	 * socket连接
	 * 
	 * @Title: socketConnect
	 * @param: void
	 * @return: void
	 */
	public void socketConnect() {
		// Closes any old socket before opening a new one; success comes back through onConnect.
		setConnectStatus(ConnectStatus.CONNECTING);
		socketManager.endConnect();
		socketManager.connect();
	}

	/**
	 * 启动心跳
	 * 
	 * @Title: startBeet
	 * @param: void
	 * @return: void
	 */
	public void startBeet() {
        TLog.i("startBeet!!!!!").save();
		// Removing first keeps a single beat chain; sendEmptyMessage pings at once and the handler
		// schedules the rest.
		handler.removeMessages(TYPE_BEET);
		handler.sendEmptyMessage(TYPE_BEET);
	}

	/**
	 * 停止心跳
	 * 
	 * @Title: stopBeet
	 * @param: void
	 * @return: void
	 */
	public void stopBeet() {
		TLog.i("stopBeet!!!!!!").save();
		handler.removeMessages(TYPE_BEET);
	}

}
