/*
 * Handles a tap on a banner entry. First, an ad id of "0" sends a data log request. Then a screen
 * is chosen from the category type. The first product's id is the target id for the product, post,
 * community and topic screens, and it is "0" when the list is empty. Any other type opens the
 * entry's web URL with its title, and does nothing when no URL is set.
 */
package com.garlevel.app.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.SelectCommunityActivity;
import com.melritix.app.health.community.activity.TopicDetailActivity;
import com.melritix.health.api.bean.ProductId;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.app.shop.activity.MallHomepageActivity;
import com.garlevel.app.shop.activity.ProductActivty;
import com.garlevel.app.welfare.pedometer.PedometerActivity;
import com.garlevel.health.activity.HealthServiceActivity;

import java.util.List;

import org.json.JSONObject;

public class BannerManager {

    /**
     * 跳转：按 banner 类型记录日志并打开对应页面
     */
    public static void open(Context context, Cat cat) {
        if (!TextUtils.isEmpty(cat.getAd_vert_id())) {
            switch (cat.getAd_vert_id()) {
                // Only ad id "0" sends a log request; "2" and every other value send nothing.
                case "0":

                    ApiManager.getInitialize().requestAddDataLog(DeviceUtils.getDeviceInfo(), DeviceUtils.getDeviceId(), "5", "1",
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    if (null != response) {
                                        BaseResult result = JsonUtils.fromJson(response.toString(), BaseResult.class);
                                    }
                                }
                            });
                    break;
                case "2":
                default:

                    break;

            }
        }
        List<ProductId> product_list = cat.getProduct_list();
        // The default "0" gives the id-based screens a value when there are no products.
        String product_id = "0";
        if (!ListUtils.isEmpty(product_list)) {
            product_id= product_list.get(0).getProduct_id();
        }
        // cat_type must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (cat.getCat_type()) {
            case "05":// 商城
                // An empty product list opens the mall home; otherwise the first product's page
                // opens.
                if (ListUtils.isEmpty(product_list)) {
                    MallHomepageActivity.start(context);
                } else {
                    ProductActivty.start(context, product_id);
                }
                break;
            case "07":// 健康服务
                HealthServiceActivity.launch(context);
                break;
            case "08":// 帖子
                InvitationDetailsActivity.start(context, product_id);
                break;
            case "09":// 我的小区
                CommunityHomePageActivity.start(context, product_id);
                break;
            case "10":// 话题
                // With a non-numeric first product id, Integer.valueOf throws
                // NumberFormatException; with no products it parses the default "0".
                TopicDetailActivity.start(context, Integer.valueOf(product_id));
                break;
            case "11":// 附近新城
                SelectCommunityActivity.start(context);
                break;
            case "12":// 走路器
                PedometerActivity.start(context);
                break;
            default:
                // Types not listed above open the web URL, titled with the category title.
                if (!TextUtils.isEmpty(cat.getWap_url())) {
                    WebBridgeActivity.showWithTitle(context, cat.getWap_url(), cat.getCat_title());
                }
                break;
        }
    }
}
