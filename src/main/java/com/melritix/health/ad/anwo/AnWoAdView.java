/*
 * Shows one ad from a single ad source as an open-screen, insert-screen, list or banner view. The
 * constructor makes a stretched ImageView the default root. init chooses the image size to request
 * and the layout for the show type, then looks up the IP address through RequestIpListener.
 * requestAd builds the device, package and image parameters around an IP and sends the request. On
 * a usable reply it loads the image, fills the title, fires the show beacons and sets a click
 * handler on mRootView. Any error or empty reply ends in noAd.
 */
package com.melritix.health.ad.anwo;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.update.ApkDownloader;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.AdWebBridgeActivity;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.ad.R;
import com.melritix.health.ad.RequestIpListener;
import com.melritix.health.api.ApiImpl;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.modules.ad.bean.AnWoAdInfo;
import com.melritix.health.api.modules.ad.bean.AnWoInfo;
import com.melritix.toolkit.util.ScreenUtils2;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.imageloader.config.SingleConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnWoAdView extends BaseAdView {

    /**
     * mWidth and mHeight are the image size sent to the server as strings, set in init; they stay
     * empty until init picks a show type.
     */
    private Context mContext;
    private View mRootView;
    private ImageView mImageView;
    private String mWidth = "";
    private String mHeight = "";
    private TextView mTitleText;

    public AnWoAdView(Context context) {
        super(context);
        mContext = context;
        // FIT_XY stretches the bitmap to the view's bounds and ignores its aspect ratio.
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mRootView = mImageView;
    }

    @Override
    public void init() {
        // Open screen asks for a 720x1280 image and fills the whole parent.
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
            mWidth = "720";
            mHeight = "1280";
            addView(mImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
            mWidth = "512";
            mHeight = "768";
            setAdWidth(SizeUtils.dp2px(256));
            setAdHeight(SizeUtils.dp2px(384));
            addView(mImageView, getAdWidth(), getAdHeight());
        } else if (getShowType() == AdLayout.ShowType.LIST) {
            mWidth = "300";
            mHeight = "200";
            // List mode swaps mImageView and mRootView for views from the inflated layout, so the
            // image, title and click handler all land on the row layout. mTitleText is set only on
            // this branch.
            ViewGroup rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_flow_info_view, null);
            mImageView = rootView.findViewById(R.id.image_view);
            mTitleText = rootView.findViewById(R.id.title_text);
            addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mRootView = rootView;
        } else if (getShowType() == AdLayout.ShowType.BANNER) {
            mWidth = "600";
            mHeight = "100";
            // Integer.valueOf("100") gives a height of 100 raw pixels, not dp, while the requested
            // image is 600x100.
            addView(mImageView, LayoutParams.MATCH_PARENT, Integer.valueOf(mHeight));
        } else {
            noAd();
            return;
        }
        // Runs only after a layout is in place, so the request sent next already carries a chosen
        // mWidth and mHeight.
        AppInfo.getIpAddress(new RequestIpListener(this));
    }

    @Override
    public void requestAd(String ip) {
        // The seat id comes from the ad response this view was set up with; it is passed first to
        // requestAnWoAd.
        String api = getAdResponse().getAd_info().getAd_seat_id();

        Map<String, String> obj = new HashMap<>();
        Map<String,String> deviceParams = new HashMap<>();
        obj.put("pn", mContext.getPackageName()); //广告权益应用包名
        deviceParams.put("ip", ip);
        deviceParams.put("imei", PhoneInfo.getInstance().getDeviceId());//IMEI
        deviceParams.put("androidid", DeviceUtils.getAndroidID());//android_id
        deviceParams.put("mac", AppInfo.getMacAddress());//mac 地址
        deviceParams.put("s", String.valueOf(mContext.getResources().getDisplayMetrics().density));// 屏幕密度
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is checked, so a phone on mobile data, or with no network at all,
        // reports net as "0".
        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifi = activeNetwork != null && activeNetwork.isConnected();
        deviceParams.put("net", String.valueOf(isWifi ? 1 : 0)); // 是否Wifi (0：代表流量 1：表示Wifi)
        deviceParams.put("osv", Build.VERSION.RELEASE);//系统版本号
        deviceParams.put("bn", AppInfo.getBrand());// 品牌名称
        deviceParams.put("sw", String.valueOf(ScreenUtils2.getDefaultDisplay(mContext).getWidth()));// 屏幕宽度
        deviceParams.put("sh", String.valueOf(ScreenUtils2.getDefaultDisplay(mContext).getHeight()));// 屏幕高度

        Map<String, String> adp = new HashMap<>();
        adp.put("imgw", mWidth); //图片要求的宽度, 单位为像素
        adp.put("imgh", mHeight); // 图片要求的高度, 单位为像素
        adp.put("tlen", "0");// 标题长度

        // Sends the seat id, the image size and the three maps in one call; onError and onResponse
        // below handle the outcome.
        ApiImpl.getInitialize(1).requestAnWoAd(api, "3", mWidth, mHeight, obj, deviceParams, adp, "", new CustomListener<JSONObject>() {
            @Override
            public void onError(VolleyError error) {
                // A transport error is logged as a failure, while an empty or rejected reply
                // further down is logged as no ad; both end in noAd.
                AdStatisticsManager.faildLog(AnWoAdView.this.getAdResponse());
                noAd();
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    // Turns the org.json reply into its string and parses that again with fastjson
                    // into an AnWoInfo bean.
                    final AnWoInfo info = JSON.parseObject(response.toString(), AnWoInfo.class);
                    // Only a result code of 1 counts as a hit; any other value takes the no-ad
                    // path.
                    if (info.getResultcode() == 1) {
                        final AnWoAdInfo anWoAdInfo = info.getAd();
                        if (anWoAdInfo == null) {
                            AdStatisticsManager.noAdLog(AnWoAdView.this.getAdResponse());
                            noAd();
                            return;
                        }
                        AnWoAdInfo.FeedsInfo feeds = anWoAdInfo.getFeeds();
                        if (feeds == null) {
                            AdStatisticsManager.noAdLog(AnWoAdView.this.getAdResponse());
                            noAd();
                            return;
                        }
                        // The image loads asynchronously, so the lines after this call run before
                        // the bitmap arrives.
                        ImageLoader.with(mContext).url(feeds.getImg()).asBitmap(new SingleConfig.BitmapLoadListener() {
                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                // Insert screen lets BitmapUtils fit the view to the bitmap, since
                                // the frame is fixed at 256x384 dp; the other types just set the
                                // bitmap.
                                if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
                                    BitmapUtils.adjustImageSize(AnWoAdView.this, mImageView, bitmap);
                                } else {
                                    mImageView.setImageBitmap(bitmap);
                                }
                                // The show callback fires only after the bitmap has loaded.
                                showListener(getAdResponse());
                            }
                        });


                        if (mTitleText != null) {
                            mTitleText.setText(feeds.getTxt());
                        }

                        // Reports success as soon as a valid reply is parsed, before the image has
                        // loaded.
                        loadAdSuccess();

                        // Each show beacon URL is requested once per reply; the result is not
                        // handled here.
                        if (!ListUtils.isEmpty(anWoAdInfo.getShowbeacons())) {
                            for (String s : anWoAdInfo.getShowbeacons()) {
                                ApiImpl.getInitialize(s).requestUrl(null);
                            }
                        }

                        mRootView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Action type 1 opens the target in the web bridge and 3 downloads
                                // it as an APK; for any other type a click only fires the click
                                // beacons and the callback.
                                if (anWoAdInfo.getActiontype() == 1) {
                                    AdWebBridgeActivity.show(getContext(), anWoAdInfo.getTarget());
                                } else if (anWoAdInfo.getActiontype() == 3) {
                                    new ApkDownloader(getContext(), anWoAdInfo.getTarget());
                                }

                                if (!ListUtils.isEmpty(anWoAdInfo.getBeacons())) {
                                    for (String s : anWoAdInfo.getBeacons()) {
                                        ApiImpl.getInitialize(s).requestUrl(null);
                                    }
                                }
                                // Runs on every click, whatever the action type was.
                                clickListener(getShowType(), AnWoAdView.this.getAdResponse());
                            }
                        });
                    } else {
                        AdStatisticsManager.noAdLog(AnWoAdView.this.getAdResponse());
                        noAd();
                    }
                } else {
                    // A null reply is treated the same way as a rejected result code.
                    AdStatisticsManager.noAdLog(AnWoAdView.this.getAdResponse());
                    noAd();
                }
            }
        });


    }
}
