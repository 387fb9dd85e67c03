/*
 * String names for message content types plus int codes for read, direction, sent and mark states.
 * Each group of codes is paired with an empty annotation kept only in source, so it leaves no
 * trace in compiled classes.
 */
package com.ixrelor.imkit.consts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IMMessage {

    public static final String ALERT = "Alert";
    public static final String TEXT = "Text";
    public static final String IMAGE = "Image";
    public static final String AUDIO = "Audio";
    public static final String FILE = "File";
    public static final String EVENT = "Event";
    public static final String NEWS = "News";
    public static final String VIDEO = "Video";
    public static final String VOIP = "Voip";
    public static final String MERGE_MESSAGE = "MergeMessage";//后台合并消息


    //重发标识
    public static final String RESEND = "ReSend";

    /**
     * SOURCE retention means the annotation is dropped at compile time, and it declares no
     * elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CmdType {
    }

    /**
     * 0 means read and 1 means unread.
     */
    public static final int IS_READ = 0;
    public static final int UNREAD = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadStatus {
    }

    // message type
    public static final int TYPE_SEND = 0; // send
    public static final int TYPE_RECV = 1; // recv

    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
    }

    // sent status
    public static final int STATUS_SEND_FAILED = 0; // 发送失败
    /**
     * MessageCallBack.notifyMessageStatus compares getSent() against 1 and 0, the same numbers as
     * success and failure here.
     */
    public static final int STATUS_SEND_SUCCESS = 1; // 发送成功
    public static final int STATUS_SENDING = 2; // 正在发送

    @Retention(RetentionPolicy.SOURCE)
    public @interface SentStatus {
    }

    public static final int NOT_MARK = 0;
    public static final int IS_MARK = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MarkStatus {
    }
}
