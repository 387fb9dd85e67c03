/*
 * Constants shared across the kit: session labels read from string resources, logging settings, a
 * session size limit, key names for stored settings, and session and account suffix strings. The
 * labels are resolved in static initializers, so this class must first be loaded only once
 * IMKitApplication.getContext() returns a context. Each label keeps the text for the locale active
 * when the class is first loaded, even if the locale changes later. The key strings below are
 * names only; their values are stored and read elsewhere.
 */
package com.ixrelor.imkit.consts;

import com.ixrelor.imkit.R;
import com.ixrelor.imkit.application.IMKitApplication;

public class IMConst {
    /**
     * Runs during class initialization; a null context here throws, and the class then fails to
     * initialize.
     */
    public static final String IM_SESSION_AUDIO = IMKitApplication.getContext()
        .getString(R.string.im_session_audio);
    public static final String IM_SESSION_IMAGE = IMKitApplication.getContext()
        .getString(R.string.im_session_image);
    public static final String IM_SESSION_FILE = IMKitApplication.getContext()
        .getString(R.string.im_session_file);
    public static final String IM_SESSION_EVEVT = IMKitApplication.getContext()
        .getString(R.string.im_session_event);
    public static final String IM_SESSION_NEWS = IMKitApplication.getContext()
        .getString(R.string.im_session_news);
    public static final String IM_SESSION_VIDEO = IMKitApplication.getContext()
            .getString(R.string.im_session_video);
    /**
     * Same pattern as the labels above, read from the im_session_voip resource.
     */
    public static final String IM_SESSION_VOIP = IMKitApplication.getContext().getString(R.string.im_session_voip);
    public static final String LOG_TAG = "imkit";
    /**
     * A static final boolean is a compile-time constant, so code testing it has the value inlined
     * when compiled.
     */
    public static final boolean LOG_DEBUG = true;
    public static final int UNREAD_SESSION_SIZE = 100;
    /**
     * im 服务器的websocket ip
     */
    public static final String KEY_IM_WS_IP = "key_im_ws_ip";
    /**
     * im 服务器的http ip
     */
    public static final String KEY_IM_HTTP_IP = "key_im_http_ip";
    /**
     * app包名
     */
    public static final String KEY_APP_NAME = "key_app_name";
    /**
     * 会话列表修改的标志
     */
    public static final String KEY_MODIFIED = "key_modified";
    /**
     * 会话列表最大的messageId
     */
    public static final String KEY_MAX_MSGID = "key_max_msgid";

    /**
     * 图片上传的地址
     */
    public static final String KEY_UP_LOAD_PATH = "key_up_load_path";

    /**
     * 下载图片的地址
     */
    public static final String KEY_DOWN_LOAD_PATH = "key_down_load_path";

    /**
     * 服务器返回的token
     */
    public static final String KEY_TOKEN = "key_token";

    /**
     * 用户id
     */
    public static final String KEY_UID = "key_uid";

    /**
     * 用户昵称
     */
    public static final String KEY_NICKNAME = "key_nickname";

    /**
     * 是否打开保活activity
     */
    public static final String KEY_BOOLEAN_KEEP_LIVE = "key_boolean_keep_live";

    /**
     * 通知图标的id
     */
    public static final String KEY_NOTIFY_ICON_ID = "key_notify_icon_id";
    /**
     * 通知小图标的id
     */
    public static final String KEY_NOTIFY_SMALL_ICON_ID = "key_notify_small_icon_id";
    /**
     * 通知标题
     */
    public static final String KEY_NOTIFY_TITLE = "key_notify_title";
    /**
     * 通知checkbox
     */
    public static final String KEY_NOTIFY_CHECKBOX = "key_notify_checkbox";
    /**
     * 通知是否有震动
     */
    public static final String KEY_NOTIFY_MODE = "key_notify_mode";

    /**
     * 好友变动字段
     */
    public static final String KEY_FRIEND_MODIFY = "key_friend_modify";
    /**
     * 自己的的voipid
     */
    public static final String KEY_VOIP_ID = "key_voip_id";
    /**
     * 上次消息时间
     */
    public static final String KEY_LAST_MSG_TIME = "key_last_msg_time";

    /**
     * 最后一条消息
     */
    public static final String KEY_LOCAL_MAX_SCORE = "key_local_max_score";
    /**
     * im服务类
     */
    public static final String KEY_IM_SERVICE = "key_im_service";

    /**
     * 连接状态
     */
    public static final String KEY_CONNECT_STATUS = "key_connect_status";

    /**
     * gap
     */
    public static final String KEY_TIME_GAP = "key_time_gap";

    /**
     * 是否是rxjava版本
     */
    public static final String KEY_RXJAVA = "key_rxjava";

    /**
     * 是否需要显示已读未读
     */
    public static final String KEY_NEED_SHOW_READ = "key_need_show_read";

    /**
     * Unlike the constants above these four are not final, so any code can reassign them at
     * runtime; the values shown are only their initial ones.
     */
    public static String SESSION_SYS = "IMMessage@SYS";
    public static String SESSION_RELATION = "Relation@SYS";
    public static String APP = "@APP";
    public static String SYS = "@SYS";
}
