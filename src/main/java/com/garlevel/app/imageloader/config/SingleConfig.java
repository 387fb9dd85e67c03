/*
 * Builds and runs one Glide image request. ConfigBuilder collects the source, the placeholder and
 * error drawables, a target size and shaping options, and aliases such as circle(), radius() or
 * size() set the same fields. Nothing is sent until a terminal call: into() loads into an
 * ImageView or a view's background, and asBitmap() or listener() deliver a Bitmap to a callback.
 * Every terminal call passes its Glide request through apply(), which adds the options and then a
 * chain of bitmap transformations. Border draws the optional outline last.
 */
package com.garlevel.app.imageloader.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * One image request of the ImageLoader: what to load, how to shape it and where it goes. Made by
 * ImageLoader.with(context) and run by into(...), asBitmap(...) or listener(...), through Glide.
 */
public class SingleConfig {

    /** Values of {@link ConfigBuilder#scaleType(int)}. */
    public static final class ScaleMode {
        /**
         * The field default of 0 means no mode was chosen. apply() then adds no scaling step
         * unless corners are rounded.
         */
        public static final int CENTER_CROP = 1;
        public static final int FIT_CENTER = 2;
        public static final int CENTER_INSIDE = 3;
        public static final int FIT_XY = 4;
    }

    /** Values of {@link ConfigBuilder#displayType(int)}. */
    public static final class DisplayType {
        /**
         * NORMAL changes nothing in displayType(): it does not undo an earlier circle or corner
         * setting.
         */
        public static final int NORMAL = 0;
        public static final int ROUND_CORNER = 1;
        public static final int CIRCLE = 2;
    }

    /** Corner radius, in dp, of DisplayType.ROUND_CORNER. */
    private static final int DEFAULT_CORNER_DP = 4;

    /** Receives the loaded bitmap; onFail when it could not be loaded. */
    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        /**
         * A default no-op, so a caller that only cares about success implements just onSuccess.
         */
        default void onFail() {
        }
    }

    /**
     * This and the next two interfaces add no members; they are the same callback under other
     * names and are accepted wherever a BitmapListener is.
     */
    public interface LoadListener extends BitmapListener {
    }

    public interface LoadCallback extends BitmapListener {
    }

    public interface BitmapLoadListener extends BitmapListener {
    }

    /**
     * Each setter returns this for chaining. For every int option, the field default of 0 means
     * not set, and apply() skips it.
     */
    public static class ConfigBuilder {
        private final Context context;
        private Object source;
        private int placeholderRes;
        private int errorRes;
        private int scaleMode;
        private boolean circle;
        private int cornerDp;
        private int borderWidthDp;
        private int width;
        private int height;

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        /** A URL or path (String), Uri, File or drawable resource id (Integer). */
        public ConfigBuilder load(Object source) {
            this.source = source;
            return this;
        }

        public ConfigBuilder url(String url) {
            return load(url);
        }

        public ConfigBuilder placeholder(int drawableRes) {
            placeholderRes = drawableRes;
            return this;
        }

        public ConfigBuilder error(int drawableRes) {
            errorRes = drawableRes;
            return this;
        }

        public ConfigBuilder circleCrop() {
            circle = true;
            return this;
        }

        public ConfigBuilder circle() {
            return circleCrop();
        }

        public ConfigBuilder asCircle() {
            return circleCrop();
        }

        public ConfigBuilder centerCrop() {
            return scaleType(ScaleMode.CENTER_CROP);
        }

        /** Rounded corners with the given radius in dp. */
        public ConfigBuilder roundCorner(int radiusDp) {
            // Also set to 4 by displayType(ROUND_CORNER); whichever call comes last decides the
            // radius.
            cornerDp = radiusDp;
            return this;
        }

        public ConfigBuilder roundCorners(int radiusDp) {
            return roundCorner(radiusDp);
        }

        public ConfigBuilder roundedCorners(int radiusDp) {
            return roundCorner(radiusDp);
        }

        public ConfigBuilder radius(int radiusDp) {
            return roundCorner(radiusDp);
        }

        public ConfigBuilder cornerRadius(int radiusDp) {
            return roundCorner(radiusDp);
        }

        public ConfigBuilder corner(int radiusDp) {
            return roundCorner(radiusDp);
        }

        /** Border, in dp, drawn around the (rounded) image. */
        public ConfigBuilder borderWidth(int widthDp) {
            borderWidthDp = widthDp;
            return this;
        }

        public ConfigBuilder scaleType(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public ConfigBuilder displayType(int displayType) {
            // CIRCLE and ROUND_CORNER are the only values with an effect. ROUND_CORNER gives
            // cornerDp 4, which becomes 12 px in apply() on a screen of density 3.0.
            if (displayType == DisplayType.CIRCLE) {
                circle = true;
            } else if (displayType == DisplayType.ROUND_CORNER) {
                cornerDp = DEFAULT_CORNER_DP;
            }
            return this;
        }

        /** Target size in pixels; 0 keeps that side in proportion. */
        public ConfigBuilder override(int width, int height) {
            // Stored in pixels, not dp. apply() replaces a 0 or negative side with Glide's
            // SIZE_ORIGINAL and sets no size at all when both are 0 or less.
            this.width = width;
            this.height = height;
            return this;
        }

        public ConfigBuilder size(int width, int height) {
            return override(width, height);
        }

        public ConfigBuilder resize(int width, int height) {
            return override(width, height);
        }

        /** Loads into an ImageView, or into the background of any other view. */
        public void into(View view) {
            // A null view ends the call with no request started.
            if (view == null) {
                return;
            }
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                // FIT_XY has no Glide transformation. It becomes the ImageView's own scale type,
                // and only for ImageView targets, while other modes leave the view's scale type as
                // it was.
                if (scaleMode == ScaleMode.FIT_XY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                apply(Glide.with(context).load(source)).into(imageView);
            } else {
                // A view that is not an ImageView gets the drawable as its background: the loaded
                // image on success, the error drawable on failure, and the placeholder when the
                // request is cleared.
                apply(Glide.with(context).load(source)).into(new CustomViewTarget<View, Drawable>(view) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        getView().setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        getView().setBackground(errorDrawable);
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        getView().setBackground(placeholder);
                    }
                });
            }
        }

        /** Loads the image as a bitmap and hands it to the listener. */
        public void asBitmap(final BitmapListener listener) {
            // asBitmap() before load() makes the request decode to a Bitmap. A CustomTarget built
            // without a size asks for the original size, unless override() set one.
            apply(Glide.with(context).asBitmap().load(source)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    // With a null listener the load still runs, but its result is dropped.
                    if (listener != null) {
                        listener.onSuccess(resource);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (listener != null) {
                        listener.onFail();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        public void listener(BitmapListener listener) {
            asBitmap(listener);
        }

        private int dp(int value) {
            // Converts dp to pixels with rounding, so 4 dp at density 2.75 gives 11 px.
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }

        /**
         * Glide applies the transformations in array order: scaling first, then the circle or
         * corner cut, and the border last on the already shaped bitmap.
         */
        private <T> RequestBuilder<T> apply(RequestBuilder<T> request) {
            if (placeholderRes != 0) {
                request = request.placeholder(placeholderRes);
            }
            if (errorRes != 0) {
                request = request.error(errorRes);
            }
            // override(200, 0) asks for 200 px wide and the original height; override(0, 0) sets
            // no size.
            if (width > 0 || height > 0) {
                request = request.override(width > 0 ? width : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                        height > 0 ? height : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
            }
            List<Transformation<Bitmap>> transforms = new ArrayList<>();
            // Rounded corners with no chosen scale mode get CenterCrop first, so the corners are
            // cut from a bitmap that already fills the target. With a mode set, that mode is used
            // instead, and FIT_XY adds nothing here.
            if (scaleMode == ScaleMode.CENTER_CROP || (cornerDp > 0 && scaleMode == 0)) {
                transforms.add(new CenterCrop());
            } else if (scaleMode == ScaleMode.FIT_CENTER) {
                transforms.add(new FitCenter());
            } else if (scaleMode == ScaleMode.CENTER_INSIDE) {
                transforms.add(new CenterInside());
            }
            // A circle wins over corners: with both set only CircleCrop is added.
            if (circle) {
                transforms.add(new CircleCrop());
            } else if (cornerDp > 0) {
                transforms.add(new RoundedCorners(dp(cornerDp)));
            }
            if (borderWidthDp > 0) {
                // The border radius follows the shape: -1 marks the circle, otherwise it is the
                // corner radius in px, which is 0 (square corners) when no rounding was set.
                transforms.add(new Border(dp(borderWidthDp), circle ? -1 : dp(cornerDp)));
            }
            // When nothing was added, transform() is not called, so Glide still picks its scaling
            // from an ImageView's scale type.
            if (!transforms.isEmpty()) {
                @SuppressWarnings("unchecked")
                Transformation<Bitmap>[] array = transforms.toArray(new Transformation[0]);
                request = request.transform(array);
            }
            return request;
        }
    }

    /** Draws a light grey border inside the bitmap edge; radius -1 draws a circle. */
    private static class Border extends BitmapTransformation {
        /**
         * Stroke width in pixels.
         */
        private final int width;
        /**
         * Corner radius in pixels, or -1 for an oval.
         */
        private final int radius;

        Border(int width, int radius) {
            this.width = width;
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Draws on a mutable ARGB_8888 copy. outWidth and outHeight are not read, so the
            // result keeps the incoming bitmap's size.
            Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width);
            paint.setColor(Color.parseColor("#E5E5E5"));
            // A stroke is centred on its path, so the rectangle is inset by half the width to keep
            // the whole line inside the bitmap: a 4 px border is inset by 2 px.
            float half = width / 2f;
            RectF rect = new RectF(half, half, result.getWidth() - half, result.getHeight() - half);
            // With radius -1 the oval fills the inset rectangle, which traces the edge of a square
            // CircleCrop result.
            if (radius < 0) {
                canvas.drawOval(rect, paint);
            } else {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key includes width and radius, so borders of different sizes get separate cache
            // entries.
            messageDigest.update(("imageloader.border" + width + "/" + radius).getBytes());
        }

        @Override
        public boolean equals(Object o) {
            // equals and hashCode use the same two fields as the cache key, so equal borders are
            // treated as the same transformation.
            return o instanceof Border && ((Border) o).width == width && ((Border) o).radius == radius;
        }

        @Override
        public int hashCode() {
            // For example, width 4 and radius 12 give 31*4 + 12 + 17 = 153.
            return 31 * width + radius + 17;
        }
    }
}
