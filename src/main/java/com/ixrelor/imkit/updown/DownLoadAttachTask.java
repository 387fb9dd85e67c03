/*
 * Downloads one message's attachment on a background thread, then points the message at the saved
 * file on the main thread. The server path comes from the message's content JSON. The file lands
 * in the download folder, and the message is written back to storage only when isSaved reports it
 * is already stored.
 */
package com.ixrelor.imkit.updown;

import android.os.Handler;
import android.os.Looper;

import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Fetches a received attachment from the IM server into the download folder (key_down_load_path); the message then names the local file. */
public class DownLoadAttachTask {

    private static final OkHttpClient client = new OkHttpClient();
    private final MessageItem item;
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownLoadAttachTask(MessageItem item) {
        this.item = item;
    }

    public void execute() {
        final AttachMsgContent content = TTJSONUtil.convertJsonToCommonObj(item.getContent(), AttachMsgContent.class);
        // Content that cannot be parsed, or content without a file path, starts no thread and
        // leaves the message as it is.
        if (content == null || content.getFileUrl() == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                File dir = new File(IMUtil.getInstance().getDownLoadPath());
                // Example: msgId 42 and fileUrl /f/a/pic.jpg give 42_pic.jpg, so two messages
                // whose files share a name keep separate copies.
                final File file = new File(dir, item.getMsgId() + "_" + new File(content.getFileUrl()).getName());
                // The server path is appended after /launchr, so /f/a/pic.jpg becomes the HTTP
                // address followed by /launchr/f/a/pic.jpg.
                Request request = new Request.Builder().url(IMUtil.getInstance().getIMHTTPIP() + "/launchr" + content.getFileUrl()).build();
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        TLog.e("download failed: " + response.code()).save();
                        return;
                    }
                    // The folder is made only after the server answers with success, so a failed
                    // request creates nothing on disk.
                    dir.mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (Exception e) {
                    TLog.e("download failed: " + e).save();
                    return;
                }
                // Every failure path returns before this post, so the message keeps its old file
                // name and is not saved.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        item.setFileName(file.getPath());
                        if (item.isSaved()) {
                            item.save();
                        }
                    }
                });
            }
        }.start();
    }
}
