/*
 * Lists reservable institutions for a package and sends the one the user taps, with city, date and
 * coupon, to a detail screen. A pop-up pager holds a city page and a calendar page. Tapping the
 * city or date label opens, switches or closes that pager. Picks on either page update the
 * matching label, pass the change to the presenter and close the pop-up. The date label's text is
 * the single source of the reservation date: it starts two days ahead and is read for both loading
 * and selection. The first load starts only when the city page reports its first data.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.codbking.calendar.CalendarBean;
import com.melritix.app.health.base.adapter.FragmentListPagerAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.citymodule.CityFragment;
import com.garlevel.app.common.city.bean.CommonCity;
import com.melritix.toolkit.view.NoScrollViewPager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.R2;
import com.garlevel.app.healthmanage.bean.MakeReservation;
import com.garlevel.app.healthmanage.bean.MakeReservationChild;
import com.garlevel.app.healthmanage.bean.SelectMakeReservation;
import com.garlevel.app.healthmanage.examination.detail.MakeReservationDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MakeReservationActivity extends BaseActivity
        implements MakeReservationContract.MakeReservationView {

    @Inject
    MakeReservationPresenter presenter;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.tv_city)
    TextView mTvCity;
    @BindView(R2.id.tv_date)
    TextView mTvDate;
    @BindView(R2.id.popup_viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R2.id.popup_shadow)
    View mShadow;

    /**
     * Kept so that bindListeners can attach handlers to the same instances placed in the pager.
     */
    private CityFragment cityFragment;
    private CalendarFragment calendarFragment;

    private MakeReservationAdapter adapter;
    /**
     * Read from the "id" extra. It is passed to the presenter and copied into every selection.
     */
    private String pkgId;
    /**
     * Read from the "user_coupon_id" extra. It must hold a decimal integer when a child is
     * selected.
     */
    private String userCouponId;

    /**
     * The extra keys used here are the ones initData reads back, so they must stay in step.
     */
    public static void start(Context context, String pkgId, String userCouponId) {
        Intent intent = new Intent(context, MakeReservationActivity.class);
        intent.putExtra("id", pkgId);
        intent.putExtra("user_coupon_id", userCouponId);
        context.startActivity(intent);
    }

    private void initData() {
        // Injection must run before presenter.setPkgId below, or presenter is still null.
        ReservationComponent.builder()
                .reservationModule(new ReservationModule(this))
                .build()
                .inject(this);

        pkgId = getIntent().getStringExtra("id");
        userCouponId = getIntent().getStringExtra("user_coupon_id");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MakeReservationAdapter(R.layout.hm_item_make_reservation);
        mRecyclerView.setAdapter(adapter);

        presenter.setPkgId(pkgId);
        // Two days ahead (172,800,000 ms) in yyyy-MM-dd, which matches CalendarFragment's minDate.
        // Loads and selections read this label text, not a separate field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        date.setTime(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2);
        mTvDate.setText(format.format(date));

        initPages();
        // Stays up until the presenter calls setLoadingIndicator(false). The first load itself is
        // started from the city page's onFirstData.
        showLoadingDialog();
    }

    private void initPages() {
        List<Fragment> list = new ArrayList<>();
        cityFragment = CityFragment.newInstance();
        calendarFragment = CalendarFragment.newInstance();

        list.add(cityFragment);
        list.add(calendarFragment);

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), list);
        // Swiping is disabled, so pages only change through togglePage.
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both fragments alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(list.size());
    }

    private void bindListeners() {
        mShadow.setOnClickListener(view -> hidePopup());

        adapter.setListener(new MakeReservationAdapter.ChildSelectListener() {
            @Override
            public void onChildSelected(MakeReservationChild child) {
                SelectMakeReservation selection = new SelectMakeReservation();
                selection.setPkgId(pkgId);
                // Integer.parseInt throws NumberFormatException if the extra is null or not a
                // decimal integer.
                selection.setUserCouponId(Integer.parseInt(userCouponId));
                // Uses whatever date the label currently shows, which is either the default or the
                // last accepted calendar pick.
                selection.setDate(mTvDate.getText().toString());
                selection.setInstId(child.getInstId());
                selection.setInstName(child.getInstName());
                selection.setAddress(child.getAreaDetail());
                MakeReservationDetailActivity.start(MakeReservationActivity.this, selection);
            }
        });

        cityFragment.setOnItemClickListener(new CityFragment.OnItemClickListener() {
            @Override
            public void onLeftClick(CommonCity city) {

            }

            @Override
            public void onRightClick(CommonCity city) {
                mTvCity.setText(city.getName());                    //变更内容

                // The city is identified to the presenter by its code converted to a string, not
                // by its name.
                presenter.changeCity(String.valueOf(city.getCode()));
                hidePopup();
            }
        });

        cityFragment.setOnInitListener(new CityFragment.OnInitListener() {
            @Override
            public void onFirstData() {
                String cityName = getString(R.string.default_city);
                cityName = CityUtils.getCity(cityName);
                mTvCity.setText(cityName);
                // If the resolved default city name is not in the city list, both the city page
                // and the load fall back to the configured default city code resources.
                if (cityFragment.setSelectCity(cityName)) {
                    presenter.loadReservations(String.valueOf(cityFragment.getSelectCity().getCode()), mTvDate.getText().toString());
                } else {
                    cityFragment.setSelectCity(getResources().getInteger(R.integer.hm_default_city_code));
                    presenter.loadReservations(getString(R.string.hm_make_reservation_default_city_code), mTvDate.getText().toString());
                }
            }

            @Override
            public void onInit() {
                // Keeps the pop-up hidden once the city page has initialised.
                mViewPager.setVisibility(View.GONE);
            }
        });

        calendarFragment.setListener(new CalendarFragment.CalendarListener() {
            @Override
            public void onDismiss() {
                hidePopup();
            }

            @Override
            public void onDateSelected(CalendarBean calendarBean) {
                String symbol = getString(R.string.hm_date_symbol);
                // Rebuilds the date from its parts and normalises it. For example, month 3 and day
                // 5 become "Y-3-5", which is parsed with yyyy-M-d and printed as "Y-03-05". This
                // only parses if hm_date_symbol matches the hyphen in the pattern.
                String dateText = TimeUtils.date2String(TimeUtils.string2Date(calendarBean.getYear() + symbol + calendarBean.getMonth() + symbol + calendarBean.getDay(), new SimpleDateFormat("yyyy-M-d")),
                        new SimpleDateFormat("yyyy-MM-dd"));
                mTvDate.setText(dateText);        //变更日期
                presenter.changeDate(dateText);
                hidePopup();
            }
        });
    }

    @OnClick({R2.id.tv_city, R2.id.tv_date})
    public void onClick(View view) {
        // Index 0 is the city page and index 1 is the calendar page, matching the order in
        // initPages.
        int selectIndex = 0;
        if (view.getId() == R.id.tv_city) {
            mTvCity.setSelected(!mTvCity.isSelected());
            mTvDate.setSelected(false);
            selectIndex = 0;
        } else if (view.getId() == R.id.tv_date) {
            mTvDate.setSelected(!mTvDate.isSelected());
            mTvCity.setSelected(false);
            selectIndex = 1;
        }
        togglePage(selectIndex);
    }

    /**
     * 显示或隐藏左,右页面
     *
     * @param index 0 左页面, 1 右页面
     */
    private void togglePage(int index) {
        // Three cases. A hidden pop-up opens on the requested page. An open pop-up tapped on the
        // same page closes. An open pop-up tapped on the other page switches. For example, tapping
        // date twice opens and then closes page 1.
        if (mViewPager.getVisibility() != View.VISIBLE) {
            mViewPager.setVisibility(View.VISIBLE);
            mShadow.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(index);
        } else if (mViewPager.getCurrentItem() == index) {
            hidePopup();
        } else {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * 隐藏下拉筛选框
     */
    private void hidePopup() {
        // Also clears both labels' selected state, so label highlight and pop-up visibility stay
        // in step.
        mViewPager.setVisibility(View.GONE);
        mShadow.setVisibility(View.GONE);
        mTvCity.setSelected(false);
        mTvDate.setSelected(false);
    }

    @Override
    public void showEmpty() {
        showContentEmpty(R.drawable.bg_make_reservation_none, getString(R.string.hm_make_reservation_none));
    }

    @Override
    public void showReservations(List<MakeReservation> list) {
        showContent();
        // Replaces the whole list with the presenter's latest result rather than appending to it.
        adapter.setNewData(list);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        StatusBarUtils.setColor(this, getResources().getColor(R.color.hm_gray));
        mActionBar.setDisplayShowHorizontalLineEnabled(true);
    }

    @Override
    public ViewContainer getContainerLayout() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_make_reservation;
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData creates the adapter and fragments that bindListeners needs, so this order must
        // not change.
        initData();
        bindListeners();

        CityUtils.getInstance(this).refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with subscribe in onResume, so the presenter is only active while the screen is
        // in the foreground.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void reloadData() {
        super.reloadData();
        presenter.reload();
    }
}
