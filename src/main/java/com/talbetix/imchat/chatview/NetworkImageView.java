/*
 * Loads chat pictures, avatars and plain URLs into an ImageView through Glide, and sizes chat
 * pictures to fit a 200dp by 200dp box. Chat-picture requests wrap the URL in a GlideUrl whose
 * headers carry a Cookie built from the app name and the current user id. They use one shared
 * background resource as both placeholder and error image. The instance chat loaders first rewrite
 * this view's layout params through setChatLayoutParams and only then start the load, so the box
 * is set before the bitmap arrives. setImgUrl reads the default and error resource ids held in the
 * two fields, so their setters must run before it.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.manager.IMChatManger;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络图片显示控件的自定义实现
 *
 */
public class NetworkImageView extends ImageView {
    /**
     * Shown by setImgUrl before its load starts; zero skips that step.
     */
    private int mDefaultSrcId = R.drawable.icon_default;
    /**
     * Zero means setImgUrl asks Glide for no error image.
     */
    private int mErrSrcId = 0;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 聊天消息显示
     *
     * @param url       图片链接
     * @param imageView 视图显示
     */
    public static void setChatImageWithHeader(String url, ImageView imageView) {
        setChatImageWithHeader(url, imageView, 0);
    }

    /**
     * The user id is read once here, while getHeaders reads the app name each time Glide asks for
     * headers, so both go out as a Cookie on every fetch of this URL. The radius is passed to
     * GlideRoundTransform as given, including 0.
     */
    public static void setChatImageWithHeader(String url, ImageView imageView, int radius) {
        final String username = IMUtil.getInstance().getUid();
        GlideUrl glideUrl = new GlideUrl(url) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", "AppName=" + IMUtil.getInstance().getAppName() + ";UserName=" + username);
                return headers;
            }
        };
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(glideUrl)
                .transform(new GlideRoundTransform(imageView.getContext(), radius))
                .placeholder(IMChatManger.getInstance().getImDefaultRes().getImgBgId())
                .error(IMChatManger.getInstance().getImDefaultRes().getImgBgId())
                .into(imageView);
    }

    /**
     * 设置聊天图片样式
     */

    private void setChatLayoutParams(int width, int height) {
        // Fits the given image size into the box while keeping its aspect ratio. Small images are
        // scaled up as well as large ones scaled down.
        int maxWidth = TTDensityUtil.dip2px(getContext(), 200);
        int maxHeight = TTDensityUtil.dip2px(getContext(), 200);


        // Non-positive sizes become 1 so the divisions below never divide by zero.
        if (width <= 0) {
            width = 1;
        }
        if (height <= 0) {
            height = 1;
        }

        // Example with box side M: a 400x200 image gives heightCalc 2M, so width is capped at M,
        // and widthCalc M/2, so height is M/2. A 100x50 image ends at the same M by M/2.
        int heightCalc = maxHeight * width / height;
        int mWidth = heightCalc > maxWidth ? maxWidth : heightCalc;

        int widthCalc = maxWidth * height / width;
        int mHeight = widthCalc > maxHeight ? maxHeight : widthCalc;

        // Changes the params the view already carries rather than creating new ones.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = mHeight;
        params.width = mWidth;
        setLayoutParams(params);
    }

    /**
     * Rounds corners with GlideRoundTransform's own default radius and sets no placeholder or
     * error image.
     */
    public void setAvatar(String urlStr) {
        Glide.with(getContext()).load(urlStr)
                .transform(new GlideRoundTransform(getContext())).into(this);
    }

    /**
     * Builds the avatar request URL from the pixel size and user name, then loads it with the
     * given corner radius. Names containing the super-group marker get the group icon on error,
     * and all others get the default person icon.
     */
    public void setAvatarResuces(String userName, int radius, int width, int height) {
        StringBuilder urlStr = new StringBuilder();
        urlStr.append("http://avatars.example/Base-Module/Annex/Avatar?width").append("=")
                .append(width).append("&height=").append(height)
                .append("&companyCode=democompany")
                .append("&userName=").append(userName);
        RequestManager requestManager = Glide.with(getContext());
        GlideRoundTransform roundTransform = new GlideRoundTransform(getContext(), radius);
        if (userName.contains("@SuperGroup")) {
            requestManager.load(urlStr.toString()).transform(roundTransform)
                    .error(R.drawable.icon_group_default).into(this);
        } else {
            requestManager.load(urlStr.toString()).transform(roundTransform)
                    .error(R.drawable.icon_default).into(this);
        }
    }

    /**
     * Loads straight into this view and leaves the current layout params as they are.
     */
    public void setChatImage(String urlStr) {
        setChatImage(urlStr, null);
    }

    /**
     * Sizes the view from the image's known width and height first, so the view has its final box
     * before the bitmap arrives.
     */
    public void setChatImage(String webUrl, int width, int height) {
        setChatLayoutParams(width, height);
        setChatImage(webUrl);
    }

    public void setChatImage(String webUrl, final SimpleTarget<Bitmap> target) {
        final String username = IMUtil.getInstance().getUid();
        GlideUrl glideUrl = new GlideUrl(webUrl) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", "AppName=" + IMUtil.getInstance().getAppName() + ";UserName=" + username);
                return headers;
            }
        };
        RequestBuilder<Bitmap> cs = Glide.with(getContext())
                .asBitmap()
                .load(glideUrl)
                .placeholder(IMChatManger.getInstance().getImDefaultRes().getImgBgId())
                .error(IMChatManger.getInstance().getImDefaultRes().getImgBgId());
        // With a null target the bitmap goes into this view. Otherwise the wrapper below hands it
        // to the caller's target, and this view's image is left to that target.
        if (target == null) {
            cs.into(NetworkImageView.this);
        } else {
            cs.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    if (target != null) {
                        target.onResourceReady(resource, glideAnimation);
                    }
                }
            });
        }
    }

    /**
     * Reads only the file's bounds, since inJustDecodeBounds decodes no pixels, and retries while
     * either side is zero. It then sizes the box from the caller's width and height and decodes
     * the whole file.
     */
    public void setChatLocalImage(String localUrl, int bitmapWidth, int bitmapHeight) {
        //预读图片尺寸，读取失败时重试若干次
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(localUrl, options);
        // After a failed first read, the loop goes on while times is at most 10. Times 0 through
        // 10 keep it running and times 11 ends it, so up to 12 more reads follow.
        if (options.outWidth < 1 || options.outHeight < 1) {
            boolean again = true;
            int times = 0;
            while (again) {
                BitmapFactory.decodeFile(localUrl, options);
                again = !(options.outWidth > 0 && options.outHeight > 0) && times <= 10;
                times++;
            }
        }
        setChatLayoutParams(bitmapWidth, bitmapHeight);
        setLocalImage(localUrl);
    }

    /**
     * 设置设置默认图片
     */
    public void setDefaultImgId(int defaultImgId) {
        mDefaultSrcId = defaultImgId;
    }

    /**
     * 设置加载错误的图片
     */
    public void setErrorImgId(int errorImgId) {
        mErrSrcId = errorImgId;
    }

    /**
     * 设置网络图片
     */
    public void setImgUrl(String imgUrl) {
        // The default resource shows at once and stays until Glide replaces it; dontAnimate makes
        // that swap immediate.
        if (mDefaultSrcId != 0) {
            setImageResource(mDefaultSrcId);
        }

        if (mErrSrcId == 0) {
            Glide.with(getContext()).load(imgUrl).dontAnimate().into(this);
        } else {
            Glide.with(getContext()).load(imgUrl).dontAnimate().error(mErrSrcId).into(this);
        }
    }

    /**
     * Decodes the full file on the calling thread. decodeFile returns null when the file cannot be
     * decoded, which clears the image.
     */
    public void setLocalImage(String path) {
        this.setImageBitmap(BitmapFactory.decodeFile(path));
    }

}
