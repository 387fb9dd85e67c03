/*
 * Launches video playback from two sources. playSohu hands a play list to SohuPlayerLauncher, then
 * records a download statistic against the first entry's product id. playIqiyi uses the SDK level
 * to choose between WebPlayTvActivity, which plays in-app, and a custom-scheme intent sent to an
 * external player app. When no app handles that intent, it falls back to the player's detail page.
 */
package com.garlevel.app.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.melritix.app.video.sohu.SohuPlayerLauncher;
import com.melritix.app.video.sohu.utils.VideoPlayInfo;
import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.ui.activity.WebPlayTvActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 描述：视频播放管理类
 */
public class VideoManager {

    /*************播放搜狐视频***********/
    public static void playSohu(Context context, List<VideoPlayInfo> playInfoList) {
        // The list must hold at least one entry: the statistics call below reads index 0, so an
        // empty list throws IndexOutOfBoundsException after play has already run.
        SohuPlayerLauncher.play(context, playInfoList);
        /** 搜狐统计 */
        StatisticsManager.addDownloadStatistics(context, "1", playInfoList.get(0).productId, Product.ProductType.VIDEO);
    }

    /**
     * 爱奇艺调用
     */
    public static void playIqiyi(Context activity, DownloadUrl url) {
        // The SDK string is parsed to an int so it can be compared with 18.
        int version = Integer.parseInt(Build.VERSION.SDK);
        try {
            // Runs before the version check; a missing savepath encodes as an empty string.
            String saveScriptPath = url.getSavepath() == null ? "" : URLEncoder.encode(url.getSavepath(), "UTF-8");
            if (version > 18) { //调用WebPlayTvActivity页面播放
                // With no device id, the item's file URL is played directly as type 1; otherwise a
                // web-player URL with vid, aid, tvId and deviceId is built, as type 0.
                boolean isAndroidPlay = TextUtils.isEmpty(url.getDeviceid());
                // The stream address is encoded as a whole so it travels as a single film
                // parameter; the save path inside it is then encoded twice.
                String film = URLEncoder.encode("http://video.example:46736/ts/" + saveScriptPath + "/play.m3u8", "UTF-8");
                String playUrl = isAndroidPlay ? url.getFile_url()
                        : "http://m.iqiyi.com/wifi/play.html?vid=" + url.getVid() + "&aid=" + url.getAid() + "&tvId=" + url.getTvid() + "&deviceId=" + url.getDeviceid() + "&film=" + film + "&coop=YOUR_COOP_ID";
                int type = isAndroidPlay ? 1 : 0;
                WebPlayTvActivity.start(activity, url.getShowname(), playUrl, type);

            } else {
                // A null or empty save path picks the h5_url form with the file URL; otherwise
                // offline_text carries the raw path and offline_local_url carries it encoded
                // twice, once above and once here.
                String newUrl = !TextUtils.isEmpty(url.getSavepath())
                        ? "qiyimobile://self/com_qiyi_video/res.made?identifier=qymobile&to=1&from_type=27&from_sub_type=118&progress=0&rotation=0&down=0&offline_text=" + url.getSavepath() + "&offline_local_url=http://10.1.0.1:46736/video/" + URLEncoder.encode(saveScriptPath, "UTF-8")
                        : "qiyimobile://self/com_qiyi_video/res.made?identifier=qymobile&to=1&from_type=27&from_sub_type=118&progress=0&rotation=0&down=0&h5_url=" + url.getFile_url();
                try {
                    // The progress toast is shown only when the launch returns normally;
                    // ActivityNotFoundException moves to the install path instead.
                    IntentManager.startActivity(activity, new Intent().setData(Uri.parse(newUrl)).setAction("android.intent.action.qiyivideo.player"));
                    ToastUtil.show(activity, "正在为您跳转至第三方网站进行播放…");
                } catch (ActivityNotFoundException activityNotFoundException) {
                    //说明没有安装 跳转到爱奇艺详情页面
                    ToastUtil.show(activity, "安装播放器才能看哦~");
                    // The From value is passed as its ordinal int, together with the fixed app
                    // name, to the detail page.
                    AppDetailActivity.startWithFrom(activity, 13493, Product.ProductType.APPLICATION.getValue(), "爱奇艺", AppDetailActivity.From.IQIYI.ordinal());
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected in
            // practice; logging the stack trace is the only handling.
            e.printStackTrace();
        }
    }


}
