/*
 * Handles JPush broadcasts by action and ignores intents whose action is null. A registration
 * broadcast stores the JPush ID and uploads device info. A received notification is checked only
 * for the kicked-off type. An opened notification's JSON extra is parsed into a Pushinfo and
 * routed by its type to a product detail screen, the doctor comment screen, an appointment
 * refresh, a topic screen, or a web page. An appointment refresh goes to the running UI by
 * broadcast when MainActivity is in the foreground; otherwise it launches MainActivity in a new
 * task.
 */
package com.garlevel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.garlevel.app.apps.AppDetailActivity;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.bean.Pushinfo;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.novels.NovelDetailActivity;
import com.garlevel.app.ui.activity.TopicDetailActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.wxapi.MainActivity;
import com.garlevel.health.guahao.activity.CommentDoctorActivity;
import com.melritix.health.api.bean.Doctor;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
	private static final String TAG = PushReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = null;
		String action = intent.getAction();
		if (null != action) {
			bundle = intent.getExtras();
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
				/**
				 * 保存JPush的注册ID
				 */
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

				DeviceUtils.setJPushid(regId);

				Log.e("PushReceiver", "StatisticsManager");
				StatisticsManager.onUploadDeviceInfo(context);
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: ");
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				// EXTRA_EXTRA carries the custom fields as a JSON string; an empty value means no
				// further handling.
				String result = bundle.getString(JPushInterface.EXTRA_EXTRA);
				if (StringUtil.isNotEmpty(result)) {
					Pushinfo info = JsonTools.getObject(result, Pushinfo.class);
					// Only type "2" causes an action at receive time, the kicked-off broadcast;
					// every other type is ignored until the user opens the notification.
					if (StringUtil.isNotEmpty(info.getType()) && info.getType().equals("2")) {
						processKickedOff(context);
					}

				}
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
				String result = bundle.getString(JPushInterface.EXTRA_EXTRA);
				Log.d(TAG, String.valueOf(result));
				if (StringUtil.isNotEmpty(result)) {
					Pushinfo info = JsonTools.getObject(result, Pushinfo.class);
					// Types are tested in this order: TYPE5 (product), TYPE10 (doctor comment),
					// TYPE9 (appointment), TYPE11 (topic). Anything else falls through to the
					// URL/page case.
					if (Pushinfo.TYPE5.equals(info.getType())) {
						// The product type is matched against the Product.ProductType values; a
						// type that matches none of video, application, game or novel opens
						// nothing. The product ID must parse as an integer.
						if (Product.ProductType.VIDEO.getValue().equals(info.getProductType())) { // 视频
							MoviesDetailActivity.start(context, Integer.valueOf(info.getProductId()), "other");
						} else if(Product.ProductType.APPLICATION.getValue().equals(info.getProductType())|| Product.ProductType.GAME.getValue().equals(info.getProductType())){  //应用
							// Applications and games share one detail screen, which gets the
							// product type to tell them apart.
							AppDetailActivity.start(context, Integer.valueOf(info.getProductId()), info.getProductType(), "");
						} else if (Product.ProductType.NOVEL.getValue().equals(info.getProductType())) {  //小说
							NovelDetailActivity.show(context, Integer.valueOf(info.getProductId()), false, "");
						}
					}// 医院挂号评论相关，患者 回复
					else if (Pushinfo.TYPE10.equals(info.getType())) {
						// The department and doctor name/code fields are rebuilt into a Doctor so
						// the comment screen can show who is being reviewed for this appointment
						// ID.
						Doctor doctor = new Doctor(info.getDept_name(), info.getDept_code(), info.getDoc_name(), info.getDoc_code());
						CommentDoctorActivity.start(context, doctor, info.getYuyue_id());

					}
					//医院发送信息相关.用户刷新预约状态
					else if (Pushinfo.TYPE9.equals(info.getType())) {
						// A type-9 push without an appointment ID is dropped.
						if (StringUtil.isNotEmpty(info.getYuyue_id())) {
							processYuYue(context, info.getYuyue_id());
						}
					}
					//资讯专题活动
					else if(Pushinfo.TYPE11.equals(info.getType())){
						String topicId=info.getId();
						// The topic ID must be non-empty and numeric for Integer.valueOf.
						if(!TextUtils.isEmpty(topicId)){
							TopicDetailActivity.start(context,Integer.valueOf(topicId));
						}
					}
					else {
						// Fallback: a web page opens only when there is a URL or page value and
						// isWapType() is true; otherwise the tap does nothing.
						if (StringUtil.isNotEmpty(info.getUrl()) || StringUtil.isNotEmpty(info.getPage())) {
							if (info.isWapType()) {
								WebBridgeActivity.startByPush(context, info);
							}
						}
					}
				}
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
				// RICH PUSH回调不做处理
			} else {
				Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}

	}

	private void processKickedOff(Context pContext) {
		// Sends a bare broadcast with no extras; only receivers registered for this exact action
		// string react.
		Intent msgIntent = new Intent("com.garlevel.app.MESSAGE_KICKED_OFF_RECEIVED_ACTION");
		pContext.sendBroadcast(msgIntent);
	}

	private void processYuYue(Context pContext, String pYuYueId) {
		// MainActivity.isForeground, a static flag, picks the path. Both paths pass the
		// appointment ID under the same "id_key" extra.
		if (MainActivity.isForeground) {
			Intent msgIntent = new Intent("com.garlevel.app.MESSAGE_YUYUE_RECEIVED_ACTION");
			msgIntent.putExtra("id_key", pYuYueId);
			pContext.sendBroadcast(msgIntent);
		} else {
			// 应用不在前台，启动应用
			Intent intent = new Intent(pContext, MainActivity.class);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.putExtra("id_key", pYuYueId);
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity
			// and cannot start one into an existing task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pContext.startActivity(intent);
		}
	}

}
