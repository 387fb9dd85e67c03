/*
 * Turns a clicked ad into navigation. The ad's type code picks a web page, an APK download, a
 * community screen, the points mall, the lottery or the pedometer, and type "6" picks the
 * community screen from a second code. Codes not listed do nothing.
 */
package com.garlevel.app.manager;

import android.content.Context;
import android.text.TextUtils;

import com.melritix.app.health.base.update.ApkDownloader;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.HealthCircleActivity;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.activity.TarentoRankActivity;
import com.melritix.app.health.community.activity.TopicDetailActivity;
import com.melritix.health.ad.AdWebBridgeActivity;
import com.melritix.health.api.bean.AdResponse;
import com.garlevel.app.ui.activity.duiba.DuiBaActivity;
import com.garlevel.app.welfare.lottery.activity.LotteryActivity;
import com.garlevel.app.welfare.pedometer.PedometerActivity;
import com.garlevel.app.session.UserManager2;

public class AdManager {

    public static void clickAd(Context context, AdResponse adResponse) {
        // adResponse must be non-null; an empty or null type skips everything.
        if (!TextUtils.isEmpty(adResponse.getType())) {
            // Read once up front for the community cases that need an id.
            String url_native_id = adResponse.getUrl_native_id();//原生ad
            switch (adResponse.getType()) {
                case "0"://浏览器
                    AdWebBridgeActivity.show(context, adResponse.getUrl(), adResponse.is_share());
                    break;
                case "1"://下载
                    // Only constructs the downloader; no method is called on it here and the
                    // instance is not kept.
                    new ApkDownloader(context, adResponse.getUrl());
                    break;
                case "6"://社区
                    // A string switch throws NullPointerException on null, so type "6" needs a
                    // non-null second code.
                    switch (adResponse.getType_2()) {
                        case "1"://健康圈
                            HealthCircleActivity.start(context);
                            break;
                        case "2"://社区首页
                            CommunityHomePageActivity.start(context, url_native_id);
                            break;
                        case "3"://话题详情
                            // Integer.valueOf throws NumberFormatException unless url_native_id is
                            // a decimal integer.
                            TopicDetailActivity.open(context, Integer.valueOf(url_native_id));
                            break;
                        case "4"://文章详情
                            InvitationDetailsActivity.startFromFeed(context, url_native_id);
                            break;
                        case "5"://个人主页
                            // Uses the signed-in user's id rather than url_native_id, and opens
                            // the page only when checkLogin returns true.
                            if (UserManager2.getInstance().checkLogin(context, true)) {
                                PersonalDetailsActivity.start(context, UserManager2.getInstance().getUserId());
                            }
                            break;
                        case "6"://人气达人
                            TarentoRankActivity.start(context);
                            break;
                    }
                    break;
                case "7"://兑吧商城
                    DuiBaActivity.start(context, adResponse.getUrl());
                    break;
                case "9"://抽奖
                    LotteryActivity.launch(context);
                    break;
                case "10"://计步宝
                    PedometerActivity.launch(context);
                    break;
            }
        }
    }
}
