/*
 * Lists institutions where a package can be booked, filtered by a city and a date chosen in a
 * two-page popup, and opens the detail screen for a tapped open slot. onCreate finds views,
 * injects the presenter, sets the default date and binds listeners. The first query runs once
 * CityFragment delivers its first data, and later city or date picks go to the presenter, which
 * refetches only when a value changes. The presenter answers through showEmpty, showReservations
 * and setLoadingIndicator, and a RESULT_OK from the detail flow closes this screen with RESULT_OK.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.melritix.app.health.base.adapter.FragmentListPagerAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.LocationHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.toolkit.view.NoScrollViewPager;
import com.garlevel.app.common.city.CityFragment;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MakeReservation;
import com.garlevel.app.healthmanage.bean.MakeReservationChild;
import com.garlevel.app.healthmanage.bean.SelectMakeReservation;
import com.garlevel.app.healthmanage.examination.reservation.detail.ReservationDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ReservationStoreActivity extends BaseActivity
        implements ReservationStoreContract.View2, View.OnClickListener {

    @Inject
    ReservationStorePresenter presenter;

    private TextView cityView;
    private TextView dateView;
    private RecyclerView recyclerView;
    private ReservationStoreAdapter adapter;
    private NoScrollViewPager popupPager;
    private View popupShadow;
    private CityFragment cityFragment;
    private ReservationDateFragment dateFragment;

    /**
     * Package id and coupon id from the launch intent; both are copied into each reservation the
     * user picks.
     */
    int pkgId;
    int userCouponId;

    /**
     * Tapping the tab of the page already open hides the popup, and tapping the other tab only
     * switches pages. When the popup is hidden, the pager and shadow are shown before the page is
     * set.
     */
    private void togglePopup(int position) {
        if (popupPager.getVisibility() == View.VISIBLE) {
            if (popupPager.getCurrentItem() == position) {
                hidePopup();
                return;
            }
        } else {
            popupPager.setVisibility(View.VISIBLE);
            popupShadow.setVisibility(View.VISIBLE);
        }
        popupPager.setCurrentItem(position);
    }

    /**
     * Opens the screen for a result with request code 68, the same code onActivityResult below
     * reacts to.
     */
    public static void start(Activity context, int pkgId, int userCouponId) {
        Intent intent = new Intent(context, ReservationStoreActivity.class);
        intent.putExtra("id", pkgId);
        intent.putExtra("user_coupon_id", userCouponId);
        context.startActivityForResult(intent, 68);
    }

    private void initViews() {
        cityView = this.findViewById(R.id.tv_city);
        dateView = this.findViewById(R.id.tv_date);
        recyclerView = this.findViewById(R.id.recycler_view);
        popupPager = this.findViewById(R.id.popup_viewpager);
        popupShadow = this.findViewById(R.id.popup_shadow);
    }

    private void initData() {
        // Injection comes first, since presenter.setPkgId below needs the injected presenter.
        DaggerReservationStoreComponent.builder()
                .setModule(new ReservationStoreModule(this))
                .build()
                .inject(this);
        pkgId = getIntent().getIntExtra("id", 0);
        userCouponId = getIntent().getIntExtra("user_coupon_id", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReservationStoreAdapter(R.layout.hm_item_make_reservation);
        recyclerView.setAdapter(adapter);
        presenter.setPkgId(pkgId);

        // 默认日期为当前日期的后两天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // 60 * 60 * 1000 * 48 is 172,800,000 ms. The yyyy-MM-dd text set here is the date that the
        // first query in onFirstData sends.
        date.setTime(System.currentTimeMillis() + 60 * 60 * 1000 * 48);
        dateView.setText(format.format(date));
        initPopup();
        // The loading dialog opens before any query runs, and the presenter's
        // setLoadingIndicator(false) closes it.
        showLoadingDialog();
    }


    private void initPopup() {
        List<Fragment> fragments = new ArrayList<>();
        cityFragment = CityFragment.newInstance();
        dateFragment = ReservationDateFragment.newInstance();
        fragments.add(cityFragment);
        fragments.add(dateFragment);
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // Swiping is turned off, so pages change only through onClick. The offscreen limit of 2
        // keeps both fragments alive when the pager switches.
        popupPager.setPagingEnabled(false);
        popupPager.setAdapter(adapter);
        popupPager.setOffscreenPageLimit(fragments.size());
    }

    private void bindListeners() {
        cityView.setOnClickListener(this);
        dateView.setOnClickListener(this);

        popupShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
        adapter.setOnReservationClickListener(new ReservationStoreAdapter.OnReservationClickListener() {
            @Override
            public void onReservationClick(MakeReservationChild child) {
                SelectMakeReservation selectMakeReservation = new SelectMakeReservation();
                selectMakeReservation.setPkgId(String.valueOf(pkgId));
                selectMakeReservation.setUserCouponId(userCouponId);
                selectMakeReservation.setDate(dateView.getText().toString());
                selectMakeReservation.setInstId(child.getInstId());
                selectMakeReservation.setInstName(child.getInstName());
                selectMakeReservation.setAddress(child.getAreaDetail());
                ReservationDetailActivity.start(ReservationStoreActivity.this, selectMakeReservation);
            }
        });
        cityFragment.setOnItemClickListener(new CityFragment.OnItemClickListener() {
            @Override
            public void onLeftClick(CommonCity group) {

            }

            @Override
            public void onRightClick(CommonCity item) {
                cityView.setText(item.getName());
                presenter.setCityCode(String.valueOf(item.getCode()));
                hidePopup();
            }
        });
        cityFragment.setOnInitListener(new CityFragment.OnInitListener() {
            @Override
            public void onInit() {
                popupPager.setVisibility(View.GONE);
            }

            @Override
            public void onFirstData() {
                String defaultCity = getString(R.string.default_city);
                String cityName = LocationHelper.getCachedCityName(defaultCity);
                cityView.setText(cityName);
                boolean result = cityFragment.setSelectCity(cityName);
                if (result) {
                    presenter.updateQuery(String.valueOf(cityFragment.getSelectCity().getCode()), dateView.getText().toString());
                } else {
                    cityFragment.setSelectCity(getResources().getInteger(R.integer.hm_default_city_code));
                    presenter.updateQuery(getString(R.string.hm_make_reservation_default_city_code), dateView.getText().toString());
                }
            }
        });
        dateFragment.setOnDateSelectListener(new ReservationDateFragment.OnDateSelectListener() {
            @Override
            public void onClose() {
                hidePopup();
            }

            @Override
            public void onDateSelected(com.codbking.calendar.CalendarBean date) {
                String dateSymbol = getString(R.string.hm_date_symbol);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, date.getYear());
                calendar.set(Calendar.MONTH, date.getMonth() - 1);
                calendar.set(Calendar.DAY_OF_MONTH, date.getDay());
                calendar.set(Calendar.HOUR, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                String dateFormat = TimeUtils.millis2String(
                        calendar.getTimeInMillis(),
                        new SimpleDateFormat("yyyy" + dateSymbol + "MM" + dateSymbol + "dd"));
                dateView.setText(dateFormat);
                presenter.setDate(dateFormat);
                hidePopup();
            }
        });
    }

    /**
     * Clears both tabs' selected state along with hiding the popup, so every close path leaves
     * neither tab highlighted.
     */
    private void hidePopup() {
        popupPager.setVisibility(View.GONE);
        popupShadow.setVisibility(View.GONE);
        cityView.setSelected(false);
        dateView.setSelected(false);
    }

    @Override
    public void showEmpty() {
        showContentEmpty(
                R.drawable.bg_make_reservation_none,
                getString(R.string.hm_make_reservation_none)
        );
    }

    @Override
    public void showReservations(List<MakeReservation> reservations) {
        showContent();
        adapter.setNewData(reservations);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
        mActionBar.setDisplayShowHorizontalLineEnabled(true);
    }

    @Override
    public ViewContainer getContainerLayout() {
        return this.findViewById(R.id.content_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_make_reservation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 68){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // page 0 of the popup is the city list, page 1 the calendar
        int position = 0;
        // Each tab flips its own selected state and clears the other's before the popup is toggled
        // to its page.
        if (v.getId() == R.id.tv_city) {
            position = 0;
            cityView.setSelected(!cityView.isSelected());
            dateView.setSelected(false);
        } else if (v.getId() == R.id.tv_date) {
            position = 1;
            dateView.setSelected(!dateView.isSelected());
            cityView.setSelected(false);
        }
        togglePopup(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The order matters: initData needs the views from initViews, and bindListeners needs the
        // adapter, fragments and presenter from initData.
        initData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Clearing subscriptions here drops any fetch still running when the screen is destroyed.
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.subscribe();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.reload();
    }
}
