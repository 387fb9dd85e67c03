// Replacement for xUtils 2's BitmapUtils (xUtils 2 is not on Maven Central): shows a URL's image in an
// ImageView, handing the loading on to universal-image-loader, with the configured loading and failure images.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
    }

    public void display(ImageView view, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage).showImageForEmptyUri(loadFailedImage).showImageOnFail(loadFailedImage)
                .cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
