// Stand-in for the indoor map SDK's resource helper (com.evlabex.indoor.util, not in the tree): the
// widgets' pictures come from the SDK's resource folder; where a picture is missing (the SDK's files
// can't be had) a small plain square stands in.
package com.evlabex.indoor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static void init(Context context) {
        new File(FileUtil.resolvePath(context, "ibt_indoor/maps/res")).mkdirs();
    }

    public static String getPath(Context context, String name) {
        return FileUtil.resolvePath(context, "ibt_indoor/maps/res/" + name);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        Bitmap bitmap = new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(96, 125, 139));
        }
        return bitmap;
    }
}
