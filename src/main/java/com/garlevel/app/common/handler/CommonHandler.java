/*
 * Routes app-wide notifications to at most one registered Android Handler. A screen registers its
 * handler, other code calls sendMsg with one of the action codes, and unRegisterHandler drops the
 * handler. The handler sits in a static field shared by the whole process.
 */
package com.garlevel.app.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class CommonHandler {
    private static Handler mHandler = null;
    /**
     * 获取默认城市
     */
    public static final int GET_CITY_ACTION = 0;
    /**
     * 首页下载管理的小圆点
     */
    public static final int GET_RED_DOT_ACTION = 1;
    /**
     * 显示首页入口
     */
    public static final int MAIN_SHOW_HOS_ACTION = 2;
    /**
     * 刷新首页入口
     */
    public static final int MAIN_REFRESH_HOS = 3;
    /**
     * 刷新专题
     */
    public static final int MAIN_REFRESH_ZT = 4;
    /**
     * 刷新除热门专题和首页专题外的底部
     */
    public static final int MAIN_REFRESH_BOTTON = 5;
    /**
     * 隐藏首页入口
     */
    public static final int MAIN_HIDDEN_HOS_ACTION = 6;
    /**
     * Does nothing when no handler is registered, so messages sent before registerHandler or after
     * unRegisterHandler are lost. The bundle is stored both as obj and as the message data.
     */
    public static void sendMsg(int what, int arg1, int arg2, Bundle b) {
        if (null != mHandler) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = b;
            msg.setData(b);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Replaces any earlier handler; only the most recently registered one receives messages.
     */
    public static void registerHandler(Handler handler) {
        mHandler = handler;
    }

    public static void unRegisterHandler() {
        mHandler = null;
    }
}
