/*
 * Hosts the medical examination home screen: an article list whose header holds the entry grid,
 * background, packages, health checks, science banner and insurance sections. onCreate injects the
 * presenter and registers for bus events. initView builds the header and list, restores cached
 * data, starts loading and attaches listeners. Most View2 callbacks forward to the header holder.
 * Located positions and city change events both send a location to the presenter to load packages,
 * while login, logout and network events reload the data.
 */
package com.garlevel.app.ui.medicalexamination;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.LocationHelper;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.statistics.tracking.Reporter;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.healthmanage.event.PackageListCityChangeEvent;
import com.garlevel.app.ui.information.bean.InformationBean;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class MedicalExaminationFragment extends BaseFragment implements MedicalExaminationContract.View2 {

    @Inject
    MedicalExaminationPresenter presenter;

    private TextView titleView;
    private RecyclerView recyclerView;
    private MedicalExaminationHeaderView headerHolder;
    private InformationListAdapter informationAdapter;

    /**
     * Opens the article detail route with the article id passed as a string extra, then tracks the
     * click.
     */
    private void onInformationClick(BaseQuickAdapter adapter, View v, int position) {
        InformationBean bean = informationAdapter.getData().get(position);
        ARouter.getInstance().build("/app/infoDetail")
                .withString("id", String.valueOf(bean.id))
                .navigation();
        Reporter.trackEventSimple("home", "homepage_article_click");
    }

    /**
     * Static and holding only a weak reference, so a pending callback does not keep the fragment
     * alive. Callbacks that arrive after the fragment is gone, or while its activity is finishing,
     * are dropped.
     */
    private static class LocationListener extends BDAbstractLocationListener {

        private WeakReference<MedicalExaminationFragment> fragmentRef;

        public LocationListener(MedicalExaminationFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            MedicalExaminationFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            BaseLocation baseLocation = new BaseLocation();
            // Only location types 61 and 161 use the reported coordinates and city. Any other type
            // falls back to zero coordinates, the default city string and a fixed area code, so
            // the presenter receives a location either way.
            if (location.getLocType() == 61 || location.getLocType() == 161) {
                double longitude;//经度
                double latitude;//纬度
                String cityCode;
                String cityName;
                cityCode = location.getCityCode();
                // A code of six or more characters keeps characters 0 to 3 and gains the suffix
                // string. A code of length 6, for example, loses its last two characters before
                // the suffix is appended; shorter or empty codes pass through unchanged.
                if (!TextUtils.isEmpty(cityCode) && cityCode.length() >= 6) {
                    cityCode = cityCode.substring(0, 4) + fragment.getString(R.string.hm_examination_city_sufix);
                }
                cityName = location.getCity();
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                baseLocation.setLatitude(latitude);
                baseLocation.setLongitude(longitude);
                baseLocation.setCity(cityName);
                baseLocation.setAreaCode(cityCode);
            } else {
                baseLocation.setLatitude(0);
                baseLocation.setLongitude(0);
                baseLocation.setCity(fragment.getString(R.string.default_city));
                baseLocation.setAreaCode("330100");
            }
            fragment.presenter.loadExaminationPackages(baseLocation);
        }

    }//end LocationListener

    private void requestPermissions(RxPermissions rxPermissions) {
        // RxPermissions emits one combined result for both location permissions, and that result
        // is handed to startLocation.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    startLocation(granted);
                });
    }

    private void startLocation(Boolean granted) {
        // Each request creates a new listener holding a weak reference to this fragment.
        LocationHelper.getInstance().requestLocation(new LocationListener(MedicalExaminationFragment.this));
    }

    private void loadData() {
        // Called from initView after the header holder and adapter exist, because the View2
        // callbacks write into them.
        presenter.restoreCache();
        presenter.loadData();
    }

    private void initListeners() {
        //设置滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Title opacity grows with scroll as scrollY divided by 100 dp in pixels, capped
                // at 1. At 3 px per dp, 150 px of scroll gives 150 / 300 = 0.5.
                int scrollY = computeScrollY((LinearLayoutManager) recyclerView.getLayoutManager());
                float alpha = (float) scrollY / ConvertUtils.dp2px(100);
                alpha = alpha > 1 ? 1 : alpha;
                titleView.setAlpha(alpha);
            }

        });

        //健康信息点击事件
        informationAdapter.setOnItemClickListener((adapter, view, position) -> onInformationClick(adapter, view, position));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = computeScrollY((LinearLayoutManager) recyclerView.getLayoutManager());
                // Uses the same ratio scaled to 0 to 255 for the white background's alpha; at 3 px
                // per dp it reaches 255 after 300 px and stays there.
                float alpha = (float) scrollY / ConvertUtils.dp2px(100) * 255;
                alpha = alpha > 255 ? 255 : alpha;
                titleView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            }

        });
    }

    /**
     * Estimates scroll distance as the first visible position times that item's height, minus its
     * top offset. For example, position 2 with height 400 and top -50 gives 800 + 50 = 850. Items
     * are treated as sharing the first item's height, and if no view is found, 100 dp is used as
     * the height and 0 as the top.
     */
    public int computeScrollY(LinearLayoutManager layoutManager) {
        int firstVisiableItem = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstVisiableItem);
        int height = firstView != null ? firstView.getHeight() : ConvertUtils.dp2px(100);
        int y = firstVisiableItem * height - (firstView != null ? firstView.getTop() : 0);
        return y;
    }

    @Override
    public void requestLocationPermission() {
        // The RxPermissions request for both location permissions runs from the helper's callback.
        final RxPermissions rxPermissions = new RxPermissions(getActivity());
        PermissionHelper.requestPermissions(getActivity(),
                () -> requestPermissions(rxPermissions),
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void showModules(List<MedicalExaminationItem> items) {
        headerHolder.showModules(items);
    }

    @Override
    public void showHeaderBackground(List<MedicalExaminationItem> items) {
        headerHolder.showHeaderBackground(items);
    }

    @Override
    public void showPackages(List<ExaminationPackage> items) {
        headerHolder.showPackages(items);
    }

    @Override
    public void showHealthExam(List<MedicalExaminationItem> items) {
        headerHolder.showHealthExam(items);
    }

    @Override
    public void showScienceBanner(List<MedicalExaminationItem> items) {
        headerHolder.showScienceBanner(items);
    }

    @Override
    public void showHealthGuarantee(List<MedicalExaminationItem> items) {
        headerHolder.showHealthGuarantee(items);
    }

    @Override
    public void showInformation(List<InformationBean> data) {
        informationAdapter.setNewData(data);
        // A null or empty list shows a count of zero instead of calling size.
        headerHolder.setTitleCount(ListUtils.isEmpty(data) ? 0 : data.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_medical_examination;
    }

    @Override
    public void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        recyclerView = rootView.findViewById(R.id.rv_card);
        // init header view
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_medical_examination, null);
        headerHolder = new MedicalExaminationHeaderView(headerView);
        // init recycler view
        informationAdapter = new InformationListAdapter();
        recyclerView.setAdapter(informationAdapter);
        informationAdapter.setHeaderView(headerView);

        //设置标题高度
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleView.getLayoutParams();
        // The title spans the status bar plus the action bar, and the status bar height becomes
        // top padding so the text sits below it.
        params.height = statusBarHeight + getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
        titleView.setPadding(0, statusBarHeight, 0, 0);

        loadData();
        initListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each fragment instance builds its own component, so it gets its own presenter and its
        // own provider instances.
        DaggerMedicalExaminationComponent.builder()
                .viewModule(new MedicalExaminationModule(this))
                .build()
                .inject(this);

        // Stays registered until onDestroy; the onEventMainThread methods below receive bus events
        // during that time.
        EventBusManager.register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public synchronized void onEventMainThread(LoginSuccessEvent event) {
        // Login and logout both clear the cache first, so the reload starts from an empty cache.
        presenter.clearCache();
        presenter.loadData();
    }

    public synchronized void onEventMainThread(LogoutSuccessEvent event) {
        presenter.clearCache();
        presenter.loadData();
    }

    public synchronized void onEventMainThread(NetworkStatusChangeEvent event) {
        // Reloads only when the network is available; losing the connection triggers nothing.
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            presenter.loadData();
        }
    }

    public synchronized void onEventMainThread(PackageListCityChangeEvent event) {
        // Events that carry no location are ignored.
        if (event.location != null) {
            presenter.loadExaminationPackages(event.location);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner scrolls automatically only between onResume and onPause.
        headerHolder.stopBannerAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        headerHolder.startBannerAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        // subscribe and unsubscribe are paired with the visible period between onStart and onStop.
        presenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

}
