/*
 * Uploads the file of an outgoing message as a multipart form on a background thread, then handles
 * the answer on the main thread in done. A successful answer supplies the server's file and
 * thumbnail paths, which are merged into the message's content before the message is handed to
 * IMConnectManager for sending. Any other outcome sets the message's sent flag to 0 and records it
 * through IMMessageSaveManager.
 */
package com.ixrelor.imkit.updown;

import android.os.Handler;
import android.os.Looper;

import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.manager.IMConnectManager;
import com.ixrelor.imkit.manager.IMMessageSaveManager;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Written from its callers (the IM kit's own class, missing from the tree).
/**
 * Sends a message with a file: the file is uploaded to the IM upload address (key_up_load_path), the
 * server's file and thumbnail paths go into the message's content, then the message goes out on the
 * socket; a failed upload marks the message failed.
 */
public class UploadFileTask {

    private static final OkHttpClient client = new OkHttpClient();
    private final MessageItem item;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadFileTask(MessageItem item) {
        this.item = item;
    }

    public void execute() {
        new Thread() {
            @Override
            public void run() {
                String answer = null;
                try {
                    // getFileName must hold a local file path here, and the form part is named
                    // after that path's last segment.
                    File file = new File(item.getFileName());
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("userName", IMUtil.getInstance().getUid())
                            .addFormDataPart("userToken", IMUtil.getInstance().getToken())
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                            .build();
                    Request request = new Request.Builder().url(IMUtil.getInstance().getUploadPath()).post(body).build();
                    try (Response response = client.newCall(request).execute()) {
                        // The body is read whatever the HTTP status, so an error status still
                        // yields text, which done judges by its result fields.
                        answer = response.body().string();
                    }
                } catch (Exception e) {
                    TLog.e("upload failed: " + e).save();
                }
                // answer stays null when building, sending or reading failed, and done treats null
                // as a failed upload.
                final String text = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        done(text);
                    }
                });
            }
        }.start();
    }

    private void done(String answer) {
        BasePOJO result = answer == null ? null : TTJSONUtil.convertJsonToCommonObj(answer, BasePOJO.class);
        if (result == null || !result.isResultSuccess()) {
            item.setSent(0);
            IMMessageSaveManager.getInstance().updateNotReceiveMsg(item);
            return;
        }
        // The same answer JSON is read a second time as AttachMsgContent, so fileUrl and thumbnail
        // are taken from its top level, next to the result fields.
        AttachMsgContent uploaded = TTJSONUtil.convertJsonToCommonObj(answer, AttachMsgContent.class);
        // Existing content is kept and only its file and thumbnail paths are replaced, while a
        // message with no content gets a fresh object.
        AttachMsgContent content = item.getContent() == null ? new AttachMsgContent()
                : TTJSONUtil.convertJsonToCommonObj(item.getContent(), AttachMsgContent.class);
        content.setFileUrl(uploaded.getFileUrl());
        content.setThumbnail(uploaded.getThumbnail());
        item.setContent(content.toString());
        item.setActionSend(1);
        item.setUploadProgress(100);
        // Listeners hear status -3 and the finished progress before the send starts.
        MessageCallBack.getInstance().notifyMessageStatus(item, -3);
        IMConnectManager.getInstance().sendFailedMsg(item);
    }
}
