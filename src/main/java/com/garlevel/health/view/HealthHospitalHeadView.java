/*
 * Header for the hospital page, with a banner carousel and a hospital entry. When the view is
 * inflated, onFinishInflate finds the carousel, the content container and the hospital item child.
 * It then prepares the item and requests activity banners right away. The banners fill the
 * carousel asynchronously. bindHospital relies on the item view found during inflation, so call it
 * only after inflation. getContentLayout hands the inner container to the owner to fill.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HospitalInfo;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.adapter.MyScrollViewAdapter;
import com.garlevel.health.navigation.HospitalNavigator;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

/**
 * 医院页头部视图：活动轮播图和医院入口
 */

public class HealthHospitalHeadView extends LinearLayout{

    /**
     * 活动 banner
     */
    @ViewInject(R.id.big_activity_banner)
    private MyScrollView bigActivityBanner;

    /**
     * Found in onFinishInflate and only returned to callers; this class adds nothing to it.
     */
    private LinearLayout contentLayout;
    /**
     * Found and initialised in onFinishInflate; bindHospital and its click handler dereference it,
     * so it must be set first.
     */
    private ItemHealthHospitalView hospitalItemView;

    /**
     * Only the XML-inflation constructor is declared, so child lookups depend on onFinishInflate
     * running.
     */
    public HealthHospitalHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 大图活动轮播图
     */
    public void loadBanner() {
        // A new adapter is attached on every call, before the request returns, so the carousel has
        // an adapter even when the request fails.
        bigActivityBanner.setAdapter(new MyScrollViewAdapter(getContext()));
        // The device id, app version, channel and location from DeviceUtils go with the request.
        // Only the success path changes the UI.
        ApiManager.getInitialize().requestHomeBigActivityBanner(DeviceUtils.getDeviceId(), DeviceUtils.getAppVersion(), "1", DeviceUtils.getChannel(), DeviceUtils.getLocation(), new JsonListener<Banner>() {

            @Override
            public void onSuccess(Object object) {
                Banner banner = (Banner) object;
                // A null Banner leaves the carousel as it was. An empty list hides it. A non-empty
                // list shows it, loads the items and starts auto-scrolling.
                if (banner != null) {
                    List<Cat> data = banner.getBanner();
                    if (!ListUtils.isEmpty(data)) {
                        bigActivityBanner.setVisibility(View.VISIBLE);
                        bigActivityBanner.setData(data);
                        bigActivityBanner.setViewpagerItemClickListener(new MyScrollView.ScrollItemClickListener() {
                            @Override
                            public void onClick(int mCurindex) {
                            }
                        });
                        bigActivityBanner.startAutoScroll();
                    } else {
                        bigActivityBanner.setVisibility(View.GONE);
                    }
                }
            }

            // Failures and network errors are ignored, so the carousel keeps its layout-defined
            // visibility.
            @Override
            public void onFail(JSONObject json) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * The item is bound at once. hospitalInfo is captured for the click handler, which checks it
     * for null again, so a null info can be bound but its taps do nothing.
     */
    public void bindHospital(final HospitalInfo hospitalInfo){
        hospitalItemView.bindData(hospitalInfo);

        hospitalItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hospitalInfo !=null){
                    // The navigator opens the hospital from its native id, station id and H5 URL.
                    // A non-empty click URL is then requested with a null listener, so its result
                    // is not observed.
                    HospitalNavigator.open(getContext(),hospitalInfo.getNative_id(),hospitalInfo.getStation_id(),hospitalInfo.getH5_url());
                    if (!TextUtils.isEmpty(hospitalInfo.getClick_url())) {
                        ApiManager.getInitialize(hospitalInfo.getClick_url()).requestUrl(null);
                    }
                }
            }
        });
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must come before initView and loadBanner, which dereference the fields.
        bigActivityBanner = (MyScrollView) findViewById(R.id.big_activity_banner);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        hospitalItemView = (ItemHealthHospitalView) findViewById(R.id.item_health_hospital_view);
        hospitalItemView.initView();
        loadBanner();
    }
}
