/*
 * Shows an image ad in an open-screen or insert-screen slot. init picks a size by show type,
 * builds a device-parameter query, encrypts it with AES and hex-encodes it, and sends it through
 * ApiManager. The JSON reply is parsed into WinaInfo, and the full or popup entry, matching the
 * show type, supplies the main image, a logo, a text image, a notice URL and a click URL. Every
 * failure path ends in noAd: an unsupported show type, a request error, an empty reply or a failed
 * main image, with a failure or no-ad log wherever a request was made.
 */
package com.melritix.health.ad.wina;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.AdWebBridgeActivity;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.modules.ad.bean.WinaAdInfo;
import com.melritix.health.api.modules.ad.bean.WinaInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.imageloader.config.SingleConfig;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WinaAdView extends BaseAdView {

    /**
     * Cipher transformation used by encrypt, AES in ECB mode with PKCS5 padding, so a successful
     * result is a whole number of 16-byte blocks, e.g. 20 input bytes become 32.
     */
    private static final String algorithmStr = "AES/ECB/PKCS5Padding";

    private FrameLayout mAdLayout;
    private ImageView mImageView;
    private ImageView mIconImageView;
    private ImageView mTextImageView;

    /**
     * Builds a FrameLayout with three image layers; children added later draw on top, so the logo
     * at bottom-left and the text image at bottom-right sit over the main image, which FIT_XY
     * stretches to fill. The layout is only attached to this view later, in init.
     */
    public WinaAdView(Context context) {
        super(context);

        mAdLayout = new FrameLayout(getContext());

        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mAdLayout.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mIconImageView = new ImageView(getContext());
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        mAdLayout.addView(mIconImageView, iconParams);

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mTextImageView = new ImageView(getContext());
        mAdLayout.addView(mTextImageView, textParams);

    }

    /**
     * Encrypts, then hex-encodes; if encryption fails, encrypt returns an empty array, so this
     * returns an empty string rather than throwing.
     */
    private String encode(String data) {
        byte[] encryData = encrypt(data);
        return parseByte2HexStr(encryData);
    }

    /**
     * Encrypts the UTF-8 bytes of content. Every checked failure is caught and printed, leaving
     * the initial empty array as the result.
     */
    private byte[] encrypt(String content) {
        byte[] encrypt_bs = new byte[0];
        try {
            // The literal's default-charset bytes become the key through getKey, so their count
            // must be 16, 24 or 32, or init throws InvalidKeyException, which ends in the empty
            // result.
            String key = "AES_KEY_16_BYTES";
            byte[] enCodeFormat = getKey(key);
            SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance(algorithmStr);// algorithmStr 创建一个 所提供的加密算法
            byte[] plainText = content.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            encrypt_bs = cipher.doFinal(plainText);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return encrypt_bs;
    }

    /**
     * Returns the keyword's bytes in the platform default charset; a null keyword gives a new
     * 24-byte array instead of throwing.
     */
    private byte[] getKey(String keyWord) {
        byte[] byteKey;
        if (keyWord == null) {
            byteKey = new byte[24];
        } else {
            byteKey = keyWord.getBytes();
        }
        return byteKey;
    }

    @Override
    public void init() {
        // These are the size strings sent as sw and sh, not the on-screen size: open screen sends
        // 720 by 1280 yet fills its parent.
        String w = "";
        String h = "";
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
            w = "720";
            h = "1280";
            addView(mAdLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {

            w = "360";
            h = "300";
            // Insert screen uses the same numbers as dp and sizes the layout to match, e.g. 360 dp
            // at density 2 gives a width of 720 px.
            setAdWidth(SizeUtils.dp2px(360));
            setAdHeight(SizeUtils.dp2px(300));
            addView(mAdLayout, getAdWidth(), getAdHeight());
        } else {
            // Any other show type gets no request at all; returning here keeps the parameter
            // building and the network call from running.
            noAd();
            return;
        }

        List<BasicNameValuePair> params = new ArrayList<>();
        // Needs getAdResponse() and its ad info to be set before init runs; the seat id is sent as
        // code_id.
        params.add(new BasicNameValuePair("code_id", getAdResponse().getAd_info().getAd_seat_id()));
        params.add(new BasicNameValuePair("os_ver", Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("app_ver", AppInfo.getAppVersion()));
        params.add(new BasicNameValuePair("imei", PhoneInfo.getInstance().getDeviceId()));
        params.add(new BasicNameValuePair("mac", AppInfo.getMacAddress()));
        params.add(new BasicNameValuePair("android_id", DeviceUtils.getAndroidID()));
        params.add(new BasicNameValuePair("sw", w));
        params.add(new BasicNameValuePair("sh", h));
        // Carrier code: China Mobile 1, China Unicom 2, China Telecom 3, and 99 for anything else;
        // the checks run in that order, so the first match wins.
        String ot = "99";
        if (PhoneInfo.getInstance().isChinaMobile()) {
            ot = "1";
        } else if (PhoneInfo.getInstance().isChinaUnicom()) {
            ot = "2";
        } else if (PhoneInfo.getInstance().isChinaTelecom()) {
            ot = "3";
        }
        params.add(new BasicNameValuePair("ot", ot));
        // Connection code defaults to 1 for any type string not listed; wifi maps to 100, and 2g,
        // 3g and 4g map to 2, 3 and 4.
        String ct = "1";
        switch (NetworkUtils2.getNetworkType(getContext())) {
            case "wifi":
                ct = "100";
                break;
            case "2g":
                ct = "2";
                break;
            case "3g":
                ct = "3";
                break;
            case "4g":
                ct = "4";
                break;
        }
        params.add(new BasicNameValuePair("ct", ct));

        // Joins the pairs as name=value with & between them, e.g. code_id=X&os_ver=Y; values are
        // appended as they are, and a null value appears as the text null.
        StringBuffer buffer = new StringBuffer();

        Iterator it = params.iterator();
        while (it.hasNext()) {
            NameValuePair pair = (NameValuePair) it.next();// 不过依然是那个参数，所以你强转一下

            buffer.append(pair.getName());
            buffer.append("=");
            buffer.append(pair.getValue());//在调用这个参数key对应的value
            // indexOf finds each pair's own position because every name here differs, so only the
            // last pair gets no trailing &.
            if (params.indexOf(pair) != (params.size() - 1)) {
                buffer.append("&");
            }
        }
        // The whole query string is encrypted into one hex payload; the listener below handles
        // both the error and the reply.
        ApiManager.getInitialize().requestWinaAd(encode(buffer.toString()), new CustomListener<JSONObject>() {
            @Override
            public void onError(VolleyError error) {
                AdStatisticsManager.faildLog(getAdResponse());
                noAd();
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    String json = response.toString();
                    // fastjson maps the reply into WinaInfo; the show type then chooses the entry
                    // again, full for open screen and popup for insert.
                    WinaInfo winaInfo = JSON.parseObject(json, WinaInfo.class);
                    if (winaInfo != null) {
                        WinaAdInfo winaAdInfo = null;
                        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
                            winaAdInfo = winaInfo.getFull();
                        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
                            winaAdInfo = winaInfo.getPopup();
                        }
                        if (winaAdInfo != null) {
                            final WinaAdInfo finalWinaAdInfo = winaAdInfo;
                            // Only the main image decides the outcome: on load it reports
                            // loadAdSuccess and showListener, and on failure it logs and calls
                            // noAd.
                            ImageLoader.with(getContext()).load(winaAdInfo.getImgSrc()).asBitmap(new SingleConfig.LoadListener() {
                                @Override
                                public void onSuccess(Bitmap bitmap) {
                                    mImageView.setImageBitmap(bitmap);
                                    loadAdSuccess();
                                    showListener(getAdResponse());
                                }

                                @Override
                                public void onFail() {
                                    AdStatisticsManager.faildLog(getAdResponse());
                                    noAd();
                                }
                            });
                            // Logo and text images load straight into their views with no
                            // callback, so a failure there does not change whether the ad
                            // succeeds.
                            ImageLoader.with(getContext()).load(winaAdInfo.getAdLogo()).into(mIconImageView);
                            ImageLoader.with(getContext()).load(winaAdInfo.getAdText()).into(mTextImageView);


                            // The notice URL is requested as soon as an ad entry is chosen,
                            // whatever the main image load turns out to do.
                            ApiManager.getInitialize(winaAdInfo.getNoticeUrl()).requestUrl(null);

                            // The click is reported before the landing page opens; finalWinaAdInfo
                            // lets the anonymous listener capture the chosen entry.
                            mImageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clickListener(getShowType(), getAdResponse());

                                    AdWebBridgeActivity.show(getContext(), finalWinaAdInfo.getClcUrl());
                                }
                            });
                            // Returns so the success path skips the no-ad log below; a null reply,
                            // WinaInfo or entry falls through to it.
                            return;
                        }
                    }
                }
                AdStatisticsManager.noAdLog(getAdResponse());
                noAd();
            }
        });
    }


    @Override
    public void requestAd(String requestUrl) {

    }

    /**
     * Masks each byte to 0 through 255 and writes it as two uppercase hex digits, e.g. -1 becomes
     * FF and 10 becomes 0A, so the output is twice the input length; an empty array gives an empty
     * string.
     */
    public String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }


}
