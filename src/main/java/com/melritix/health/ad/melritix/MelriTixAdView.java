/*
 * Shows an image ad whose picture comes from the ad response itself, so requestAd has no work and
 * no IP lookup is started. init sizes an ImageView for open-screen, insert-screen or banner slots.
 * It uses the local image path when one is set and otherwise loads the pic URL with ImageLoader,
 * then reports load success and the show. The click handler reports to the base view and passes
 * the response to ReflectManager.invokeAdManager.
 */
package com.melritix.health.ad.melritix;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.manager.ReflectManager;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.BaseAdView;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.imageloader.config.SingleConfig;

/**
 * app运营广告
 */

public class MelriTixAdView extends BaseAdView {
    private ImageView mImageView;

    public MelriTixAdView(Context context) {
        super(context);
        // FIT_XY stretches the picture to the view bounds without keeping its aspect ratio.
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void init() {
        // Open screen fills the layout, insert screen is 320 dp wide, and banner is 100 dp high.
        // Any other type reports no ad.
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
            addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
            addView(mImageView, SizeUtils.dp2px(320), ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (getShowType() == AdLayout.ShowType.BANNER) {
            addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(100));
        } else {
            noAd();
            return;
        }
        // The pic URL must be non-empty even when a local path is present, and by this point the
        // view has already been added.
        if (TextUtils.isEmpty(getAdResponse().getPic())) {
            noAd();
            return;
        }
        String localFile = getAdResponse().getImgLocalPath();
        if(TextUtils.isEmpty(localFile)){
            // Only insert-screen ads pass the loaded bitmap to BitmapUtils.adjustImageSize. A
            // failed load falls back to noAd.
            ImageLoader.with(getContext()).url(getAdResponse().getPic()).asBitmap(new SingleConfig.BitmapListener() {
                @Override
                public void onSuccess(Bitmap loadedImage) {
                    loadAdSuccess();
                    mImageView.setImageBitmap(loadedImage);
                    if (getShowType() == AdLayout.ShowType.INSERT_SCREEN)
                        BitmapUtils.adjustImageSize(MelriTixAdView.this, mImageView, loadedImage);
                    showListener(getAdResponse());
                }

                @Override
                public void onFail() {
                    noAd();
                }
            });
        } else {
            // The local file is decoded synchronously. The show report is posted on a Handler for
            // the current thread's looper and runs 100 ms after loadAdSuccess.
            mImageView.setImageBitmap(BitmapFactory.decodeFile(localFile));
            loadAdSuccess();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showListener(getAdResponse());
                }
            }, 100);
        }
        // Load success is reported once the picture is available in each path.


        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler is attached in both paths, possibly before the image has
                // loaded.
                clickListener(getShowType(), getAdResponse());
                ReflectManager.invokeAdManager(getContext(), getAdResponse());
            }
        });
    }

    /**
     * init reads everything from getAdResponse and starts no IP request, so this override has
     * nothing to do.
     */
    @Override
    public void requestAd(String ip) {

    }
}
