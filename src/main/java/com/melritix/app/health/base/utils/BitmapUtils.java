/*
 * Helpers that load, shrink, encode, rotate and size Android bitmaps, plus one that turns a picked
 * image's file Uri into a media-store content Uri. decodeSampledBitmap reads the image bounds
 * first, fits the requested box to the image's shape, and hands that box to calculateInSampleSize
 * so the real decode is reduced by a power of two. The other methods share no state and can be
 * called in any order.
 */
package com.melritix.app.health.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class BitmapUtils {
    /**
     * Doubles the sample size while halving both source sides still leaves each at least the
     * target, giving the largest power of two that keeps the decode no smaller than the target.
     * Example: 4000x3000 with a 1000x750 target goes to 2000x1500 (size 2), then 1000x750 (size
     * 4), then 500 < 1000 stops it, returning 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        while (true) {
            if ((width >>= 1) < reqWidth) {
                break;
            }
            if ((height >>= 1) < reqHeight) {
                break;
            }

            inSampleSize <<= 1;
        }

        return inSampleSize;
    }

    /**
     * Re-encodes as JPEG at quality 100, 80, 60, 40, 20 and 0 until the bytes fit sizeKB, then
     * decodes them into a new bitmap. Integer division by 1024 lets up to 1023 extra bytes pass,
     * and the quality-0 result is returned even if it is still too big.
     */
    public static Bitmap compressToSize(final Bitmap bmp, int sizeKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while ((baos.toByteArray().length / 1024) > sizeKB && quality > 0) {
            // Without the reset each new encoding would be appended to the old bytes, and the size
            // check could never pass.
            baos.reset();
            quality -= 20;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    /**
     * The same options object serves both decodes: the bounds-only pass fills outWidth and
     * outHeight, then the second pass reads the inSampleSize set from them.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int requestWidth, int requestHight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(pathName, options);

        float widthRatio = (float) options.outWidth / (float) options.outHeight;
        float hightRatio = (float) requestWidth / (float) requestHight;
        float newWidth = requestWidth;
        float newHeight = requestHight;

        // An image larger than the box shrinks the box on one side to the image's ratio: 3000x1000
        // (ratio 3) into 800x800 keeps width 800 and sets height to 266, giving sample size 2 and
        // a 1500x500 result. An image that already fits uses its own size, so the sample size
        // stays 1.
        if (options.outWidth > requestWidth || options.outHeight > requestHight) {
            if (widthRatio < hightRatio) {
                newWidth = newHeight * widthRatio;
            } else if (widthRatio > hightRatio) {
                newHeight = newWidth / widthRatio;
            }
        } else {
            newWidth = (float) options.outWidth;
            newHeight = (float) options.outHeight;
        }

        // 计算inSampleSize的值
        options.inSampleSize = calculateInSampleSize(options, (int) newWidth, (int) newHeight);

        // 创建bitmap
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Only a file-scheme Uri with an image MIME type is looked up by path in the external images
     * table; any other Uri, or a path with no matching row, is returned unchanged.
     */
    public static Uri resolveImageUri(final Context context, final Intent data) {
        final Uri uri = data.getData();
        String mimeType = data.getType();

        //判断获取的图片的方式，file 方式的图片转换为媒体库的 content uri
        if (uri.getScheme().equals("file")
                && (mimeType != null && mimeType.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context
                        .getContentResolver();
                StringBuffer buff = new StringBuffer();
                // The path goes in as a bound argument for the "?" placeholder rather than being
                // spliced into the selection text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");

                Cursor imageCursor = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(),
                        new String[]{path}, null);
                // An _ID of 0 stands for no match, so an empty cursor leaves index 0 and the
                // original Uri is returned.
                int index = 0;
                imageCursor.moveToFirst();
                if (!imageCursor.isAfterLast()) {
                    index = imageCursor.getInt(imageCursor
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID));
                }
                imageCursor.close();
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (uri_temp != null) {
                        return uri_temp;
                    }
                }
            }
        }
        return uri;
    }

    /**
     * Each call gives a new UUID-based .jpg name under FileUtils2's compressed directory; no file
     * is created here.
     */
    public static String getCompressFilePath() {
        return FileUtils2.getCompressedDir()+"/compress_" + UUID.randomUUID().toString()+".jpg";
    }

    /**
     * PNG is lossless, so the quality value does not change the output; the whole encoding is held
     * in memory.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;

    }

    /** Shows the bitmap in the view at the root's width, keeping its proportions. */
    public static void showBitmap(android.view.View root, android.widget.ImageView view, Bitmap bitmap) {
        // A zero width would make the height division throw, so such bitmaps are skipped.
        if (bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        if (root.getWidth() > 0) {
            // Integer math: a 1080 px root and a 400x300 bitmap give 1080*300/400 = 810. Before
            // root is measured its width is 0 and the view keeps its current height.
            view.getLayoutParams().height = root.getWidth() * bitmap.getHeight() / bitmap.getWidth();
        }
        view.setImageBitmap(bitmap);
    }

    /**
     * Shows the bitmap (or, when it is null, keeps the view's own drawable) across the width of
     * the container, inside its padding, with the height that keeps the picture's aspect ratio.
     * Nothing changes before the container has been measured or when there is no picture.
     */
    public static void adjustImageSize(View container, ImageView imageView, Bitmap bitmap) {
        if (imageView == null) {
            return;
        }
        int pictureWidth;
        int pictureHeight;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            pictureWidth = bitmap.getWidth();
            pictureHeight = bitmap.getHeight();
        } else {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                return;
            }
            // Drawables with no intrinsic size report -1, which the check below rejects.
            pictureWidth = drawable.getIntrinsicWidth();
            pictureHeight = drawable.getIntrinsicHeight();
        }
        int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        if (width <= 0 || pictureWidth <= 0 || pictureHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        // Example: a 1080 px container with 16 px padding on each side gives width 1048, and a
        // 400x300 picture gets height 1048*300/400 = 786.
        params.height = width * pictureHeight / pictureWidth;
        imageView.setLayoutParams(params);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * A copy of the bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
