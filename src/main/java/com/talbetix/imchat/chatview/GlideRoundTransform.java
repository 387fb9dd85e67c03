/*
 * A Glide transformation that redraws a picture with rounded corners. The constructors turn a
 * radius in dp into pixels once. transform paints the source through a shader into a rounded
 * rectangle of the source's own size. The radius is part of the disk cache key, so pictures
 * rounded with different radii are cached apart.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

// Written from its callers (the chat kit's own class, missing from the tree).
/** Draws a picture with rounded corners (a radius in dp, 4 by default). */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // With density 2 the default 4 dp becomes an 8 px radius.
        radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The output bitmap comes from Glide's pool at the source's size; outWidth and outHeight
        // play no part.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A shader of the source fills the rounded rectangle, so the picture shows through only
        // inside the rounded corners.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name followed by the radius in pixels, for example the name then
        // 8.0.
        messageDigest.update((getClass().getName() + radius).getBytes());
    }
}
