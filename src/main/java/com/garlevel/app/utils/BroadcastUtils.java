/*
 * Thin wrappers that register, unregister and send broadcasts through MelritixApplication's
 * context, so callers need no Context of their own. A receiver registered here must be
 * unregistered here too, because both calls go to that same context.
 */
package com.garlevel.app.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.garlevel.app.MelritixApplication;

/**
 * 广播管理类
 */
public final class BroadcastUtils
{
	/**
	 * 注册广播接收组件
	 * 
	 * @param receiver
	 *            广播接收组件
	 * @param actions
	 *            字符串数组
	 */
	public static void registerReceiver(
			BroadcastReceiver receiver,
			String[] actions)
	{
		// 广播组件为空，直接返回
		if (receiver == null)
		{
			return;
		}

		IntentFilter filter = null;

		// 字符串数组非空且长度不为0时,创建新的过滤器
		if ((actions != null) && (actions.length != 0))
		{
			filter = new IntentFilter();
		}

		// 循环为过滤器添加字符串
		for (int i = 0; i < actions.length; i++)
		{
			filter.addAction(actions[i]);
		}

		// 注册广播接收组件和过滤器
		MelritixApplication.getContext().registerReceiver(receiver,
				filter);
	}

	/**
	 * 发送指定的action
	 */
	public static void sendBroadcast(String action)
	{
		// 动作字符串非空
		if (!TextUtils.isEmpty(action))
		{
			// 创建意图
			Intent intent = new Intent();

			// 添加动作到意图中
			intent.setAction(action);

			// 发送广播
			MelritixApplication.getContext().sendBroadcast(intent);
		}
	}

	/**
	 * 发送指定的动作和意图
	 * 
	 * @param action
	 *            发送意图字符串
	 * @param intent
	 *            意图
	 */
	public static void sendBroadcast(String action, Intent intent)
	{
		// 动作字符串非空
		if (!TextUtils.isEmpty(action))
		{
			// 意图非空
			if (intent != null)
			{
				// 初始化意图
				Intent broadcastIntent = new Intent(intent);

				// 设置动作
				broadcastIntent.setAction(action);

				// 发送广播
				MelritixApplication.getContext().sendBroadcast(broadcastIntent);
			}
			else
			{
				// A null intent falls back to a bare broadcast that carries only the action.
				sendBroadcast(action);
			}
		}
	}

	/**
	 * 注销广播接收组件
	 * 
	 * @param receiver
	 *            广播接收组件
	 */
	public static void unregisterReceiver(
			BroadcastReceiver receiver)
	{
		if (receiver != null)
		{
			// The platform throws IllegalArgumentException if this receiver was never registered
			// on that context.
			MelritixApplication.getContext().unregisterReceiver(receiver);
		}
	}
}
