package com.melritix.app.health.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.view.ImageLoader;

/**
 * 自定义网络图片加载View
 *
 */
public class BaseNetworkImageView extends ImageView {
    /**
     * 用以加载图片
     */
    private ImageLoader imageLoader;
    /**
     * 获取图片监听接口
     */
    private ImageLoader.ImageListener responseListener;
    /**
     * 请求图片监听容器
     */
    private ImageLoader.ImageContainer imageContainer;
    /**
     * 请求图片的网络地址
     */
    private String imageUrl;
    /**
     * 本地图片
     */
    private int localImageResId;
    /**
     * 加载中显示的默认图片
     */
    private int defaultImageResId;
    /**
     * 加载失败显示的图片
     */
    private int errorImageResId;

    public BaseNetworkImageView(Context context) {
        this(context, null);
    }

    public BaseNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载图片
     *
     * @param isInLayout 是否在onLayout中调用
     */
    private void loadImage(final boolean isInLayout) {
        // Loads at most one image into the view, in priority order: a local resource, then the
        // default image for an empty URL, then the URL. It does nothing until the view has a size,
        // unless both dimensions are wrap_content.
        int width = getWidth();
        int height = getHeight();

        boolean isFullWrap = false;
        // With wrap_content on both sides, the view can stay 0x0 until it has content, so waiting
        // for a non-zero size would never load.
        if (getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            isFullWrap = true;
        }

        // 当前的宽高如果是0,就不加载
        if ((width == 0 || height == 0) && !isFullWrap) {
            return;
        }

        // 本地图片
        if (localImageResId != 0) {
            // 设置键入的Id值
            setImageResource(localImageResId);
            // A non-zero local resource id wins, and any URL is ignored while it is set.
            return;
        }

        // An empty URL cancels the pending request and drops the container, so a later non-empty
        // URL is always requested again.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }

            if (defaultImageResId == 0) {
                setImageBitmap(null);
            } else {
                setImageResource(defaultImageResId);
            }
            return;
        }

        // if the URL to be loaded in this view is different from the URL that was used
        // to the previous request, then cancel the previous
        // request and nullify the container
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // Repeated calls from onLayout with the same URL stop here, so each layout pass does
            // not send a new request.
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                // if the URL is the same as the previous request URL, just return
                return;
            } else {
                imageContainer.cancelRequest();
                // Clears the old picture so it is not shown under the new URL while that request
                // is pending.
                setImageBitmap(null);
            }
        }
        imageContainer = imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                        // If this was an immediate response that was delivered inside of a layout
                        // pass do not set the image immediately as it will trigger a requestLayout
                        // inside of a layout. Instead, defer setting the image by posting back to
                        // the main thread.
                        if (isImmediate && isInLayout) {
                            // The posted call passes isImmediate false, so it falls through to the
                            // normal path once layout is over.
                            BaseNetworkImageView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    onResponse(response, false);
                                }
                            });
                            return;
                        }

                        // With no bitmap and no default id, the view keeps whatever it already
                        // shows.
                        if (response.getBitmap() != null) {
                            setImageBitmap(response.getBitmap());
                        } else if (defaultImageResId != 0) {
                            setImageResource(defaultImageResId);
                        }

                        if (responseListener != null) {
                            responseListener.onResponse(response, isImmediate);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (responseListener != null) {
                            responseListener.onErrorResponse(error);
                        }
                        // With no error id set, the current drawable stays on failure.
                        if (errorImageResId != 0) {
                            setImageResource(errorImageResId);
                        }
                    }
                }, width, height
        );
    }

    /**
     * Sets the default image resource ID to be used for this view until the attempt to load it completes.
     */
    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageResId = defaultImage;
    }

    /**
     * Sets the error image resource ID to be used for this view in the event that the image requested fails to load.
     */
    public void setErrorImageResId(int errorImage) {
        this.errorImageResId = errorImage;
    }

    /**
     * Sets URL of the image that should be loaded into this view. Note that calling this will immediately either set
     * the cached image (if available) or the default image specified by {@link BaseNetworkImageView#setDefaultImageResId(int)} on the view.
     * <p/>
     * NOTE: If applicable, {@link BaseNetworkImageView#setDefaultImageResId(int)} and
     * {@link BaseNetworkImageView#setErrorImageResId(int)} should be called prior to calling
     * this function.
     *
     * @param url         The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    /**
     * Only this overload sets responseListener. The two-argument form keeps any listener set
     * before.
     */
    public void setImageUrl(String imageUrl, ImageLoader imageLoader, ImageLoader.ImageListener imageListener) {
        this.imageUrl = imageUrl;
        this.imageLoader = imageLoader;
        this.responseListener = imageListener;
        loadImage(false);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is known from here on. isInLayout is true so that a cached hit is posted instead of
        // set mid-layout.
        loadImage(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (imageContainer != null) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            // Dropping the container lets a re-attach with the same URL load again instead of
            // returning early.
            setImageBitmap(null);
            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forces a redraw so state-dependent drawables show the new state.
        invalidate();
    }
}
