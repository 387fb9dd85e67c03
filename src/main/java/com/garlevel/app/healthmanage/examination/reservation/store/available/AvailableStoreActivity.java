/*
 * Shows a paged list of stores available for a package id read from the launching intent, filtered
 * by the area code of a chosen city. onCreate builds the presenter through the component, sets up
 * the list and its listeners, asks for location permission, and starts a first load with a default
 * area code and the default location name. The presenter then calls back into the View methods
 * here to replace or append rows, or to show the empty, failed or finished states. Tapping the
 * city text opens a popup whose city list is fetched lazily; picking a city resets paging and
 * reloads. The presenter's subscriptions are cleared in onPause.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.baidu.location.BDLocation;
import com.baidu.location.BDAbstractLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.LocationHelper;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.AvailableStore;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.examination.list.CityPopupWindow;
import com.garlevel.app.statuslayoutmanager.OnRetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements the contract's View so the presenter can drive the list, the city popup and the empty
 * and error states.
 */
public class AvailableStoreActivity extends BaseActivity implements AvailableStoreContract.View {
    /**
     * Filled from the intent extra in onCreate and parsed to an int package id there.
     */
    @Autowired
    String pkgId;

    /**
     * Set by the component's inject call in onCreate; every listener and View callback below uses
     * it, so none of them may run before that point.
     */
    @Inject
    AvailableStorePresenter presenter;

    private AvailableStoreAdapter adapter;
    /**
     * Stays null until the first city list arrives; the city click listener uses that null to
     * choose between fetching the list and just toggling the popup.
     */
    private CityPopupWindow cityPopup;
    private RecyclerView recyclerView;
    private TextView cityText;
    private ImageView closeButton;
    /**
     * Swaps the list for its empty, error or content state; created in setupRecyclerView, which
     * must run before any presenter callback reaches showEmpty, showStores or showLoadMoreFailed.
     */
    private StatusLayoutManager statusLayoutManager;

    /**
     * Explains why location access is needed; OK asks the permission library to request again,
     * Cancel passes false so it stops, and the dialog cannot be dismissed any other way because it
     * is not cancelable.
     */
    private void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new android.app.AlertDialog.Builder(AvailableStoreActivity.this, R.style.Dialog_V7)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.dialog_permissions_rationale_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shouldRequest.again(false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Needs recyclerView and cityText already bound, and must run before setupListeners, which
     * registers load-more on the adapter created here.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AvailableStoreAdapter(R.layout.hm_item_available_store);
        adapter.bindToRecyclerView(recyclerView);
        cityText.setText(R.string.hm_examination_default_location);

        statusLayoutManager = new StatusLayoutManager.Builder(recyclerView)
                .setEmptyText(R.string.hm_error_examination_organization_list_empty)
                .setEmptyImage(R.drawable.hm_empty_examination_organization)
                .setOnRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry(View v) {
                        super.onRetry(v);
                        // The presenter advances its page only after a successful response, so a
                        // retry asks again for the same page that failed, using the location the
                        // presenter currently holds.
                        presenter.loadStores(presenter.getLocation().getAreaCode());
                    }
                })
                .build();
    }

    private void setupListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first tap the list is fetched and showCityList builds and opens the
                // popup; later taps reuse that popup and only toggle it under the tool bar.
                if (cityPopup == null) {
                    presenter.loadCityList();
                } else {
                    cityText.setSelected(true);
                    cityPopup.toggle(findViewById(R.id.tool_bar));
                }
            }
        });
        // Each load-more request asks for the presenter's next page in the current area;
        // showLoadMoreComplete or showLoadMoreEnd later tells the adapter whether to ask again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadStores(presenter.getLocation().getAreaCode());
            }
        }, recyclerView);
    }

    /**
     * Sets the presenter's location, prefetches the city list without showing it so a later city
     * tap can show it at once, and loads page one for that area.
     */
    private void initLocation() {
        BaseLocation baseLocation = new BaseLocation();
        // loadStores parses this code with Integer.valueOf, so it must stay numeric.
        baseLocation.setAreaCode(
                "999999");
        baseLocation.setCity(getString(R.string.hm_examination_default_location));
        presenter.setLocation(baseLocation);
        presenter.fetchCityList(false);
        presenter.loadStores(baseLocation.getAreaCode());
    }

    /**
     * The request completes asynchronously and initLocation runs right after it in onCreate
     * without waiting, so the first store load uses the default code. A grant starts a location
     * fix; a denial with at least one permission denied forever points the user to settings, while
     * an ordinary denial does nothing.
     */
    private void requestLocationPermission() {
        PermissionUtils.permission("android.permission-group.LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(com.blankj.utilcode.util.UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        startLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            showDeniedDialog();
                        }
                    }
                }).request();
    }

    /**
     * OK opens this app's system settings page so the permission can be turned on there; Cancel
     * only closes the dialog.
     */
    private void showDeniedDialog() {
        new android.app.AlertDialog.Builder(AvailableStoreActivity.this, R.style.Dialog_V7)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.dialog_permissions_denied_forever_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * A fix is stored only as the presenter's selected location, which the popup uses for
     * highlighting; it does not change the location the list loads for and does not reload stores.
     */
    private void startLocation() {
        LocationHelper.getInstance()
                .requestLocation(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        BaseLocation baseLocation = new BaseLocation();

                        // 61: GPS result, 161: network result
                        if (bdLocation.getLocType() == 61 || bdLocation.getLocType() == 161) {
                            String areaCode = bdLocation.getCityCode();
                            // A city code of six or more characters keeps its first four
                            // characters followed by the suffix string, so a code abcdef becomes
                            // abcd plus that suffix; shorter codes are kept as they are.
                            if (areaCode.length() >= 6) {
                                areaCode = areaCode.substring(0, 4) + getString(R.string.hm_examination_city_sufix);
                            }
                            baseLocation.setAreaCode(areaCode);
                            baseLocation.setCity(bdLocation.getCity());
                            baseLocation.setLatitude(bdLocation.getLatitude());
                            baseLocation.setLongitude(bdLocation.getLongitude());
                            presenter.setSelectedLocation(baseLocation);
                        }
                    }
                });
    }

    @Override
    public void showEmpty() {
        statusLayoutManager.showEmpty();
    }

    @Override
    public void showToast(String error) {
        ToastUtils.showShort(error);
    }

    /**
     * Builds the popup from each list it is given, marks the presenter's current and located
     * positions in it, opens it under the tool bar and marks the city text selected, which the
     * dismiss listener clears again.
     */
    @Override
    public void showCityList(List<CommonCity> list) {
        cityPopup = new CityPopupWindow(this, list, new CityPopupWindow.CityClickListener() {
            @Override
            public void onCityClick(CommonCity commonCity) {
                cityText.setText(commonCity.getName());
                BaseLocation baseLocation = new BaseLocation();
                // The numeric city code becomes the string area code, which loadStores parses back
                // with Integer.valueOf.
                baseLocation.setAreaCode(String.valueOf(commonCity.getCode()));
                baseLocation.setCity(commonCity.getName());
                cityText.setText(commonCity.getName());
                // Paging is reset before the new location is stored and loaded, so page one is
                // requested and showStores replaces the rows instead of appending.
                presenter.resetPage();
                presenter.setLocation(baseLocation);
                presenter.loadStores(baseLocation.getAreaCode());
            }
        });
        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cityText.setSelected(false);
            }
        });
        cityPopup.highlightLocation(presenter.getLocation(), presenter.getSelectedLocation());
        cityPopup.toggle(findViewById(R.id.tool_bar));
        cityText.setSelected(true);
    }

    /**
     * refresh is true only for page one, so the first load or a new city replaces the rows and
     * later pages append; showing content first hides an empty or error state left by an earlier
     * load.
     */
    @Override
    public void showStores(List<AvailableStore> stores, boolean refresh) {
        statusLayoutManager.showContent();
        if (refresh) {
            adapter.setNewData(stores);
        } else {
            adapter.addData(stores);
        }
    }

    @Override
    public void showLoadMoreFailed() {
        // With no rows yet the whole list gives way to the error state, whose retry reloads; once
        // rows exist only the load-more footer shows the failure, so loaded rows stay visible.
        if (ListUtils.isEmpty(adapter.getData())) {
            statusLayoutManager.showError();
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showLoadMoreComplete() {
        // Lets the adapter ask for another page once the user scrolls to the end.
        adapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreEnd() {
        // Tells the adapter there are no more pages, so it stops asking.
        adapter.loadMoreEnd();
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();

        setStatusBarColor();
    }

    /**
     * setupRecyclerView and setupListeners use these fields, so they must be bound before those
     * run in onCreate.
     */
    @Override
    protected void findViews() {
        super.findViews();

        cityText = (TextView) findViewById(R.id.tv_city);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_available_store;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open city popup; only when it is not showing does it leave the
        // screen.
        if (cityPopup != null && cityPopup.isShowing()) {
            cityPopup.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter must be injected before setupRecyclerView and setupListeners, whose
        // listeners call it, and before initLocation sets the location those listeners read.
        super.onCreate(savedInstanceState);
        pkgId = getIntent().getStringExtra("pkgId");
        // A missing or empty extra gives package id 0; a non-numeric string makes Integer.valueOf
        // throw NumberFormatException.
        int packageId = TextUtils.isEmpty(pkgId) ? 0 : Integer.valueOf(pkgId);
        DaggerAvailableStoreComponent.builder()
                .availableStoreModule(new AvailableStoreModule(this, packageId))
                .build()
                .inject(this);
        setupRecyclerView();
        setupListeners();
        requestLocationPermission();
        initLocation();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // Hides the base action bar; the layout's own tool bar and close button stand in for it.
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the subscriptions stops in-flight loads so their callbacks do not reach this
        // screen; the presenter's subscribe in onResume does nothing and does not restart them.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}
