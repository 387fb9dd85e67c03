package com.ixrelor.imkit.log.klog;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Writes a log line to the IM log file: a new file when asked, else appended. */
public class FileLog {

    public static synchronized void printFile(String tag, File dir, String fileName, String headString, String msg,
                                              boolean newFile) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, fileName), !newFile)) {
            writer.write(time + " " + headString + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w(tag, "log not saved: " + e);
        }
    }
}
