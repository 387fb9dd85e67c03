/*
 * Crops a bitmap to the output's aspect ratio around its center and draws it with rounded corners
 * for Glide. transform finds the largest centered crop of that ratio, rescales the radius from
 * output to crop pixels, and fills a pooled or new ARGB_8888 bitmap through a shader offset to the
 * crop. Then it repaints corners square as the flags from setCorners select. updateDiskCacheKey
 * folds the radius and all four flags into the cache key, so differently shaped results are cached
 * apart.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedCornerTransformation implements Transformation<Bitmap> {

    /**
     * Given in output pixels; transform rescales it to the crop's size.
     */
    private float radius;
    /**
     * A false flag makes transform repaint that corner square; true leaves it rounded.
     */
    private boolean squareTopLeft;
    private boolean squareTopRight;
    private boolean squareBottomLeft;
    private boolean squareBottomRight;
    /**
     * Taken from the Glide instance at construction; it supplies the result bitmap and gets it
     * back through BitmapResource.
     */
    private BitmapPool bitmapPool;

    public RoundedCornerTransformation(Context context, float radius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        final Bitmap source = resource.get();

        //左右结果clip
        int sourceWidth;
        //上下结果clip
        int sourceHeight;
        // Example: output 200x100 from a 400x400 source gives width 400 and height 0.5*400=200,
        // which fits, so the crop is 400x200.
        if (outWidth > outHeight) {
            //If scalable width is bigger
            sourceWidth = source.getWidth();
            sourceHeight = (int) (((float) outHeight / (float) outWidth) * sourceWidth);
            // When the derived height exceeds the source, height is capped and width derived
            // instead, e.g. output 400x100 from 300x50: 75 > 50, so the crop becomes 200x50.
            if (sourceHeight > source.getHeight()) {
                sourceHeight = source.getHeight();
                sourceWidth = (int) (((float) outWidth / (float) outHeight) * sourceHeight);
            }
        } else if (outWidth < outHeight) {
            //If scalable height is bigger
            sourceHeight = source.getHeight();
            sourceWidth = (int) (((float) outWidth / (float) outHeight) * sourceHeight);
            if (sourceWidth > source.getWidth()) {
                sourceWidth = source.getWidth();
                sourceHeight = (int) (((float) outHeight / (float) outWidth) * sourceWidth);
            }
        } else {
            //If outWidth == outHeight
            sourceWidth = Math.min(source.getWidth(), source.getHeight());
            sourceHeight = sourceWidth;
        }

        // Scaled by crop height over output height, e.g. radius 10, crop 400x200, output 200x100
        // gives 20.
        float radius = this.radius * ((float) sourceHeight) / outHeight;

        Bitmap result = bitmapPool.get(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        //compute paraxial coordinate
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the excess on each axis centers the crop, e.g. source 400x400 and crop 400x200
        // gives deltaY 100, so source row 100 lands at the top.
        int deltaX = (source.getWidth() - sourceWidth) / 2;
        int deltaY = (source.getHeight() - sourceHeight) / 2;
        if (deltaX != 0 || deltaY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-deltaX, -deltaY);
            bitmapShader.setLocalMatrix(matrix);
        }

        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        // Fills the whole result through the shader, so the image shows inside the rounded
        // outline.
        canvas.drawRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), radius, radius, paint);

        // Each square uses the same shader paint, so it restores the image in that corner and
        // makes it square.
        if (!squareTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (!squareTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (!squareBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (!squareBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight()- radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wrapping with the pool lets Glide return the bitmap to the pool when the resource is
        // recycled.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Any change to radius or a flag yields a different key, so cached results for other
        // corner shapes are not reused.
        messageDigest.update((getClass().getName() + radius + squareTopLeft + squareTopRight
                + squareBottomLeft + squareBottomRight).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Set before the transformation is used, since the flags feed both the drawing and the disk
     * cache key.
     */
    public void setCorners(boolean squareTopLeft, boolean squareTopRight, boolean squareBottomLeft, boolean squareBottomRight) {
        this.squareTopLeft = squareTopLeft;
        this.squareTopRight = squareTopRight;
        this.squareBottomLeft = squareBottomLeft;
        this.squareBottomRight = squareBottomRight;
    }
}
