// Stand-in for the indoor map SDK's file helper (com.evlabex.indoor.util, not in the tree).
package com.evlabex.indoor.util;

import android.content.Context;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    /** The path of relative inside the app's own files folder. */
    public static String resolvePath(Context context, String relative) {
        return new File(context.getFilesDir(), relative).getPath();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        file.delete();
    }
}
