/*
 * Recycler item view for the shop home page. It shows a login prompt or the user's score, a banner
 * carousel, a four-column category grid and entry points for earning score and for the score
 * record. initViews wires the clicks and, once per instance, starts the banner, category and score
 * requests; each reply fills its own part of the layout. While attached to a window, it listens on
 * the event bus to show the score row and reload the score. Clicks open other screens and record
 * statistics.
 */
package com.garlevel.app.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.health.api.modules.shop.bean.CommodityClassification;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.event.LoginSignInEvent;
import com.garlevel.app.event.MallHomePageEvent;
import com.garlevel.app.shop.activity.ScoreRecordActivity;
import com.garlevel.app.shop.activity.ShopListActivity;
import com.garlevel.app.ui.activity.GetScoreActivity;
import com.garlevel.app.ui.view.adapter.MyScrollViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class MallHomepageView extends CustomRecyclerItemView{
    @ViewInject(R.id.login)
    private TextView loginText;
    @ViewInject(R.id.button)
    private LinearLayout buttonLayout;
    @ViewInject(R.id.score_layout)
    private LinearLayout scoreLayout;
    @ViewInject(R.id.get_score_layout)
    private LinearLayout getScoreLayout;
    @ViewInject(R.id.shop_recycler_view)
    private CustomRecyclerView shopRecyclerView;
    @ViewInject(R.id.banner_view)
    private MyScrollView bannerView;
    @ViewInject(R.id.banner_layout)
    private LinearLayout bannerLayout;
    @ViewInject(R.id.score)
    private TextView scoreText;
    @ViewInject(R.id.score_record_layout)
    private LinearLayout scoreRecordLayout;

    /**
     * Guards the one-time loading in initViews, so a repeated initViews on the same instance only
     * rewires the views.
     */
    private boolean loaded = false;
    /**
     * Categories in grid order; item clicks index into it, so it is always replaced together with
     * the grid rows.
     */
    private ArrayList<CommodityClassification> classifications = new ArrayList<>();

    public MallHomepageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void getUserScore() {
        // Nothing is requested unless the user is logged in.
        if(UserManager2.getInstance().isLogin()) {
            ApiManager.getInitialize(1).requestUserGetScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<Double>() {
                @Override
                public void onSuccess(Object obj) {
                    // The text is set only when a context and a non-null score are present;
                    // failures and errors leave the shown score unchanged.
                    if(getContext() != null) {
                        Double score = (Double) obj;
                        if (score != null) {
                            scoreText.setText(AppUtil.formatPrecision(score));
                        }
                    }
                }

                @Override
                public void onFail(JSONObject json) {

                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }

    }

    @Override
    public void initViews() {
        ViewUtils.inject(this);
        // Chooses the score row or the login prompt from the login state at setup;
        // LoginSignInEvent can later switch to the score row.
        if(UserManager2.getInstance().isLogin()) {
            scoreLayout.setVisibility(VISIBLE);
            loginText.setVisibility(GONE);
        } else {
            scoreLayout.setVisibility(GONE);
            loginText.setVisibility(VISIBLE);
        }
        buttonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager2.getInstance().login(getContext());
            }
        });
        getScoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(getContext(), "jfscsyzjfdj");
                GetScoreActivity.start(getContext());
            }
        });
        shopRecyclerView.setGridLayout(4, false, false);
        bannerView.setAdapter(new MyScrollViewAdapter(getContext()));
        bannerView.setViewpagerItemClickListener(new MyScrollView.ScrollItemClickListener() {
            @Override
            public void onClick(int position) {
                // When the tapped banner item is a Cat with at least one product, the first
                // product's id goes into the statistics record; any other item records an empty
                // id.
                if (bannerView.getAdapter().getData().get(position) instanceof Cat && ((Cat) bannerView.getAdapter().getData().get(position)).getProduct_list().size() > 0) {
                    BaseStatisticsActivity.recordStatistics(getContext(), "5", "2", ((Cat) bannerView.getAdapter().getData().get(position)).getProduct_list().get(0).getProduct_id(), "","");
                } else {
                    BaseStatisticsActivity.recordStatistics(getContext(), "5", "2", "", "","");
                }
                UmengHelper.reportEventByKey(getContext(), "jfscsybannerdj");
            }
        });
        shopRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Opens the list for the tapped category. Only ids "1" to "4" also record a
                // statistics action; other ids record none.
                ShopListActivity.start(getContext(), classifications.get(position).getId(), classifications.get(position).getName());
                // statistics action per category id
                switch (classifications.get(position).getId()) {
                    case "1":
                        BaseStatisticsActivity.recordStatistics(getContext(), "5", "6");
                        break;
                    case "2":
                        BaseStatisticsActivity.recordStatistics(getContext(), "5", "5");
                        break;
                    case "3":
                        BaseStatisticsActivity.recordStatistics(getContext(), "5", "8");
                        break;
                    case "4":
                        BaseStatisticsActivity.recordStatistics(getContext(), "5", "7");
                        break;
                }
            }
        });
        scoreRecordLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreRecordActivity.start(getContext());
                BaseStatisticsActivity.recordStatistics(getContext(), "5", "3");
            }
        });
        // the first setup loads all data once
        if(!loaded) {
            // The loading indicator is shown only when the context is a BaseActivity.
            if(getContext() instanceof BaseActivity){
                ((BaseActivity)getContext()).showLoading();
            }
            loaded = true;
            // Refreshes the banner view first, then sends the banner, category and score requests;
            // each reply fills its own section when it arrives.
            refreshBanner();
            requestBanner();
            requestCategories();
            getUserScore();
        }
    }

    /**
     * Left empty because this view loads its content through its own requests, not from item data.
     */
    @Override
    public void bindData(Object data) {

    }

    public void refreshBanner() {
        bannerView.refresh();
    }

    public void requestBanner() {
        // Banners are requested only while the adapter is empty, so calls after a successful load
        // send nothing.
        if (ListUtils.isEmpty(bannerView.getAdapter().getData())) {
            ApiManager.getInitialize(0, true).requestShopBanner(DeviceUtils.getDeviceId(), DeviceUtils.getAppChannel(), "1", DeviceUtils.getOsVersion(), DeviceUtils.getVersionName(), new JsonListener<Banner>() {
                @Override
                public void onSuccess(Object obj) {
                    Banner bannerBean = (Banner) obj;
                    // A missing or empty banner list hides the banner section; failures and errors
                    // leave it as it is.
                    if (bannerBean != null && !ListUtils.isEmpty(bannerBean.getBanner())) {
                        bannerLayout.setVisibility(VISIBLE);
                        bannerView.setData(bannerBean.getBanner());
                    } else {
                        bannerLayout.setVisibility(GONE);
                    }
                }

                @Override
                public void onFail(JSONObject json) {

                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }

    void requestCategories() {
        ApiManager.getInitialize().requestFindGoodsCategory(new JsonListener<CommodityClassification>() {
            @Override
            public void onSuccess(Object obj) {
                ArrayList<CommodityClassification> classificationsTemp = (ArrayList<CommodityClassification>) obj;
                // A null or empty reply keeps the current grid. Otherwise the rows and
                // classifications are cleared and refilled together, so row positions match list
                // indexes.
                if (classificationsTemp != null && classificationsTemp.size() != 0) {
                    shopRecyclerView.clearData();
                    classifications.clear();
                    classifications.addAll(classificationsTemp);
                    shopRecyclerView.addData(R.layout.item_mall_homepage_feature_view, classifications, 10);
                    shopRecyclerView.notifyDataChanged();
                }
            }

            @Override
            public void onFail(JSONObject json) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits event delivery to the time the view
        // is in a window.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    public synchronized void onEventMainThread(LoginSignInEvent loginSignInEvent) {
        // If the user is not logged in, the event changes nothing.
        if(UserManager2.getInstance().isLogin()) {
            scoreLayout.setVisibility(VISIBLE);
            loginText.setVisibility(GONE);
            getUserScore();
        }
    }

    public synchronized void onEventMainThread(MallHomePageEvent event) {
        // Reloads the score on a home page event, but only for a logged-in user.
        if(UserManager2.getInstance().isLogin()) {
            getUserScore();
        }
    }

}
