/*
 * Builds outgoing chat messages (text, audio, file, news and image), hands them to
 * IMMessageManager to send, and returns what it built. setupSendMessageItem is the common start:
 * it sets the recipient and, when given, writes the read-user list into the info JSON. The image
 * methods first decode the source through ChatUtil, save it as a timestamped JPEG under external
 * storage, and send only when that file then exists. sendPhotoListMsg alone also runs
 * setupLocalMessageItem, which stamps the message id, sender, timestamps and user info before the
 * whole batch goes out in one call.
 */
package com.talbetix.imchat.msgsend;

import android.graphics.Bitmap;
import android.os.Environment;

import com.ixrelor.imkit.entity.ArticlesEntity;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.chatview.ChatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MsgSendManage {
    private static MsgSendManage instance;
    /**
     * The message id is one past IMUtil's current highest id. clientMsgId and createDate share one
     * millisecond value, so items stamped in the same millisecond get the same clientMsgId. The
     * info JSON is rewritten after the nickname and user name are set on the info entity.
     */
    private MessageItem setupLocalMessageItem(MessageItem localMsgItem) {
        // 设置对话内消息ID
        long maxMsgId = IMUtil.getInstance().getMaxMsgId() + 1;
        localMsgItem.setMsgId(maxMsgId);
        localMsgItem.setUserName(IMUtil.getInstance().getUid());
        localMsgItem.setFromLoginName(IMUtil.getInstance().getUid());
        localMsgItem.setCmd(0);
        localMsgItem.setSent(2);
        long communicateID = System.currentTimeMillis();
        localMsgItem.setClientMsgId(communicateID);
        localMsgItem.setCreateDate(communicateID);
        MessageInfoEntity infoEntity = localMsgItem.getInfoEntity();
        infoEntity.setNickName(IMUtil.getInstance().getNickName());
        infoEntity.setUserName(IMUtil.getInstance().getUid());
        localMsgItem.setInfo(TTJSONUtil.convertObjToJson(infoEntity));
        localMsgItem.setModified(IMUtil.getInstance().getModified());
        return localMsgItem;
    }
    /**
     * A null or empty ReadUsers leaves info unset; otherwise the list is serialized into info.
     */
    private MessageItem setupSendMessageItem(String toLoginName, List<String> ReadUsers) {
        MessageItem messageItem = new MessageItem();
        messageItem.setToLoginName(toLoginName);

        if (ReadUsers != null && ReadUsers.size() > 0) {
            //设置已读用户列表
            MessageInfoEntity infoEntity = messageItem.getInfoEntity();
            infoEntity.setReadUsers(ReadUsers);
            messageItem.setInfo(TTJSONUtil.convertObjToJson(infoEntity));
        }
        return messageItem;
    }
    /**
     * Synchronized, so threads calling at the same time share one instance.
     */
    public static synchronized MsgSendManage getInstance() {
        if (instance == null) {
            instance = new MsgSendManage();
        }
        return instance;
    }
    /**
     * The item is handed back to IMMessageManager; this class does not change it.
     */
    public MessageItem resendMsg(MessageItem localMsgItem) {


        IMMessageManager.getInstance().resendMsg(localMsgItem);

        return localMsgItem;
    }

    public MessageItem sendAudioMsg(String amrPath, String duration, String toLoginName, List<String> readUsers) {
        File amr = new File(amrPath);
        // When no file exists at amrPath, nothing is built or sent and the method returns null.
        if (amr.exists()) {
            MessageItem localMsgItem = setupSendMessageItem(toLoginName, readUsers);
            //设置消息类型
            localMsgItem.setType("Audio");
            //设置AudioFileName
            localMsgItem.setFileName(amrPath);
            //设置播放时长
            localMsgItem.setTimeText(duration);
            IMMessageManager.getInstance().sendMsg(localMsgItem);

            return localMsgItem;
        }


        return null;
    }

    /**
     * Unlike audio and images, the path is not checked for existence before sending.
     */
    public MessageItem sendFileMsg(String filePath, String toLoginName, List<String> readUsers) {
        MessageItem localMsgItem = setupSendMessageItem(toLoginName, readUsers);

        //设置消息类型
        localMsgItem.setType("File");
        //设置文件名
        localMsgItem.setFileName(filePath);

        IMMessageManager.getInstance().sendMsg(localMsgItem);

        return localMsgItem;
    }

    public MessageItem sendNewsMsg(String toLoginName, ArticlesEntity entity, List<String> readUsers) {
        MessageItem localMsgItem = setupSendMessageItem(toLoginName, readUsers);
        // The article entity travels as JSON in the content field.
        localMsgItem.setContent(TTJSONUtil.convertObjToJson(entity));
        localMsgItem.setType("News");

        IMMessageManager.getInstance().sendMsg(localMsgItem);
        return localMsgItem;
    }

    /**
     * 发送照片集合。 可选择永久存储和非永久存储的方式
     * @param photoPathList
     * @param toLoginName
     * @param readUsers
     */
    public List<MessageItem> sendPhotoListMsg(List<String> photoPathList, String toLoginName, List<String> readUsers, boolean isForever) {
        // Paths whose JPEG could not be saved are skipped, so the returned list can be shorter
        // than photoPathList, even empty; it is still passed to sendMsg in one batch call.
        List<MessageItem> localMsgList = new ArrayList<>();
        for (String imagePath : photoPathList) {
            // ChatUtil decodes a sampled bitmap with 800 by 800 as the requested size; its width
            // and height later become the thumbnail size.
            Bitmap bitmap = ChatUtil.decodeSampledBitmapFromPath(imagePath, 800, 800);

            // The copy goes to <external storage>/launchr/send/<nickname>/<current millis>.jpg.
            String fileName = Environment.getExternalStorageDirectory() + "/" + "launchr/" + "send" + "/" + IMUtil.getInstance().getNickName() + "/" + System.currentTimeMillis() + ".jpg";

            ChatUtil.saveBitmap(bitmap, fileName);
            File photoFile = new File(fileName);
            // The message is built only if the save left a file at that path.
            if (photoFile.exists()) {
                MessageItem localMsgItem = setupSendMessageItem(toLoginName, readUsers);
                //设置FileName
                localMsgItem.setFileName(fileName);
                localMsgItem.setType("Image");
                localMsgItem.setSent(2);
                localMsgItem.setForever(isForever);
                AttachMsgContent msgContent = new AttachMsgContent();
                msgContent.setFileName(fileName);
                msgContent.setThumbnailWidth(bitmap.getWidth());
                msgContent.setThumbnailHeight(bitmap.getHeight());
                localMsgItem.setContent(msgContent.toString());
                // This runs last, so it stamps an item whose type, file and content are already
                // set.
                setupLocalMessageItem(localMsgItem);
                localMsgList.add(localMsgItem);
            }
        }
        IMMessageManager.getInstance().sendMsg(localMsgList);
        return localMsgList;
    }
    /**
     * 发送图片。 可选择永久存储和非永久存储的方式
     * @param imagePath
     * @param toLoginName
     * @param readUsers
     * @param isForever
     */

    public MessageItem sendPhotoMsg(String imagePath, String toLoginName, List<String> readUsers, boolean isForever) {
        // Stays null, and nothing is sent, when the saved JPEG is not found.
        MessageItem localMsgItem = null;
        Bitmap bitmap = ChatUtil.decodeSampledBitmapFromPath(imagePath, 800, 800);

        String fileName = Environment.getExternalStorageDirectory() + "/" + "launchr/" + "send" + "/" + IMUtil.getInstance().getNickName() + "/" + System.currentTimeMillis() + ".jpg";

        ChatUtil.saveBitmap(bitmap, fileName);
        File photoFile = new File(fileName);
        if (photoFile.exists()) {
            localMsgItem = setupSendMessageItem(toLoginName, readUsers);

            //设置消息类型
            localMsgItem.setType("Image");
            //设置FileName
            localMsgItem.setFileName(fileName);
            localMsgItem.setForever(isForever);

            AttachMsgContent msgContent = new AttachMsgContent();
            msgContent.setFileName(localMsgItem.getFileName());
            msgContent.setThumbnailWidth(bitmap.getWidth());
            msgContent.setThumbnailHeight(bitmap.getHeight());
            localMsgItem.setContent(msgContent.toString());
            IMMessageManager.getInstance().sendMsg(localMsgItem);
        }


        return localMsgItem;
    }

    public MessageItem sendTextMsg(String text, String toLoginName, List<String> atUsers, List<String> readUsers) {
        MessageItem localMsgItem = setupSendMessageItem(toLoginName, readUsers);
        localMsgItem.setContent(text);
        localMsgItem.setType("Text");

        // At-users go into the same info entity, and info is rewritten only when that list is
        // non-empty.
        if (atUsers != null && atUsers.size() > 0) {
            //设置At用户列表
            MessageInfoEntity infoEntity = localMsgItem.getInfoEntity();
            infoEntity.setAtUsers(atUsers);
            localMsgItem.setInfo(TTJSONUtil.convertObjToJson(infoEntity));
        }

        IMMessageManager.getInstance().sendMsg(localMsgItem);

        return localMsgItem;
    }
}
