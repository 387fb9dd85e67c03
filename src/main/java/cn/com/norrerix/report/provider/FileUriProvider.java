package cn.com.norrerix.report.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The Uri of a report file (a file Uri: the DownloadManager writes only to those).
 */
public class FileUriProvider {

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
