/*
 * Writes bitmaps to UUID-named files in FileUtils2's image directory, choosing JPEG or PNG
 * encoding from the file's suffix. getImageSuffix can feed saveBitmap's suffix so that a PNG
 * source is saved as PNG.
 */
package com.melritix.app.health.base.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class ImageSaveUtils {
    public static int maxSize = 800;
    private static int retryCount = 7;
    private static float offsetX = 10;
    private static float offsetY = 10;

    /**
     * 根据文件扩展名返回图片后缀，png 返回 ".png"，其余返回 ".jpg"
     */
    public static String getImageSuffix(String filePath) {
        // Takes the text after the last dot, or the whole path when there is none: "x.Png" maps to
        // ".png", while "photo" and "a.PNG.bak" map to ".jpg".
        String surr = filePath.substring(filePath.lastIndexOf(".") + 1);
        if (surr.equalsIgnoreCase("png")) {
            return ".png";
        }
        return ".jpg";
    }

    /**
     * 将位图保存到图片目录，返回文件绝对路径，失败时返回 null
     */
    public static String saveBitmap(Bitmap bitmap,String suffix) {
        // A blank suffix falls back to .jpg.
        String file = FileUtils2.getImagePath() + UUID.randomUUID().toString();
            if (TextUtils.isEmpty(suffix)) {
                file = file + ".jpg";
            } else {
                file = file + suffix;
            }
        File f = new File(file);
        OutputStream out = null;
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
            out = new FileOutputStream(f);
            if (bitmap == null) {
                return null;
            }
            // A name ending in .jpg or .jpeg, in any case, gives JPEG and every other suffix gives
            // PNG. Any exception returns null, and the finally block closes the stream on every
            // path.
            bitmap.compress(file.toLowerCase().endsWith(".jpg") || file.toLowerCase().endsWith(".jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return f.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
