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
	 * @param paramBroadcastReceiver
	 *            广播接收组件
	 * @param paramArrayOfString
	 *            字符串数组
	 */
	public static void registerReceiver(
			BroadcastReceiver paramBroadcastReceiver,
			String[] paramArrayOfString)
	{
		// 广播组件为空，直接返回
		if (paramBroadcastReceiver == null)
		{
			return;
		}

		IntentFilter localIntentFilter = null;

		// 字符串数组非空且长度不为0时,创建新的过滤器
		if ((paramArrayOfString != null) && (paramArrayOfString.length != 0))
		{
			localIntentFilter = new IntentFilter();
		}

		// 循环为过滤器添加字符串
		for (int i = 0; i < paramArrayOfString.length; i++)
		{
			localIntentFilter.addAction(paramArrayOfString[i]);
		}

		// 注册广播接收组件和过滤器
		MelritixApplication.getContext().registerReceiver(paramBroadcastReceiver,
				localIntentFilter);
	}

	/**
	 * 发送指定的action
	 */
	public static void sendBroadcast(String paramString)
	{
		// 动作字符串非空
		if (!TextUtils.isEmpty(paramString))
		{
			// 创建意图
			Intent localIntent = new Intent();

			// 添加动作到意图中
			localIntent.setAction(paramString);

			// 发送广播
			MelritixApplication.getContext().sendBroadcast(localIntent);
		}
	}

	/**
	 * 发送指定的动作和意图
	 * 
	 * @param paramString
	 *            发送意图字符串
	 * @param paramIntent
	 *            意图
	 */
	public static void sendBroadcast(String paramString, Intent paramIntent)
	{
		// 动作字符串非空
		if (!TextUtils.isEmpty(paramString))
		{
			// 意图非空
			if (paramIntent != null)
			{
				// 初始化意图
				Intent localIntent = new Intent(paramIntent);

				// 设置动作
				localIntent.setAction(paramString);

				// 发送广播
				MelritixApplication.getContext().sendBroadcast(localIntent);
			}
			else
			{
				sendBroadcast(paramString);
			}
		}
	}

	/**
	 * 注销广播接收组件
	 * 
	 * @param paramBroadcastReceiver
	 *            广播接收组件
	 */
	public static void unregisterReceiver(
			BroadcastReceiver paramBroadcastReceiver)
	{
		if (paramBroadcastReceiver != null)
		{
			MelritixApplication.getContext().unregisterReceiver(paramBroadcastReceiver);
		}
	}
}
