/*
 * Path checks on strings. A null or empty path fails every check, and getFileName strips both the
 * directory prefix and the last extension.
 */
package com.garlevel.app.vplayer.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    /**
     * Returns true only when the path names an existing directory, so an existing regular file
     * returns false.
     */
    public static boolean isValidDirectory(String dirPath) {
        if (!TextUtils.isEmpty(dirPath)) {
            File file = new File(dirPath);
            if (file.exists() && file.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidFile(String FilePath) {
        if (TextUtils.isEmpty(FilePath)) {
            return false;
        }
        File file = new File(FilePath);
        return file.exists();
    }

    public static String getFileName(String fullFilePath) {
        if (TextUtils.isEmpty(fullFilePath)) {
            return "";
        }
        int len = fullFilePath.length();
        int startIndex = fullFilePath.lastIndexOf(File.separatorChar);
        startIndex = startIndex < 0 ? -1 : startIndex;
        int endIndex = fullFilePath.lastIndexOf(".");
        // A dot inside a directory name lies before the last separator, so it is ignored. Example:
        // /a.b/c gives c, and /x/movie.mp4 gives movie.
        endIndex = endIndex > startIndex ? endIndex : fullFilePath.length();
        return fullFilePath.substring(startIndex + 1, endIndex);
    }
}
