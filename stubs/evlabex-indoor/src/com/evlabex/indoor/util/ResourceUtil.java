// Stand-in for the indoor map SDK's resource helper (com.evlabex.indoor.util, not in the tree): the
// widgets' pictures come from the SDK's resource folder; where a picture is missing (the SDK's files
// can't be had) a small plain square stands in: a control's square carries its word (+ and − zoom,
// 上 and 下 the floors, 退出 the route's exit, ...) and a state's colour (normal, selected darker, disabled pale).
package com.evlabex.indoor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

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
            bitmap.eraseColor(path.contains("_disable") ? Color.rgb(207, 216, 220)
                    : path.contains("_selected") ? Color.rgb(55, 71, 79) : Color.rgb(96, 125, 139));
            String word = word(new File(path).getName());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(path.contains("_disable") ? Color.rgb(55, 71, 79) : Color.WHITE);
            paint.setTextSize(size * 0.8f / Math.max(1.5f, word.length()));
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(word, size / 2f, (size - paint.ascent() - paint.descent()) / 2f, paint);
        }
        return bitmap;
    }

    private static String word(String name) {
        String[][] words = {{"zoomin", "+"}, {"zoomout", "\u2212"}, {"floor_prev", "上"}, {"floor_next", "下"},
                {"location", "定位"}, {"compass", "北"}, {"mark_start", "起"}, {"mark_end", "终"},
                {"route_exit", "退出"}};
        for (String[] w : words) {
            if (name.contains(w[0])) {
                return w[1];
            }
        }
        return "";
    }
}
