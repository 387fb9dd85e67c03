/*
 * Static helpers shared by the chat row views. They cover image sampling, decoding and saving,
 * finding a message in a list by client or server id, formatting message and session timestamps,
 * and mapping a message's type and direction to a view-type code. They also decide read-receipt
 * handling from the JSON info a message carries. The helpers that read this info parse it with
 * TTJSONUtil and treat a failed parse as no data. decodeSampledBitmapFromPath calls
 * calculateInSampleSize between its bounds-only pass and its real decode.
 */
package com.talbetix.imchat.chatview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 聊天界面工具类
 */

public class ChatUtil {

    /**
     * Returns 1 when the image already fits both limits. Otherwise it rounds the height and width
     * ratios and keeps the smaller one. Example: a source 3000 high and 4000 wide with a 1000x1000
     * request gives ratios 3 and 4, so the result is 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Scans from the end of the list, so the last item with an equal client id wins. Returns -1
     * for a null msg or when nothing matches.
     */
    public static int findMsgPositionByClientId(MessageItem msg, List<MessageItem> messageItems) {
        if (msg != null) {
            for (int i = messageItems.size() - 1; i >= 0; i--) {
                if (messageItems.get(i).getClientMsgId() == msg.getClientMsgId())
                    return i;
            }
        }
        return -1;
    }

    /**
     * Same backward scan as findMsgPositionByClientId, but keyed on the server message id.
     */
    public static int findMsgPositionByMsgId(MessageItem msg, List<MessageItem> messageItems) {
        if (msg != null) {
            for (int i = messageItems.size() - 1; i >= 0; i--) {
                if (messageItems.get(i).getMsgId() == msg.getMsgId())
                    return i;
            }
        }
        return -1;
    }

    /**
     * 聊天界面时间
     */
    public static  String getMessageTime(long time) {
        String messageTime = "";
        try {
            // The current year and day are read before the same calendar is moved to the message
            // time, so one instance serves both readings.
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTimeInMillis(time);
            int msgYear = calendar.get(Calendar.YEAR);
            int msgDay = calendar.get(Calendar.DAY_OF_YEAR);
            if (msgYear == currentYear) {
                if (msgDay == currentDay) {
                    messageTime = new SimpleDateFormat("HH:mm").format(time);
                } else if (currentDay - 1 == msgDay) {
                    messageTime = new SimpleDateFormat("昨天 HH:mm").format(time);
                } else {
                    messageTime = new SimpleDateFormat("MM月dd日 HH:mm").format(time);
                }
            } else {
                messageTime = new SimpleDateFormat("MM月dd日 HH:mm").format(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageTime;
    }


    /**
     * Maps type and direction to the view-type code that MsgBaseView lays out. cmd 1 gives odd
     * codes, shown on the other party's side, and cmd 0 gives even codes for own messages. Alert
     * gives 0x100 (256) whatever the cmd. Any other type or cmd yields 0, and a null type throws
     * NullPointerException from the string switch.
     */
    public static int getMsgType(MessageItem msg) {
        String type = msg.getType();
        int cmd = msg.getCmd();
        switch (type) {
            case "Text":
                if (cmd == 1) return 0x01;
                else if (cmd == 0) return 0x02;
                break;
            case "Image":
                if (cmd == 1) return 0x03;
                else if (cmd == 0) return 0x04;
                break;
            case "Audio":
                if (cmd == 1) return 0x05;
                else if (cmd == 0) return 0x06;
                break;
            case "News":
                if (cmd == 1) return 0x07;
                else if (cmd == 0) return 0x08;
                break;
            case "Alert":
                return 0x100;
        }
        return 0;
    }


    /**
     * For a group or room sender, the author's user name is read from the message info JSON, and
     * the result is null if that JSON does not parse. For other senders, the sender login name is
     * used directly.
     */
    public static String getReadMsgFromParameter(MessageItem msg) {
        String from = null;
        if (SessionDao.isGroupAndRoomMsg(msg.getFromLoginName())) {
            MessageInfoEntity infoEntity = TTJSONUtil.convertJsonToCommonObj(msg.getInfo(), MessageInfoEntity.class);
            from = infoEntity == null ? null : infoEntity.getUserName();
        } else {
            from = msg.getFromLoginName();
        }
        return from;
    }

    /**
     * Builds the session-list label. Today shows HH:mm, and yesterday within the same year shows
     * only the word for yesterday. Any older date, in this year or another, shows month and day.
     */
    public static String getSessionTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowYear = calendar.get(Calendar.YEAR);
        if (day == nowDay && year == nowYear) {
            return new SimpleDateFormat("HH:mm").format(new Date(time));
        } else if (day == (nowDay - 1) && year == nowYear) {
            return new SimpleDateFormat("昨天").format(new Date(time));
        } else {
            if (year == nowYear) {
                return new SimpleDateFormat("MM月dd日").format(new Date(time));
            } else {
                return new SimpleDateFormat("MM月dd日").format(new Date(time));
            }
        }
    }

    /**
     * 是否需要立即发送已读回执
     */
    public static boolean isReadNowMsg(MessageItem msgInfo) {
        // True only for a message with isRead 1 (unread, by the flags MsgBaseView uses), cmd 1
        // (from the other party), and a type other than Audio or News.
        return msgInfo.getIsRead() == 1
                && msgInfo.getCmd() == 1 &&
                !msgInfo.getType().equals("Audio") &&
                !msgInfo.getType().equals("News");
    }

    /**
     * 判断是否需要发送ReadMsg
     */
    public static boolean needSendReadReceipt(MessageItem msg, String mUserName) {
        if (msg == null || mUserName == null) return false;
        MessageInfoEntity infoEntity = TTJSONUtil.convertJsonToCommonObj(msg.getInfo(), MessageInfoEntity.class);
        if (infoEntity == null)
            return false;
        List<String> readUsers = infoEntity.getReadUsers();
        if (readUsers == null || readUsers.isEmpty()) return false; //没人需要已读
        // Reached only when the info parsed and lists readers; the receipt is needed just when the
        // current user is one of them.
        return readUsers.contains(mUserName);
    }

    /**
     * Writes the bitmap as JPEG at quality 100, creating missing parent folders and the file
     * first. Returns what compress reports, or false for a null bitmap or an IO failure, which is
     * only printed.
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) return false;
        // 创建文件对象用来保存图片
        boolean isSavaSuccess = false;
        File file = new File(fileName);
        try {
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            if(!file.exists()){
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            isSavaSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSavaSuccess;
    }

    public static Bitmap decodeSampledBitmapFromPath(
            String pathName, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(pathName, options);
        // 拍完照后再次启动app，拍摄的图片获取宽高可能不正确，此时重试解析
        if (options.outWidth < 1 || options.outHeight < 1) {
            int i = 0;
            boolean Success = true;
            // The loop makes at most 12 more decodes. It stops once both sizes are positive, or
            // after the pass made with i equal to 11. If the sizes stay unknown,
            // calculateInSampleSize sees values no larger than the request and returns 1.
            while (Success){
                BitmapFactory.decodeFile(pathName, options);
                if((options.outWidth>0&&options.outHeight>0)||i>10){
                    Success = false;
                }
                i++;
            }
        }
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        return bitmap;
    }
}
