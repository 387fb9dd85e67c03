/*
 * Fetches one ad from a remote ad service and shows its image in this view. init chooses a
 * creative size and attaches views for the current show type. It then builds a flat JSON request
 * from app, device, network and screen fields plus a hashed token, and sends it. The response
 * callback takes the first ad, loads its image, sets the title, schedules display reports and
 * installs a click handler that opens the link and hits each click report URL. Errors and empty
 * responses are logged and end in noAd; requestAd is empty, so the whole flow starts from init.
 */
package com.melritix.health.ad.snmi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.HashUtils;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.AdWebBridgeActivity;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.ad.R;
import com.melritix.health.api.ApiImpl;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.modules.ad.bean.SnmiAdInfo;
import com.melritix.health.api.modules.ad.bean.SnmiAdReportInfo;
import com.melritix.health.api.modules.ad.bean.SnmiInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.util.ScreenUtils2;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.imageloader.config.SingleConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SnmiAdView extends BaseAdView {

    /**
     * View that gets the click listener. It starts as the bare image view and becomes the inflated
     * layout in LIST mode, so a tap anywhere in that layout opens the ad.
     */
    private View mRootView;
    private TextView mTitleText;
    /**
     * Target for the loaded bitmap. In LIST mode it is replaced by the image view found in the
     * inflated layout, so the bitmap lands inside that layout rather than in the one built by the
     * constructor.
     */
    private ImageView mImageView;

    /**
     * Left empty because this view never waits for an IP lookup; init sends its request directly.
     */
    @Override
    public void requestAd(String ipAddress) {
    }

    public SnmiAdView(Context context) {
        super(context);
        // FIT_XY stretches the bitmap to the view bounds, ignoring aspect ratio; this image view
        // is used as-is for open-screen and insert-screen ads.
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mRootView = mImageView;
    }

    @Override
    public void init() {
        // The ad response and its ad_info are dereferenced without checks, so both must be set
        // before init. The slot id is sent as lid and is also part of the token hash.
        String slotid = getAdResponse().getAd_info().getAd_seat_id();
        // Kept as strings because they go straight into string request values; for open screen
        // only 720x1280 is sent, while the view itself fills its parent.
        String width = "";
        String height = "";
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
            width = "720";
            height = "1280";

            //开屏广告
            addView(mImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
            //插屏
            width = "300";
            height = "250";

            //设置广告宽高
            setAdWidth(SizeUtils.dp2px(Integer.valueOf(width)));
            // 300x250 dp is converted to pixels for the view, e.g. at density 2.0 the view is
            // 600x500 px, but the request still says 300 and 250.
            setAdHeight(SizeUtils.dp2px(Integer.valueOf(height)));

            addView(mImageView, getAdWidth(), getAdHeight());

        } else if (getShowType() == AdLayout.ShowType.LIST) {
            //信息流广告
            width = "300";
            height = "200";

            // Inflated with a null parent, so the layout's size comes from the MATCH_PARENT params
            // passed to addView below.
            ViewGroup listLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_flow_info_view, null);

            mImageView = (ImageView) listLayout.findViewById(R.id.image_view);
            mTitleText = (TextView) listLayout.findViewById(R.id.title_text);

            addView(listLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView = listLayout;
        } else {
            // Any other show type gets no request at all: noAd is called and init returns before
            // params are built.
            noAd();
            return;
        }

        // One timestamp is shared by the time field and the token, so both carry the same value.
        String timestamp = String.valueOf(System.currentTimeMillis());

        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("ver", "1.7.4"));
        params.add(new BasicNameValuePair("appid", "YOUR_SNMI_APP_ID"));
        params.add(new BasicNameValuePair("lid", slotid));
        params.add(new BasicNameValuePair("os", "1"));
        params.add(new BasicNameValuePair("osversion", Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("appversion", AppInfo.getAppVersion()));
        params.add(new BasicNameValuePair("androidid", DeviceUtils.getAndroidID()));
        params.add(new BasicNameValuePair("imei", PhoneInfo.getInstance().getDeviceId()));
        params.add(new BasicNameValuePair("mac", AppInfo.getMacAddress()));
        params.add(new BasicNameValuePair("appname", getContext().getString(R.string.app_name)));
        params.add(new BasicNameValuePair("apppackagename", getContext().getPackageName()));
        String imsi = PhoneInfo.getInstance().getSubscriberId();
        // TextUtils.isEmpty also covers null; a missing value becomes "unknown", and a longer one
        // keeps only its first five characters, e.g. a 15-character value is cut to 5.
        if (TextUtils.isEmpty(imsi)) {
            imsi = "unknown";
        } else {
            if (imsi.length() > 5) {
                imsi = imsi.substring(0, 5);
            }
        }
        params.add(new BasicNameValuePair("imsi", imsi));
        params.add(new BasicNameValuePair("network", NetworkUtils2.getNetworkType(getContext())));
        params.add(new BasicNameValuePair("time", timestamp));
        // Display width and height are in pixels, unlike the width and height fields below, which
        // are the fixed sizes chosen per show type.
        params.add(new BasicNameValuePair("screenwidth", String.valueOf(ScreenUtils2.getDefaultDisplay(getContext()).getWidth())));
        params.add(new BasicNameValuePair("screenheight", String.valueOf(ScreenUtils2.getDefaultDisplay(getContext()).getHeight())));
        params.add(new BasicNameValuePair("width", width));
        params.add(new BasicNameValuePair("height", height));
        params.add(new BasicNameValuePair("model", AppInfo.getModel()));
        // The token hashes the fixed string joined with the slot id and the same timestamp as the
        // time field.
        params.add(new BasicNameValuePair("token", HashUtils.hash("YOUR_SNMI_APP_ID_AND_SECRET" + slotid + timestamp)));

        // The body is written by hand as one flat object whose values are all quoted strings, so
        // numeric-looking fields such as os are sent as "1", not 1.
        StringBuffer jsonBuffer = new StringBuffer();
        jsonBuffer.append("{");
        for (final BasicNameValuePair p : params) {
            jsonBuffer.append("\"");
            jsonBuffer.append(p.getName());
            jsonBuffer.append("\"");
            jsonBuffer.append(":");
            jsonBuffer.append("\"");
            jsonBuffer.append(p.getValue());
            jsonBuffer.append("\"");
            // A comma follows every pair except the last, located by its index in params; with the
            // 20 pairs above, 19 commas are written.
            if (params.indexOf(p) != params.size() - 1) {
                jsonBuffer.append(",");
            }
        }
        jsonBuffer.append("}");

        ApiImpl.getInitialize(1).requestSnmiAd(jsonBuffer.toString(), new CustomListener<JSONObject>() {
            @Override
            public void onError(VolleyError error) {
                // A network or server error is logged as a failure and the view reports no ad.
                AdStatisticsManager.faildLog(getAdResponse());
                noAd();
            }

            @Override
            public void onResponse(JSONObject object) {
                if (object != null) {
                    // fastjson maps the response onto SnmiInfo; a null result, a null list or an
                    // empty list all fall through to the no-ad path at the end.
                    final SnmiInfo snmiInfo = JSON.parseObject(object.toString(), SnmiInfo.class);

                    if (snmiInfo != null) {
                        final List<SnmiAdInfo> ads = snmiInfo.getAds();
                        if (!ListUtils.isEmpty(ads)) {

                            // Only the first ad is used; any further ads in the list are ignored.
                            final SnmiAdInfo adInfo = ads.get(0);

                            //信息流广告的图片放在icon中，移到src
                            if (getShowType() == AdLayout.ShowType.LIST) {
                                // List ads carry their picture in icon, so it is moved into src to
                                // reuse the same load path; icon is cleared afterwards.
                                adInfo.setSrc(adInfo.getIcon());
                                adInfo.setIcon("");
                            }

                            // An ad with an empty src is treated as no ad and falls through to the
                            // logging below.
                            if (!TextUtils.isEmpty(adInfo.getSrc())) {

                                // The image loads asynchronously; the show callback fires only
                                // once the bitmap arrives, and a load failure is logged and ends
                                // in noAd.
                                ImageLoader.with(getContext()).load(adInfo.getSrc())
                                        .asBitmap(new SingleConfig.BitmapListener() {
                                            @Override
                                            public void onSuccess(Bitmap bitmap) {
                                                mImageView.setImageBitmap(bitmap);
                                                showListener(getAdResponse());
                                            }

                                            @Override
                                            public void onFail() {
                                                AdStatisticsManager.faildLog(getAdResponse());
                                                noAd();
                                            }
                                        });

                                if (mTitleText != null) {
                                    mTitleText.setText(adInfo.getTitle());
                                }

                                // This runs right after the image load starts, before the bitmap
                                // arrives, so a later onFail can still call noAd for the same ad.
                                loadAdSuccess();

                                List<SnmiAdReportInfo> displayreports = adInfo.getDisplayreport();
                                if (!ListUtils.isEmpty(displayreports)) {
                                    for (final SnmiAdReportInfo displayreport : displayreports) {
                                        // Each display report is fired after its own reporttime
                                        // delay in milliseconds, e.g. 1000 fires about one second
                                        // later. This happens whether or not the image load
                                        // succeeds, on the looper of the thread that delivers this
                                        // callback.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ApiImpl.getInitialize(displayreport.getReporturl()).requestUrl(null);
                                            }
                                        }, displayreport.getReporttime());
                                    }
                                }

                                mRootView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click is logged first, then the landing link opens
                                        // in the web bridge activity, then every click report URL
                                        // is requested with no callback.
                                        clickListener(getShowType(),getAdResponse());
                                        AdWebBridgeActivity.show(getContext(), adInfo.getLink());

                                        List<String> clickreports = adInfo.getClickreport();
                                        if (!ListUtils.isEmpty(clickreports)) {
                                            for (final String clickreport : clickreports) {
                                                ApiImpl.getInitialize(clickreport).requestUrl(null);
                                            }
                                        }
                                    }
                                });
                                // Returning here skips the no-ad logging; every path that reaches
                                // the end of the method is treated as no usable ad.
                                return;
                            }
                        }
                    }
                }
                //没有可用广告
                AdStatisticsManager.noAdLog(getAdResponse());
                noAd();
            }
        });
    }

}
