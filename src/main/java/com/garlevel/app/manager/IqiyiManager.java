/*
 * Starts playback of a DownloadUrl item by one of two routes, chosen by the device's SDK level.
 * Above level 18 it opens WebPlayTvActivity, either with the item's direct file URL or with a
 * composed web-player URL. At level 18 or below it sends an intent with a custom-scheme URL to an
 * external player app. If no app handles that intent, it shows a hint and opens the player's
 * app-detail page instead. Encoding failures are only logged.
 */
package com.garlevel.app.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.ui.activity.WebPlayTvActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 爱奇艺调用管理类(可以用于任何地方调用)
 */
public class IqiyiManager {
    public static void show(Context activity, DownloadUrl url) {
        // Build.VERSION.SDK is a string, so it is parsed to an int before the comparison with 18.
        int version = Integer.parseInt(Build.VERSION.SDK);
        try {
            // Both branches reuse this encoded path, and the low-SDK branch encodes it a second
            // time for offline_local_url.
            String saveScriptPath = URLEncoder.encode(url.getSavepath(), "UTF-8");
            if (version > 18) { //调用WebPlayTvActivity页面播放
                // A null or empty device id selects direct playback of the file URL with type 1;
                // otherwise the web-player URL carrying vid, aid, tvId and deviceId is used with
                // type 0.
                boolean isAndroidPlay = TextUtils.isEmpty(url.getDeviceid());
                // The whole stream address is encoded again so it survives as one query value; the
                // path inside it ends up encoded twice.
                String film = URLEncoder.encode("http://video.example:46736/ts/" + saveScriptPath + "/play.m3u8", "UTF-8");
                String playUrl = isAndroidPlay ? url.getFile_url()
                        : "http://m.iqiyi.com/wifi/play.html?vid=" + url.getVid() + "&aid=" + url.getAid() + "&tvId=" + url.getTvid() + "&deviceId=" + url.getDeviceid() + "&film=" + film + "&coop=YOUR_COOP_ID";
                int type = isAndroidPlay ? 1 : 0;
                WebPlayTvActivity.start(activity, url.getShowname(), playUrl, type);

            } else {
                // With a save path, offline_text gets the raw path and offline_local_url gets the
                // doubly encoded one; without one, h5_url falls back to the file URL.
                String newUrl = !TextUtils.isEmpty(url.getSavepath())
                        ? "qiyimobile://self/com_qiyi_video/res.made?identifier=qymobile&to=1&from_type=27&from_sub_type=118&progress=0&rotation=0&down=0&offline_text=" + url.getSavepath() + "&offline_local_url=http://10.1.0.1:46736/video/" + URLEncoder.encode(saveScriptPath, "UTF-8")
                        : "qiyimobile://self/com_qiyi_video/res.made?identifier=qymobile&to=1&from_type=27&from_sub_type=118&progress=0&rotation=0&down=0&h5_url=" + url.getFile_url();
                try {
                    // The success toast is shown only after the launch call returns; an
                    // ActivityNotFoundException skips it and goes to the install hint.
                    IntentManager.startActivity(activity, new Intent().setData(Uri.parse(newUrl)).setAction("android.intent.action.qiyivideo.player"));
                    ToastUtil.show(activity, "正在为您跳转至第三方网站进行播放…");
                } catch (ActivityNotFoundException activityNotFoundException) {
                    //说明没有安装 跳转到爱奇艺详情页面
                    ToastUtil.show(activity, "安装播放器才能看哦~");
                    AppDetailActivity.startWithFrom(activity, 13493, Product.ProductType.APPLICATION.getValue(), "爱奇艺", AppDetailActivity.From.IQIYI.ordinal());
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
