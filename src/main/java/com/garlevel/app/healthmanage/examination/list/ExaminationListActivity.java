/*
 * Shows a two-tab screen (packages and hospitals), each tab backed by a fragment, with a city
 * selector in the toolbar. onCreate restores the tab into the intent, runs ARouter and component
 * injection, asks for location permission and has the presenter load the location. The presenter
 * then drives the screen through the View2 callbacks: showSavedLocation opens the starting tab,
 * showCities toggles the city popup, showCitiesState starts a device location request, and
 * showPendingLocation offers to switch city. A chosen city is pushed to the toolbar, both
 * fragments and the presenter, while backgroundView dims the screen whenever the popup is open.
 */
package com.garlevel.app.healthmanage.examination.list;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.melritix.app.health.base.utils.LocationHelper;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.event.PopupWindowEvent;
import com.garlevel.app.healthmanage.examination.list.hospical.HospitalFragment;
import com.garlevel.app.healthmanage.examination.list.pkg.ExaminationPackageFragment;
import com.garlevel.app.statuslayoutmanager.config.StatusLayoutConfig;
import com.markupartist.android.widget.ActionBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class ExaminationListActivity extends BaseActivity implements LocationContract.View2, View.OnClickListener {

    /**
     * Written by the ARouter injector from the "tab_index" extra, and keeps 0 when that extra is
     * absent.
     */
    int tabIndex = 0;

    String filterJson;

    /**
     * Static, so the most recent location request's listener is held outside the activity. The
     * listener reaches the activity only through a weak reference, and onDestroy clears this
     * field.
     */
    private static CityLocationListener locationListener;
    private RelativeLayout toolbar;
    private ImageView backButton;
    private TextView packageTab;
    private TextView hospitalTab;
    private TextView cityText;
    private ImageView selectedIcon;
    private FrameLayout packageContainer;
    private View backgroundView;

    /**
     * Assigned by ExaminationListComponent during onCreate, and null before that point.
     */
    @Inject
    LocationPresenter presenter;

    private ExaminationPackageFragment packageFragment;
    private HospitalFragment hospitalFragment;

    private CityPopupWindow cityPopup;

    /**
     * A value of -1 means no tab has been shown yet. updateTabStyle and showFragment both branch
     * on it, and onSaveInstanceState stores it.
     */
    int currentTab = -1;

    @Override
    protected void findViews() {
        super.findViews();

        toolbar = (RelativeLayout) findViewById(R.id.ll_toolbar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        packageTab = (TextView) findViewById(R.id.tv_tab_package);
        hospitalTab = (TextView) findViewById(R.id.tv_tab_hospital);
        cityText = (TextView) findViewById(R.id.tv_select_city);
        selectedIcon = (ImageView) findViewById(R.id.iv_selected);
        packageContainer = (FrameLayout) findViewById(R.id.fl_fragment_package_container);
        backgroundView = findViewById(R.id.bg_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_examination_list;
    }

    @Override
    protected StatusLayoutConfig createStatusLayoutConfig() {
        // The loading, error and success layouts cover only the package container.
        return new StatusLayoutConfig(packageContainer);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();

        setStatusBarColor(ContextCompat.getColor(this, R.color.hm_gray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //恢复之前选中的Tab位置
        if (savedInstanceState != null && savedInstanceState.getInt("tab_index", -1) >= 0) {
            // The saved tab is copied into the intent before injection, so tabIndex and every
            // later getIntExtra("tab_index") start from the restored tab. A saved value of -1,
            // meaning no tab was ever shown, is ignored.
            getIntent().putExtra("tab_index", savedInstanceState.getInt("tab_index", -1));
        }

        ARouter.getInstance().inject(this);

        // Has to run before the permission and location calls below, since both use presenter.
        ExaminationListComponent.builder()
                .listModule(new ExaminationListModule(this))
                .build()
                .inject(this);

        bindClickListeners();

        // If the user denies the request, the presenter falls back to the default location.
        requestLocationPermission();

        initLocation();

        // Registration lets onEventMainThread receive PopupWindowEvent posts. The activity also
        // calls that method directly.
        EventBusManager.register(this);
    }

    private void bindClickListeners() {
        packageTab.setOnClickListener(this);
        hospitalTab.setOnClickListener(this);
        cityText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
    }

    private void animateIndicator(float fromXDelta, float toXDelta) {
        // The offsets are fractions of the indicator's own width, so 0.9 moves it by 90% of its
        // width. fillAfter keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, toXDelta, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(100);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(true);

        selectedIcon.startAnimation(animation);
    }

    private void switchTab(int tab) {
        // Switching tabs brings back the success layout if an error layout was showing.
        if (!mStatusLayoutManager.isSuccessLayoutShown()) {
            showSuccessLayout();
        }

        // Must run before showFragment. Both methods return early when currentTab equals tab, and
        // showFragment updates currentTab, so the reverse order would skip the style change.
        updateTabStyle(tab);
        showFragment(tab);
    }

    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, int tabIndex) {
        start(context, tabIndex, null);
    }

    /**
     * filterJson may be null. The extras are read back by the ARouter injector and by
     * showFragment.
     */
    public static void start(Context context, int tabIndex, String filterJson) {
        Intent intent = new Intent(context, ExaminationListActivity.class);
        intent.putExtra("tab_index", tabIndex);
        intent.putExtra("filterJson", filterJson);
        context.startActivity(intent);
    }

    /**
     * Builds a location from the picked city. Coordinates are copied from the pending device
     * location when there is one, and are otherwise left at BaseLocation's defaults.
     */
    private void selectCity(CommonCity city) {
        BaseLocation location = new BaseLocation();

        location.setAreaCode(String.valueOf(city.getCode()));
        location.setCity(city.getName());
        location.setParentCode(city.getParentCode());

        if (presenter.getPendingLocation() != null) {
            location.setLatitude(presenter.getPendingLocation().getLatitude());
            location.setLongitude(presenter.getPendingLocation().getLongitude());
        }

        showLocation(location);
        notifyChildLocation(location);
        presenter.saveLocation(location);
    }

    /**
     * Applies the located city that the user confirmed in the dialog from showPendingLocation.
     */
    private void onCityChangeConfirmed(BaseLocation location, DialogInterface dialog, int which) {
        showLocation(location);
        presenter.saveLocation(location);
        notifyChildLocation(location);
    }

    private void requestLocationPermission() {
        final RxPermissions permissions = new RxPermissions(this);

        PermissionHelper
                .requestPermissions(this, new PermissionHelper.Callback() {
                            @Override
                            public void onStartRequest() {
                                permissions.request(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                                        .subscribe(granted -> {
                                            // Only a denial is handled here.
                                            if (!granted) {
                                                presenter.loadDefaultLocation();
                                            }
                                        });
                            }
                        },
                        ACCESS_FINE_LOCATION
                );
    }

    private void updateTabStyle(int tab) {
        // Re-selecting the current tab changes no styles and reports no event.
        if (currentTab == tab) {
            return;
        }

        if (tab == 0) {
            //切换到套餐标签
            UmengHelper.reportEventByKey(this, "checkList_hos");
            packageTab.setSelected(true);
            hospitalTab.setSelected(false);

            packageTab.setTextSize(17);
            hospitalTab.setTextSize(16);

            packageTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            hospitalTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            // On first display the package tab skips the animation, because the indicator is
            // already at offset 0. The hospital branch animates even on first display.
            if (currentTab == -1) {
                return;
            }

            animateIndicator(0.9f, 0);

        } else if (tab == 1) {
            //切换到医院标签
            UmengHelper.reportEventByKey(this, "hospitallist_check");
            packageTab.setSelected(false);
            hospitalTab.setSelected(true);

            hospitalTab.setTextSize(17);
            packageTab.setTextSize(16);

            hospitalTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            packageTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            animateIndicator(0, 0.9f);

        }
    }

    private void initLocation() {
        presenter.loadLocation();
    }

    private void showFragment(int tab) {
        // Re-selecting the current tab leaves the fragments untouched.
        if (currentTab == tab) {
            //相同Tab, 直接返回
            return;
        }

        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();

        BaseFragment hideFragment = null;

        // After recreation the fragments may already exist. The one for the other tab is queued
        // for hiding here.
        if (currentTab == -1) {
            //第一次恢复，先找到存在的Fragment然后隐藏掉
            packageFragment = (ExaminationPackageFragment) fm.findFragmentByTag("ExaminationListActivity_ExaminationPackageFragment");
            hospitalFragment = (HospitalFragment) fm.findFragmentByTag("ExaminationListActivity_ExaminationHospitalFragment");

            // After recreation the fragment manager restores fragments by tag. Only the other
            // tab's fragment is queued for hiding, and the tab's own fragment is then shown
            // through the reuse path below.
            if (tab == 0 && hospitalFragment != null) {
                hideFragment = hospitalFragment;
            } else if (tab == 1 && packageFragment != null) {
                hideFragment = packageFragment;
            }

        } else if (currentTab == 0 && packageFragment != null && packageFragment.isVisible()) {
            // A fragment is hidden only if it is currently visible.
            hideFragment = packageFragment;

        } else if (currentTab == 1 && hospitalFragment != null && hospitalFragment.isVisible()) {
            hideFragment = hospitalFragment;
        }

        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }

        // Updated before any fragment is created, so the tab counts as current from this point on.
        currentTab = tab;

        BaseFragment showFragment;

        if (tab == 0) {
            //套餐列表
            if (packageFragment == null) {
                final String filterJson = getIntent().getStringExtra("filterJson");
                // A new fragment gets the presenter's current location and the intent's filter
                // JSON, and is added with a tag so it can be found after recreation.
                packageFragment = ExaminationPackageFragment.newInstance(presenter.getCurrentLocation(), filterJson);
                transaction.replace(R.id.fl_fragment_package_container, packageFragment, "ExaminationListActivity_ExaminationPackageFragment");
            } else {
                // A reused fragment has selectComplexTab called on it before it is shown again.
                packageFragment.selectComplexTab();
                showFragment = packageFragment;

                transaction.show(showFragment);
            }

        } else if (tab == 1) {
            //医院列表
            if (hospitalFragment == null) {
                hospitalFragment = HospitalFragment.newInstance(presenter.getCurrentLocation());
                // The hospital fragment uses its own container, so this replace leaves the package
                // container alone.
                transaction.replace(R.id.fl_fragment_hospital_container, hospitalFragment, "ExaminationListActivity_ExaminationHospitalFragment");
            } else {
                hospitalFragment.clickComplexTab();
                showFragment = hospitalFragment;

                transaction.show(showFragment);
            }

        }

        // Allows the commit even after state is saved, such as when a location callback switches
        // tabs late. The change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called when the city picker is opened, when tabs are switched and when the background is
     * tapped, on whichever fragments already exist.
     */
    private void resetChildFragments() {
        if (packageFragment != null) {
            packageFragment.reset();
        }

        if (hospitalFragment != null) {
            hospitalFragment.reset();
        }
    }

    /**
     * Fragments created later receive presenter.getCurrentLocation() from showFragment instead.
     */
    private void notifyChildLocation(BaseLocation location) {
        if (packageFragment != null) {
            packageFragment.applyLocation(location);
        }

        if (hospitalFragment != null) {
            hospitalFragment.applyLocation(location);
        }
    }

    private void dismissCityPopup() {
        if (cityPopup != null) {
            cityPopup.dismiss();
        }
    }

    private void onCityPopupDismissed() {
        cityText.setSelected(false);

        // Hides the overlay by calling the event handler directly, without posting an event.
        onEventMainThread(new PopupWindowEvent(false));
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        locationListener = null;
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The tab is stored after the superclass state. A value of -1 is ignored on restore by
        // onCreate.
        super.onSaveInstanceState(outState);
        //保存当前选中的Tab位置
        outState.putInt("tab_index", currentTab);
    }

    @Override
    public void showLocation(BaseLocation location) {
        // The city name is passed through StringUtils.truncate with a limit of 5 before display.
        cityText.setText(StringUtils.truncate(location.getCity(), 5));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's subscriptions live only between onStart and onStop.
        presenter.subscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    @Override
    public void showError(String error) {
        showErrorLayout(error);
    }

    @Override
    public void showCitiesError(String message) {
    }

    @Override
    public void showCities(List<CommonCity> data) {
        // The popup is built once, from the first list that arrives. Later calls reuse it and
        // ignore data.
        if (cityPopup == null) {
            cityPopup = new CityPopupWindow(this, data, city -> {
                selectCity(city);
            });
            cityPopup.setOnDismissListener(() -> onCityPopupDismissed());
        }

        // The selected state is set to what the popup will be after toggle: a hidden popup is
        // about to open, so the text becomes selected.
        cityText.setSelected(!cityPopup.isShowing());
        // Highlighting happens before toggle, so the selection is already in place when the window
        // appears.
        cityPopup.highlightLocation(presenter.getCurrentLocation(), presenter.getPendingLocation());
        cityPopup.toggle(toolbar);

        onEventMainThread(new PopupWindowEvent(cityPopup.isShowing()));
    }

    @Override
    public void showCitiesState(boolean refresh) {
        // Without refresh, locating happens only if both location permissions are already granted.
        // With refresh, it proceeds regardless.
        if (!refresh) {
            RxPermissions rxPermissions = new RxPermissions(this);

            if (!rxPermissions.isGranted(ACCESS_FINE_LOCATION) || !rxPermissions.isGranted(ACCESS_COARSE_LOCATION)) {
                return;
            }
        }

        // The listener is kept in the static field while the request runs.
        locationListener = new CityLocationListener(this, refresh);
        LocationHelper.getInstance().requestLocation(locationListener);
    }

    @Override
    public void showSavedLocation(BaseLocation location) {
        // Opens the tab from the intent, which onCreate may have overwritten with the restored
        // tab.
        switchTab(getIntent().getIntExtra("tab_index", 0));
    }

    public void onEventMainThread(PopupWindowEvent event) {
        backgroundView.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPendingLocation(BaseLocation location) {
        // The positive button applies the located city. Cancel leaves the current city as it is.
        new AlertDialog.Builder(this, R.style.Dialog_V7)
                .setMessage(getString(R.string.hm_format_current_location_city_change, location.getCity()))
                .setPositiveButton(R.string.hm_exam_city_switch, (dialogInterface, i) -> {
                    onCityChangeConfirmed(location, dialogInterface, i);
                })
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // A visible overlay means the popup is open. performClick goes through onClick's bg_view
        // branch, which dismisses the popup and resets the fragments.
        if (backgroundView.isShown()) {
            backgroundView.performClick();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Both tab clicks fall through to the popup dismissal and reset below. The city text and
        // back button return early.
        if (id == R.id.tv_tab_package) {
            switchTab(0);
        } else if (id == R.id.tv_tab_hospital) {
            switchTab(1);
        } else if (id == R.id.tv_select_city) {
            // The popup is toggled later in showCities, not here.
            presenter.loadCities();
            resetChildFragments();
            UmengHelper.reportEventByKey(this, "checkList_address");
            return;
        } else if (id == R.id.iv_back) {
            finish();
            return;
        } else if (id != R.id.bg_view) {
            return;
        }

        //切换标签或点击背景时关闭城市选择弹窗
        dismissCityPopup();
        resetChildFragments();
    }

    /**
     * A tab of the older list screen (its package and institution fragments).
     */
    public interface ExaminationListView {
        void showLoading();
    }

    public interface ListFilterCallback {
        void reset();

        void applyLocation(BaseLocation location);
    }

    /**
     * Static, and holds the activity only weakly, so a pending location request does not keep a
     * destroyed activity alive.
     */
    private static class CityLocationListener extends BDAbstractLocationListener {

        private WeakReference<ExaminationListActivity> activityRef;
        private boolean refreshAfterLocate;

        public CityLocationListener(ExaminationListActivity activity, boolean refreshAfterLocate) {
            this.activityRef = new WeakReference<>(activity);
            this.refreshAfterLocate = refreshAfterLocate;
        }

        @Override
        public void onReceiveLocation(BDLocation r) {
            ExaminationListActivity activity = activityRef.get();

            // Fixes that arrive after the activity is collected or finishing are dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            BaseLocation location = new BaseLocation();

            // Only GPS and network fixes are treated as real locations. Every other type falls
            // back to the default city.
            if (r.getLocType() == BDLocation.TypeGpsLocation || r.getLocType() == BDLocation.TypeNetWorkLocation) {
                String areaCode = r.getCityCode();
                // A code of six or more characters keeps its first four and appends a string
                // resource. For example, "123456" becomes "1234" followed by that resource.
                if (areaCode.length() >= 6) {
                    areaCode = areaCode.substring(0, 4) + activity.getString(R.string.hm_examination_city_sufix);
                }

                location.setAreaCode(areaCode);
                location.setCity(r.getCity());
                location.setLatitude(r.getLatitude());
                location.setLongitude(r.getLongitude());

                // Only real fixes become the pending location, which selectCity and the city popup
                // later use.
                activity.presenter.setPendingLocation(location);

            } else {
                location.setCity(activity.getString(R.string.default_city));
                // The fallback uses a fixed area code and zero coordinates.
                location.setAreaCode("330100");
                location.setLatitude(0);
                location.setLongitude(0);
            }

            // The location is selected whether it came from a real fix or the fallback.
            activity.presenter.selectLocation(location);

            // With refresh set, the toolbar is updated and the starting tab is opened right away.
            if (refreshAfterLocate) {
                activity.showLocation(location);
                activity.switchTab(activity.getIntent().getIntExtra("tab_index", 0));
            }
        }
    }
}
