/*
 * Runs the health home tab as one vertical RecyclerView. An inflated header holds the level badge,
 * the weather reminder banner, the physical-sign cards, the week grid and the plan status, and the
 * list items are the plan's tasks. Dagger injects the presenter in onCreate. The presenter then
 * calls back into the HealthView methods, which show or hide header views and refill the three
 * adapters. initView must run before any of those callbacks, because it creates the header and the
 * adapters. onStart subscribes the presenter, onResume refreshes it, and onStop unbinds the
 * pedometer service and unsubscribes. Location results arriving over the event bus lead to weather
 * loads.
 */
package com.garlevel.app.healthmanage.home.health;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.event.LocationEvent;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.view.viewpager.ViewPagerScroller;
import com.garlevel.app.healthmanage.HealthManagePageJump;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.HealthPlanDetail;
import com.garlevel.app.healthmanage.bean.HomeLevel;
import com.garlevel.app.healthmanage.bean.HomePlanChild;
import com.garlevel.app.healthmanage.bean.HomeWeek;
import com.garlevel.app.healthmanage.bean.TabHealthSign;
import com.garlevel.app.healthmanage.bean.TabHealthSignConfig;
import com.garlevel.app.healthmanage.bean.TabHealthSignRequest;
import com.garlevel.app.healthmanage.bean.Weather;
import com.garlevel.app.healthmanage.bean.WeatherInfo;
import com.garlevel.app.healthmanage.bean.WeatherRemind;
import com.garlevel.app.healthmanage.bean.WeatherRequest;
import com.garlevel.app.healthmanage.bloodpressure.BloodPressureActivity;
import com.garlevel.app.healthmanage.bloodpressure.input.BloodPressureInputActivity;
import com.garlevel.app.healthmanage.bloodsugar.add.BloodSugarAddActivity;
import com.garlevel.app.healthmanage.bloodsugar.detail.BloodSugarDetailActivity;
import com.garlevel.app.healthmanage.gene.bind.GeneBindActivity;
import com.garlevel.app.healthmanage.login.service.AddServiceDialog;
import com.garlevel.app.healthmanage.plan.daily.HealthPlanActivity;
import com.garlevel.app.healthmanage.plan.daily.HealthPlanTaskActivity;
import com.garlevel.app.healthmanage.plan.daily.fragment.HealthPlanDetailAdapter;
import com.garlevel.app.healthmanage.sleep.SleepActivity;
import com.garlevel.app.healthmanage.sleep.input.SleepInputActivity;
import com.garlevel.app.healthmanage.temperature.add.TemperatureAddActivity;
import com.garlevel.app.healthmanage.temperature.detail.TemperatureDetailActivity;
import com.garlevel.app.healthmanage.trace.TraceActivity;
import com.garlevel.app.healthmanage.trace.tracerecord.TraceRecordActivity;
import com.garlevel.app.healthmanage.weight.add.WeightAddActivity;
import com.garlevel.app.healthmanage.weight.detail.WeightDetailActivity;
import com.garlevel.app.healthmanage.widget.GeneratePlanDialogFragment;
import com.garlevel.app.healthmanage.widget.TabHealthMenuPopupWindow;
import com.garlevel.app.imageloader.config.SingleConfig;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.pedometer.service.PedometerService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.shape.BaseLightShape;

/**
 * ARouter registers this fragment under this path; onAttach throws unless the host activity
 * implements TabHealthCallback.
 */
@Route(path = "/healthManage/tabHealth")
public class TabHealthFragment extends BaseFragment implements View.OnClickListener, TabHealthContract.HealthView {


    /**
     * Set in onServiceConnected and stays null until the pedometer service is connected.
     */
    private PedometerService pedometerService = null;
    /**
     * True from onServiceConnected until onServiceDisconnected or onStop; it keeps
     * bindPedometerService from rebinding and keeps onStop from unbinding when nothing is bound.
     */
    private boolean serviceBound = false;

    /**
     * Injected by the HealthComponent built in onCreate, so it is null before onCreate runs.
     */
    @Inject HealthPresenter presenter;

    @BindView(R.id.action_bar) RelativeLayout mActionBar;
    @BindView(com.garlevel.app.R.id.gold_layout) LinearLayout mGoldLayout;
    @BindView(com.garlevel.app.R.id.gold) TextView mTvGold;
    @BindView(com.garlevel.app.R.id.menu) ImageView mIvMenu;
    @BindView(com.garlevel.app.R.id.weather_icon) ImageView mIvWeather;
    @BindView(com.garlevel.app.R.id.temperature) TextView mTvTemperature;
    @BindView(com.garlevel.app.R.id.weather) TextView mTvWeather;
    @BindView(com.garlevel.app.R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Wraps headerLayout and is created in initView; every view callback that touches header
     * depends on initView having run first.
     */
    private TabHealthHeader header;
    /**
     * Holds the plan tasks below the header view, so its data positions differ from adapter
     * positions by getHeaderLayoutCount().
     */
    private HealthPlanDetailAdapter planAdapter;
    private TabHealthWeekAdapter weekAdapter;
    private TabHealthSignAdapter signAdapter;

    /**
     * The host activity, cast in onAttach; it receives plan refresh, plan status and service-added
     * notifications.
     */
    private TabHealthCallback callback;
    private TabHealthSignDialog signDialog;
    private TabHealthMenuPopupWindow menuPopup;
    private AddServiceDialog addServiceDialog;
    private GeneratePlanDialogFragment generatePlanDialog;

    /**
     * Set in onAttach and cleared in onDestroy; the menu popup is built with it.
     */
    private Activity attachedActivity;
    private GuideAnimation guideAnimation;
    private ValueAnimator goldAnimator;
    private View headerLayout, footerLayout;
    private HighLight guideHighLight;

    /**
     * The next guide page for showGuide: 0 and 1 select the level and physical-data pages, and any
     * other value selects the plan-name page; onClick advances it after showing a page.
     */
    private int guideStep = 0;
    /**
     * Mirrors the "is_show_guide" preference, which is read in onCreate and written when the
     * guide_know view is clicked.
     */
    private boolean guideShown;
    /**
     * elapsedRealtime of the last plan item click that was accepted, used for the 1000 ms debounce
     * in bindListeners.
     */
    private long lastItemClickTime = 0;

    /**
     * Once the connection is made, reads the current step count from the local binder and uploads
     * it through the presenter.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceBound = true;
            PedometerService.LocalBinder binded = (PedometerService.LocalBinder) iBinder;
            pedometerService = binded.getService();

            // The count is read once for each connection, so later steps are uploaded only after a
            // new bind.
            int stepCount = pedometerService.getSteps();
            presenter.uploadStepCount(stepCount);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the flag lets a later bindPedometerService call bind again after the
            // connection is lost.
            serviceBound = false;
        }
    };

    /**
     * Plays GuideAnimation on the row's "+score" view and calls presenter.addScore only when the
     * animation ends with a positive score. The call does nothing if the view is null or if an
     * earlier animation is still running, so a second finish during the animation neither animates
     * nor adds its score here.
     */
    private void animateAddScore(TextView textView, final int score) {
        if (textView != null && (guideAnimation == null || !guideAnimation.isRunning())) {
            guideAnimation = new GuideAnimation(textView, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (score > 0) {
                        presenter.addScore(score);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            guideAnimation.start();
        }
    }

    /**
     * Non-cancelable rationale dialog: OK tells PermissionUtils to ask again, and Cancel tells it
     * to stop asking.
     */
    private void showRationaleDialog(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        new AlertDialog.Builder(mContext, R.style.Dialog_V7)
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
     * 跳转对应功能页面
     */
    private void openPlanFunction(HealthPlanDetail data) {
        // Finished tasks open the history or detail screen for the linked function, and unfinished
        // ones open its input screen with request code 1. Ids 3 to 7 map to blood pressure, blood
        // sugar, weight, temperature and sleep, and any other id opens nothing.
        switch (data.getCorrelationFunctionsId()) {
            case 7:
                if (data.isFinished()) {
                    SleepActivity.start(getContext());
                } else {
                    SleepInputActivity.startForResult(getActivity(), 1);
                }
                break;
            case 6:
                if (data.isFinished()) {
                    TemperatureDetailActivity.start(getContext());
                } else {
                    TemperatureAddActivity.startForResult(getContext(), 1);
                }
                break;
            case 3:
                if (data.isFinished()) {
                    BloodPressureActivity.start(getContext());
                } else {
                    BloodPressureInputActivity.start(getActivity(), 1);
                }
                break;
            case 4:
                if (data.isFinished()) {
                    BloodSugarDetailActivity.start(getContext());
                } else {
                    BloodSugarAddActivity.startForResult(getContext(), null, 1);
                }
                break;
            case 5:
                if (data.isFinished()) {
                    WeightDetailActivity.start(getContext());
                } else {
                    WeightAddActivity.startForResult(getContext(), 1);
                }
                break;
        }
    }

    /**
     * Builds one navigator entry per banner page. DummyPagerTitleView draws no titles, so only the
     * rounded line indicator in hm_yellow shows, and adjust mode spreads the entries across the
     * width.
     */
    private void setupIndicator(final int bannerSize) {
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return bannerSize;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(ConvertUtils.dp2px(2));
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.hm_yellow));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                DummyPagerTitleView titleView = new DummyPagerTitleView(context);
                return titleView;
            }
        });
        header.mIndicator.setNavigator(navigator);
        // Binding syncs the indicator with the pager's scroll and selection, so it must follow
        // setNavigator.
        ViewPagerHelper.bind(header.mIndicator, header.mViewPager);
    }

    /**
     * Replaces the banner adapter each time weather arrives and auto-scrolls every 5000 ms, with
     * an indicator count equal to the list size.
     */
    private void setupRemindBanner(final List<WeatherRemind> remindList) {
        final WeatherRemindAdapter adapter = new WeatherRemindAdapter(remindList);
        header.mViewPager.setAdapter(adapter);
        header.mViewPager.setInterval(5000);
        setupIndicator(remindList.size());
        adapter.setOnItemClickListener(new WeatherRemindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UmengHelper.reportEventByKey(mContext,"HomePage_Tips_click");
                // position indexes the same remindList given to the adapter, which the click
                // closure captures.
                WeatherRemind weatherRemind = remindList.get(position);
                UrlRouter.open(mContext, weatherRemind.getAndroidModuleUrl());
                // Clears the label locally so the redraw reflects it at once, and readRemind tells
                // the server the reminder was read.
                if (weatherRemind.isLabelled()) {
                    weatherRemind.setLabelled(false);
                }
                adapter.notifyDataSetChanged();
                presenter.readRemind(weatherRemind.getId());
            }
        });
    }

    /**
     * Each call builds a new HighLight over root_layout with touches not intercepted and adds two
     * overlays: a tip with a cut-out shape, and a button layout placed 78 dp from the bottom. Step
     * 0 scrolls to the top first, because the level badge lives in the header.
     */
    private void showGuide(int step) {
        guideHighLight = new HighLight(mContext).intercept(false).anchor(getActivity().findViewById(R.id.root_layout));
        guideHighLight.remove();
        if (step == 0) {
            mRecyclerView.scrollToPosition(0);
            guideHighLight.addHighLight(header.mIvLevel, R.layout.hm_tab_health_guide_level, new HighLight.OnPosCallback() {
                @Override
                public void getPos(float v, float v1, RectF rectF, HighLight.MarginInfo marginInfo) {
                    marginInfo.rightMargin = 0;
                    // Places the tip above the 100 dp circle drawn below. Example, at one pixel
                    // per dp: with the view top at 300 and height 80, the margin is 300 - 44 -
                    // (100 - 80) / 2 = 246.
                    marginInfo.topMargin = rectF.top - ConvertUtils.dp2px(44) - (ConvertUtils.dp2px(100) - header.mIvLevel.getHeight()) / 2;

                }
            }, new HighLight.LightShape() {
                @Override
                public void shape(Bitmap hightLightView, HighLight.ViewPosInfo viewPosInfo) {
                    Canvas canvas = new Canvas(hightLightView);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setDither(true);
                    paint.setAntiAlias(true);
                    RectF rect = viewPosInfo.rectF;
                    // The 50 dp radius gives a 100 dp circle centred on the level image, whatever
                    // the image's size.
                    canvas.drawCircle(rect.left + rect.width() / 2f, rect.top + rect.height() / 2f,
                            ConvertUtils.dp2px(50), paint);
                }
            }).addHighLight(header.mIvLevel, R.layout.hm_tab_health_guide_next, new HighLight.OnPosCallback() {
                @Override
                public void getPos(float v, float v1, RectF rectF, HighLight.MarginInfo marginInfo) {
                    marginInfo.rightMargin = 0;
                    marginInfo.bottomMargin = ConvertUtils.dp2px(78);
                }
            }, new HighLight.LightShape() {
                @Override
                public void shape(Bitmap hightLightView, HighLight.ViewPosInfo viewPosInfo) {
                }
            });
        } else if (step == 1) {
            guideHighLight.addHighLight(header.mRvPhysicalData, R.layout.hm_tab_health_guide_physical_data, new HighLight.OnPosCallback() {
                @Override
                public void getPos(float v, float v1, RectF rectF, HighLight.MarginInfo marginInfo) {
                    marginInfo.rightMargin = 0;
                    marginInfo.bottomMargin = v1 + ConvertUtils.dp2px(6);
                }
            }, new BaseLightShape() {
                @Override
                protected void resetRectF4Shape(RectF rect, float v, float v1) {
                    // Shrinks the cut-out by 6 dp on each side before applying the library's
                    // padding, so the round rect hugs the cards inside the list.
                    rect.left += ConvertUtils.dp2px(6);
                    rect.top += ConvertUtils.dp2px(6);
                    rect.right -= ConvertUtils.dp2px(6);
                    rect.bottom -= ConvertUtils.dp2px(6);
                    rect.inset(v, v1);
                }

                @Override
                protected void drawShape(Bitmap bitmap, HighLight.ViewPosInfo viewPosInfo) {
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setDither(true);
                    paint.setAntiAlias(true);
                    RectF rect = viewPosInfo.rectF;
                    canvas.drawRoundRect(rect, ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), paint);
                }
            }).addHighLight(header.mRvPhysicalData, R.layout.hm_tab_health_guide_next, new HighLight.OnPosCallback() {
                @Override
                public void getPos(float v, float v1, RectF rectF, HighLight.MarginInfo marginInfo) {
                    marginInfo.rightMargin = 0;
                    marginInfo.bottomMargin = ConvertUtils.dp2px(78);
                }
            }, new HighLight.LightShape() {
                @Override
                public void shape(Bitmap hightLightView, HighLight.ViewPosInfo viewPosInfo) {
                }
            });
        } else {
            // The offset is measured before scrolling, and the tip placement below uses this
            // pre-scroll value.
            final int offset = getPlanNameOffset();
            scrollToPlanName(offset);
            guideHighLight.addHighLight(header.mTvPlanName, R.layout.hm_tab_health_guide_plan_name, new HighLight.OnPosCallback() {
                @Override
                public void getPos(float v, float v1, RectF rectF, HighLight.MarginInfo marginInfo) {
                    marginInfo.leftMargin = 0;
                    // After a scroll has made room, the tip sits a fixed 148 dp from the bottom,
                    // the same space getPlanNameOffset reserves below the plan name.
                    if (offset > 0) {
                        marginInfo.bottomMargin = ConvertUtils.dp2px(148);
                    } else {
                        marginInfo.bottomMargin = v1;
                    }
                }
            }, new HighLight.LightShape() {
                @Override
                public void shape(Bitmap hightLightView, HighLight.ViewPosInfo viewPosInfo) {
                }
            }).addHighLight(header.mTvPlanName, R.layout.hm_tab_health_guide_know, new HighLight.OnPosCallback() {
                @Override
                public void getPos(float v, float v1, RectF rectF, HighLight.MarginInfo marginInfo) {
                    marginInfo.rightMargin = 0;
                    marginInfo.bottomMargin = ConvertUtils.dp2px(78);
                }
            }, new HighLight.LightShape() {
                @Override
                public void shape(Bitmap hightLightView, HighLight.ViewPosInfo viewPosInfo) {
                }
            });
        }
        guideHighLight.show();
    }

    /**
     * Scrolls the list up so the plan name leaves room for the guide. It runs only while the name
     * is shown, and it adds the navigation bar height on devices judged to have one. Example: an
     * offset of -30 with a 48 px bar becomes 18 and still scrolls; without the bar it would not
     * scroll.
     */
    private void scrollToPlanName(int offset) {
        if (header.mTvPlanName.isShown()) {
            if (hasNavigationBar()) {
                offset += BarUtils.getNavBarHeight();
            }
            if (offset > 0) {
                mRecyclerView.scrollBy(0, offset);
            }
        }
    }

    /**
     * Granting starts location, which later arrives as a LocationEvent. Any denial loads the
     * default city's weather at once, and a permanent denial also offers the settings dialog.
     */
    private void requestLocationPermission() {
        PermissionUtils.permission(PermissionConstants.LOCATION)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(com.blankj.utilcode.util.UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        showRationaleDialog(shouldRequest);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsRequest) {
                        CityUtils.getInstance(BaseApplication.getContext()).startLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        loadDefaultWeather();
                        if (!permissionsDeniedForever.isEmpty()) {
                            showPermissionDeniedDialog();
                        }
                    }
                })
                .request();
    }

    /**
     * Before API 19 the header is pulled up by the status bar height with a negative margin; later
     * versions pad the action bar by it instead. Either way the city label sits below the action
     * bar plus the status bar, and the company label is pushed down by the status bar height.
     */
    private void adjustStatusBarLayout() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.bar_height);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.hm_tab_health_margin_left);
        int companyTopMargin = getResources().getDimensionPixelSize(R.dimen.hm_tab_health_company_margin_top);
        if (Build.VERSION.SDK_INT < 19) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.mRlHeader.getLayoutParams();
            params.setMargins(0, -statusBarHeight, 0, 0);
            header.mRlHeader.setLayoutParams(params);
        } else {
            int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.hm_tab_health_bar_padding_left);
            int verticalPadding = ConvertUtils.dp2px(2);
            mActionBar.setPadding(horizontalPadding, statusBarHeight, 0, verticalPadding);
        }
        RelativeLayout.LayoutParams cityLayoutParams = (RelativeLayout.LayoutParams) header.mTvCity.getLayoutParams();
        cityLayoutParams.setMargins(leftMargin, actionBarHeight + statusBarHeight, 0, 0);
        header.mTvCity.setLayoutParams(cityLayoutParams);
        RelativeLayout.LayoutParams companyLayoutParams = (RelativeLayout.LayoutParams) header.mTvCompany.getLayoutParams();
        companyLayoutParams.setMargins(0, statusBarHeight + companyTopMargin, 0, 0);
        header.mTvCompany.setLayoutParams(companyLayoutParams);
    }

    /**
     * Called last in initView, because it needs the bound views, the header and both adapters.
     */
    private void bindListeners() {
        mGoldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/welfare/goldCoinList").navigation();
            }
        });
        header.mIvLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(mContext,"HomePage_HLevel_click");
                // Opens the level page only when a level is loaded, has a web URL and is rated.
                if (presenter.getHomeLevel() != null && !TextUtils.isEmpty(presenter.getHomeLevel().getWebUrl()) && presenter.getHomeLevel().isRated()) {
                    UrlRouter.open(mContext, presenter.getHomeLevel().getWebUrl());
                }
            }
        });
        header.mTvSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(mContext,"HomePage_HealthPlan_click");
                HealthPlanActivity.start(mContext);

            }
        });
        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });

        signAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                TabHealthSign item = (TabHealthSign) adapter.getItem(i);
                // The clicked card may come from the local list built in initView, so an empty
                // presenter list is treated as a network failure rather than a navigation.
                if (ListUtils.isEmpty(presenter.getSignList())) {
                    ToastUtils.showShort(R.string.net_error_real);
                } else {
                    if (item.isIsNew()) {
                        HealthManagePageJump.toInput(mContext, item.getType());
                    } else {
                        HealthManagePageJump.toDetail(mContext, item.getType(), false);
                    }
                }
            }
        });
        planAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // elapsedRealtime is monotonic, so clock changes do not affect the debounce.
                // Example: clicks at 5000 ms and 5600 ms drop the second one, and a click at 6100
                // ms is accepted.
                if (SystemClock.elapsedRealtime() - lastItemClickTime < 1000) {
                    return;
                }
                lastItemClickTime = SystemClock.elapsedRealtime();
                HealthPlanDetail item = (HealthPlanDetail) adapter.getItem(position);
                // Tasks without a tutorial link open nothing, and the click still counts for the
                // debounce.
                if (TextUtils.isEmpty(item.getTutorialLink())) {
                    return;
                }

                Intent intent = new Intent(getActivity(), HealthPlanTaskActivity.class);
                intent.putExtra("extra_image_path", item.getBackground());
                intent.putExtra("extra_url", item.getTutorialLink());
                intent.putExtra("extra_title", item.getTaskName());
                intent.putExtra("extra_score", item.getPrizeScore());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    /*设置共享元素*/
                    final int position2 = planAdapter.getHeaderLayoutCount() + position;
                    Pair<View, String> pair1 = Pair.create(planAdapter.getViewByPosition(position2, R.id.iv_plan_image), getString(R.string.hm_plan_task_transition_name));
                    Pair<View, String> pair2 = Pair.create(planAdapter.getViewByPosition(position2, R.id.tv_plan_detail_title), getString(R.string.hm_plan_task_title_transition_name));
                    Pair<View, String> pair3 = Pair.create(planAdapter.getViewByPosition(position2, R.id.tv_score), getString(R.string.hm_plan_task_score_transition_score));
                    // Image, title and score become shared elements matched by these transition
                    // names, which needs API 21 or later; older versions start the activity
                    // plainly.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), pair1, pair2,pair3);
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });
        planAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Body-measurement tasks open their function screens, and trace tasks open the
                // record if finished or the tracker otherwise. Any other unfinished task is
                // completed through the presenter with its data position, and finished plain tasks
                // are ignored.
                HealthPlanDetail data = (HealthPlanDetail) adapter.getItem(position);
                if (data.isBodyCharacter()) {
                    openPlanFunction(data);
                } else if (data.isTraceTask()) {
                    if (data.isFinished()) {
                        TraceRecordActivity.startByTask(getContext(), data.getTaskId(), data.getUserTaskId(), false);
                    } else {
                        TraceActivity.start(getContext(), data);
                    }
                } else if (!data.isFinished()) {
                    presenter.finishTask(data.getTaskId(), position, true);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The action bar fades in over the first 100 dp of scroll. Example, at density 3:
                // 100 dp is 300 px, so an offset of 150 gives 127.5, cast to alpha 127; at 300 px
                // or more it stays 255.
                int offset = getScrollOffset((LinearLayoutManager) recyclerView.getLayoutManager());
                float alpha = (float) offset / ConvertUtils.dp2px(100) * 255;
                if (alpha > 255) {
                    alpha = 255;
                }
                mActionBar.setBackgroundColor(Color.argb((int) alpha, 72, 84, 223));
            }
        });
    }

    /**
     * Used when location fails or is denied: labels the header with the default city string and
     * asks for its weather.
     */
    private void loadDefaultWeather() {
        String city = getString(R.string.city_zhangzhou);
        header.mTvCity.setText(city);
        presenter.loadWeather(new WeatherRequest(city));
    }

    /**
     * The dialog is created once and reused. onActivityResult shows it again for request code 100
     * and passes it the scan result, and confirming refreshes service info and notifies the host.
     */
    private void showAddServiceDialog() {
        if (addServiceDialog == null) {
            addServiceDialog = new AddServiceDialog(mContext, new AddServiceDialog.Callback() {
                @Override
                public void onScan(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onSkip(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    presenter.refreshServiceInfo();
                    callback.onServiceAdded();
                }
            });
        }
        addServiceDialog.show();
    }

    /**
     * OK opens the app's system settings page so a permanently denied permission can be granted
     * there; Cancel only closes.
     */
    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(mContext, R.style.Dialog_V7)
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
     * Returns how far the plan name must move up so that 148 dp remain between its visible bottom
     * and the screen bottom. Example: with a 1920 px screen, a bottom at 1700 and 148 dp at 296
     * px, the result is 296 - 220 = 76 px.
     */
    private int getPlanNameOffset() {
        Rect rect = new Rect();
        header.mTvPlanName.getGlobalVisibleRect(rect);
        int offset = ConvertUtils.dp2px(148) - (ScreenUtils.getScreenHeight() - rect.bottom);
        return offset;
    }

    /**
     * Estimates scroll distance as if every item above had the first visible item's height, so it
     * is exact only while the header is first. Example: index 0 with top -120 gives 120. With no
     * view laid out it returns 0.
     */
    public int getScrollOffset(LinearLayoutManager linearLayout) {
        int fistItemIndex = linearLayout.findFirstVisibleItemPosition();
        View fistItemView = linearLayout.findViewByPosition(fistItemIndex);
        if (fistItemView == null) {
            return 0;
        }
        return fistItemIndex * fistItemView.getHeight() - fistItemView.getTop();
    }

    @Override
    public void hideWeather() {
        mIvWeather.setVisibility(View.GONE);
        mTvTemperature.setVisibility(View.GONE);
        mTvWeather.setVisibility(View.GONE);
        header.mViewPager.setVisibility(View.GONE);
        header.mLlIndicator.setVisibility(View.GONE);
    }

    /**
     * position is a data position: the task is marked finished (status 1) locally, and its row is
     * redrawn at the header-shifted position. The "+score" view is then looked up for the
     * animation; if it is not laid out, animateAddScore receives null and skips.
     */
    @Override
    public void onTaskFinished(int position) {
        HealthPlanDetail detail = planAdapter.getData().get(position);
        detail.setStatus(1);
        planAdapter.notifyItemChanged(position + planAdapter.getHeaderLayoutCount());
        final HealthPlanDetail data = planAdapter.getItem(position);
        int headerViewPosition = position + planAdapter.getHeaderLayoutCount();
        TextView addScoreView = (TextView) planAdapter.getViewByPosition(headerViewPosition, R.id.tv_add_score);
        animateAddScore(addScoreView, data.getPrizeScore());
        callback.onPlanStatusChanged();
    }

    @Override
    public void animateGold(int before, int after) {
        goldAnimator = ValueAnimator.ofInt(before, after);
        goldAnimator.setDuration(500);
        goldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(!isAdded()) {
                    // 可能页面已经被销毁了,执行到这直接return
                    return;
                }
                // ofInt makes every animated value an Integer, so this cast holds.
                int value = (Integer) animation.getAnimatedValue();
                mTvGold.setText(String.valueOf(value));
            }
        });
        goldAnimator.start();
    }

    @Override
    public void showLevel(final HomeLevel level) {
        if (level.isRated()) {
            header.mIvLevel.setVisibility(View.VISIBLE);
            header.mIvLevelNone.setVisibility(View.GONE);
            ImageLoader.with(mContext).url(level.getRatingUrl()).into(header.mIvLevel);
            header.mLlEvaluation.setVisibility(View.GONE);
            if (TextUtils.isEmpty(level.getOverview())) {
                header.mTvAims.setVisibility(View.GONE);
            } else {
                header.mTvAims.setVisibility(View.VISIBLE);
                header.mTvAims.setText(level.getOverview());
            }
        } else {
            header.mIvLevel.setVisibility(View.GONE);
            header.mIvLevelNone.setVisibility(View.VISIBLE);
            header.mTvAims.setVisibility(View.GONE);
            header.mLlEvaluation.setVisibility(View.VISIBLE);
            header.mTvEvaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(mContext, level.getWebUrl());
                }
            });
        }
    }

    @Override
    public void showPlan(final HomePlanChild homePlanChild) {
        header.mShadowUnStart.setVisibility(View.GONE);
        header.mRlPlanStatus.setVisibility(View.GONE);
        header.mLlPlan.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(homePlanChild.getPlanName())) {
            header.mTvPlanName.setVisibility(View.INVISIBLE);
        } else {
            header.mTvPlanName.setVisibility(View.VISIBLE);
            header.mTvPlanName.setText(homePlanChild.getPlanName());
        }
        if (ListUtils.isEmpty(homePlanChild.getDateList())) {
            header.mLlWeek.setVisibility(View.GONE);
        } else {
            header.mLlWeek.setVisibility(View.VISIBLE);
            // Resetting to null before addData replaces the old entries instead of appending to
            // them.
            weekAdapter.setNewData(null);
            weekAdapter.addData(homePlanChild.getDateList());
        }
        if (!ListUtils.isEmpty(homePlanChild.getInfoList())) {
            planAdapter.setNewData(null);
            planAdapter.addData(homePlanChild.getInfoList());
        }
        // The plan-name guide page appears with plan data only after onClick has advanced
        // guideStep to 3 and the guide has not yet been dismissed.
        if (!guideShown && guideStep == 3) {
            showGuide(guideStep);
        }
    }

    @Override
    public void showSignDialog(TabHealthSignConfig signRequest) {
        signDialog = new TabHealthSignDialog(mContext, signRequest);
        signDialog.setListener(new TabHealthSignDialog.OnSignConfirmListener() {
            @Override
            public void onResult(boolean isBind, TabHealthSignRequest request) {
                if (isBind) {
                    presenter.submitSign(request);
                }
            }
        });
        signDialog.show();
    }

    @Override
    public void showWeather(WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            hideWeather();
        } else {
            if (ListUtils.isEmpty(weatherInfo.getList())) {
                header.mViewPager.setVisibility(View.GONE);
                header.mLlIndicator.setVisibility(View.GONE);
            } else {
                header.mViewPager.setVisibility(View.VISIBLE);

                // 只有1条消息的话，不展示小圆点
                if (weatherInfo.getList().size() == 1) {
                    header.mLlIndicator.setVisibility(View.GONE);
                } else {
                    header.mLlIndicator.setVisibility(View.VISIBLE);
                }
                setupRemindBanner(weatherInfo.getList());
            }

            Weather weather = weatherInfo.getWeather();
            if (weather == null) {
                mIvWeather.setVisibility(View.GONE);
                mTvTemperature.setVisibility(View.GONE);
                mTvWeather.setVisibility(View.GONE);
                return;
            }
            if (TextUtils.isEmpty(weather.getIconUrl())) {
                mIvWeather.setVisibility(View.GONE);
            } else {
                ImageLoader.with(mContext).url(weather.getIconUrl())
                        .asBitmap(new SingleConfig.BitmapListener() {
                            @Override
                            public void onSuccess(Bitmap resource) {
                                // The bitmap arrives asynchronously, so the fragment may be
                                // detached by then; in that case the view is left alone.
                                if(getActivity() != null) {
                                    mIvWeather.setImageBitmap(resource);
                                    mIvWeather.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFail() {
                                if(getActivity() != null) {
                                    mIvWeather.setVisibility(View.GONE);
                                }
                            }
                        });

            }
            if (TextUtils.isEmpty(weather.getTemperature())) {
                mTvTemperature.setVisibility(View.GONE);
            } else {
                mTvTemperature.setVisibility(View.VISIBLE);
                // The temperature is drawn at 20 sp, and the unit, when present, at 15 sp.
                SpanUtils spanUtils = new SpanUtils()
                        .append(weather.getTemperature()).setFontSize(20, true);
                if (!TextUtils.isEmpty(weather.getUnit())) {
                    spanUtils.append(weather.getUnit()).setFontSize(15, true);
                }
                mTvTemperature.setText(spanUtils.create());
            }
            if (TextUtils.isEmpty(weather.getText())) {
                mTvWeather.setVisibility(View.GONE);
            } else {
                mTvWeather.setVisibility(View.VISIBLE);
                mTvWeather.setText(weather.getText());
            }
        }
    }

    @Override
    public void showGold(String gold) {
        mTvGold.setText(gold + "");
    }

    @Override
    public void showSignList(List<TabHealthSign> tabHealthSigns) {
        if (tabHealthSigns != null) {
            signAdapter.setNewData(null);
            signAdapter.addData(tabHealthSigns);
        }
    }

    @Override
    public void showGeneratePlanDialog(boolean show) {
        if (show) {
            if (generatePlanDialog == null) {
                generatePlanDialog = new GeneratePlanDialogFragment();
            }
            if (!generatePlanDialog.isAdded()) {
                generatePlanDialog.show(getFragmentManager(), "GeneratePlanDialogFragment");
            }
        } else {
            generatePlanDialog.dismiss();
        }
    }

    @Override
    public void hideCompany() {
        header.mTvCompany.setVisibility(View.GONE);
    }

    @Override
    public void showNewPlan(final HomePlanChild previousPlan) {
        header.mShadowUnStart.setVisibility(View.GONE);
        header.mIvPlanStatus.setBackgroundResource(R.drawable.hm_bg_plan_new);
        header.mIvPlanTag.setVisibility(View.VISIBLE);
        header.mIvPlanTag.setImageResource(R.drawable.hm_plan_new_tag);
        header.mLlPlan.setVisibility(View.GONE);
        header.mLlWeek.setVisibility(View.GONE);
        header.mRlPlanStatus.setVisibility(View.VISIBLE);
        header.mTvStatusName.setText(previousPlan.getTitle());
        header.mTvPlanChange.setVisibility(View.INVISIBLE);
        header.mStrut.setVisibility(View.INVISIBLE);
        header.mTvPlanAgain.setVisibility(View.INVISIBLE);
        header.mTvSeeNewPlan.setVisibility(View.VISIBLE);
        header.mTvSeeNewPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBridgeActivity.show(mContext, previousPlan.getUpdatePlanUrl());
            }
        });
    }

    @Override
    public void showCompany(String name) {
        if (TextUtils.isEmpty(name)) {
            hideCompany();
        } else {
            header.mTvCompany.setVisibility(View.VISIBLE);
            header.mTvCompany.setText(name);
        }
    }

    @Override
    public void hideLevel() {
        if(getActivity() != null) {
            header.mIvLevel.setVisibility(View.GONE);
            header.mTvAims.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPlanCompleted(final HomePlanChild previousPlan) {
        header.mShadowUnStart.setVisibility(View.GONE);
        header.mIvPlanStatus.setBackgroundResource(R.drawable.hm_bg_plan_complete);
        header.mIvPlanTag.setVisibility(View.VISIBLE);
        header.mIvPlanTag.setImageResource(R.drawable.hm_plan_complete_tag);
        header.mLlPlan.setVisibility(View.GONE);
        header.mLlWeek.setVisibility(View.GONE);
        header.mRlPlanStatus.setVisibility(View.VISIBLE);
        header.mTvStatusName.setText(previousPlan.getTitle());
        header.mTvPlanChange.setVisibility(View.VISIBLE);
        header.mStrut.setVisibility(View.VISIBLE);
        header.mTvPlanAgain.setVisibility(View.VISIBLE);
        header.mTvSeeNewPlan.setVisibility(View.GONE);
        header.mTvPlanChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBridgeActivity.show(mContext, previousPlan.getNewPlanUrl());
            }
        });
        header.mTvPlanAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.restartPlan();
            }
        });
    }

    @Override
    public void showToast(String t) {
        ToastUtils.showShort(t);
    }

    @Override
    public void onRefreshComplete() {


    }

    @Override
    public void showPlanNotStarted(final HomePlanChild homePlanChild) {
        header.mShadowUnStart.setVisibility(View.VISIBLE);
        header.mLlPlan.setVisibility(View.GONE);
        header.mRlPlanStatus.setVisibility(View.GONE);
        header.mShadowUnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(mContext, homePlanChild.getAddPlanUrl());
            }
        });
    }

    @Override
    public void clearPlan() {
        weekAdapter.setNewData(null);
        planAdapter.setNewData(null);
        header.mShadowUnStart.setVisibility(View.VISIBLE);
        header.mLlPlan.setVisibility(View.GONE);
        header.mLlWeek.setVisibility(View.GONE);
        header.mTvPlanName.setVisibility(View.INVISIBLE);
        header.mRlPlanStatus.setVisibility(View.GONE);
    }

    @Override
    public void markWeekFinished() {
        HomeWeek homeWeek = (HomeWeek) weekAdapter.getData().get(weekAdapter.getSelectedPosition());
        homeWeek.setStatus(1);
        weekAdapter.notifyItemChanged(weekAdapter.getSelectedPosition());
    }

    @Override
    public void bindPedometerService() {
        if (!serviceBound) {
            //绑定Service
            Intent intent = new Intent(getContext(), PedometerService.class);
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_fragment_tab_health;
    }

    @Override
    public void notifyPlanRefresh() {
        callback.onPlanRefresh();
    }

    /**
     * The popup is built lazily with attachedActivity. Toggling is posted to the menu view's queue
     * so it runs after the current frame, and it is skipped when the activity is finishing.
     */
    public void showMenu() {
        if (menuPopup == null) {
            menuPopup = new TabHealthMenuPopupWindow(attachedActivity, new TabHealthMenuPopupWindow.MenuActionListener() {
                @Override
                public void onAddService() {
                    showAddServiceDialog();
                }

                @Override
                public void onBindDevice() {
                    GeneBindActivity.start(mContext);
                }
            });
        }
        mIvMenu.post(new Runnable() {
            @Override
            public void run() {
                if (!getActivity().isFinishing()) {
                    menuPopup.toggleDropDown(mIvMenu);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        headerLayout = getActivity().getLayoutInflater().inflate(R.layout.hm_tab_health_header, null);
        header = new TabHealthHeader(headerLayout);
        adjustStatusBarLayout();

        footerLayout = getActivity().getLayoutInflater().inflate(R.layout.hm_tab_health_footer, null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        planAdapter = new HealthPlanDetailAdapter(R.layout.hm_item_health_plan_detail);
        planAdapter.bindToRecyclerView(mRecyclerView);
        // From here on, plan item positions inside the RecyclerView are shifted by the header
        // count.
        planAdapter.setHeaderView(headerLayout);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Despite its name this is a plain list holding two labels, weight then sleep, from which
        // the presenter builds the initial sign cards.
        List<String> linkedHashMap = new ArrayList<>();
        linkedHashMap.add(getString(R.string.hm_weight));
        linkedHashMap.add(getString(R.string.hm_sleep));

        header.mRvPhysicalData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        signAdapter = new TabHealthSignAdapter(R.layout.hm_item_tab_health_sign, presenter.buildSignList(linkedHashMap));
        header.mRvPhysicalData.setAdapter(signAdapter);

        View footView = getActivity().getLayoutInflater().inflate(R.layout.hm_item_tab_health_sign_foot_view, null);
        // Index -1 appends the footer after the existing footers, laid out horizontally to match
        // the card row.
        signAdapter.addFooterView(footView, -1, RecyclerView.HORIZONTAL);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer asks the presenter for the sign configuration.
                presenter.loadSignConfig();
            }
        });

        // Seven columns, so a seven-entry date list fills one row of the week grid.
        header.mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
        weekAdapter = new TabHealthWeekAdapter(R.layout.hm_item_tab_health_week);
        header.mRecyclerView.setAdapter(weekAdapter);
        ((SimpleItemAnimator) header.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Each banner page change scrolls over 1000 ms instead of the pager default.
        ViewPagerScroller scroller = new ViewPagerScroller(mContext);
        scroller.setScrollDuration(1000);
        scroller.initViewPagerScroll(header.mViewPager);

        // Shows the registered company name from cached user info when that info exists.
        if (presenter.getUserInfo() != null) {
            showCompany(presenter.getUserInfo().getReg_company());
        }
        bindListeners();
    }

    /**
     * Assumes an on-screen navigation bar when the device has neither a permanent menu key nor a
     * hardware back key.
     */
    public boolean hasNavigationBar() {
        boolean hasMenuKey = ViewConfiguration.get(mContext).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && addServiceDialog != null) {
            addServiceDialog.show();
            addServiceDialog.handleScanResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
        if (!(activity instanceof TabHealthCallback)) {
            throw new IllegalArgumentException("Activity must implements TabHealthFragmentCallback");
        } else {
            callback = (TabHealthCallback) activity;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.guide_know) {
            guideHighLight.remove();
            guideShown = true;
            SPManager.getInitialize().getSharedPreferences().edit().putBoolean("is_show_guide", true).apply();
        } else {
            showGuide(guideStep);
            guideStep++;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HealthComponent.builder().healthModule(new HealthModule(this)).build().inject(this);
        EventBusManager.register(this);
        guideShown = SPManager.getInitialize().getSharedPreferences().getBoolean("is_show_guide", false);
        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guideAnimation != null) {
            guideAnimation.cancel();
        }
        if (goldAnimator != null) {
            goldAnimator.cancel();
        }
        attachedActivity = null;
        CityUtils.getInstance(BaseApplication.getContext()).stopLocation();
        EventBusManager.unregister(this);
    }

    /**
     * A successful fix uses the located city, falling back to the default city string, and reloads
     * the weather; a failure loads the default city's weather.
     */
    public void onEventMainThread(LocationEvent event) {
        if (event.isSuccess()) {
            String city = CityUtils.formatCityName(CityUtils.getCity(getString(R.string.city_zhangzhou)));
            header.mTvCity.setText(city);
            presenter.loadWeather(new WeatherRequest(city));
        } else {
            loadDefaultWeather();
        }
    }

    /**
     * After login, restarts location when online; the resulting LocationEvent reloads the weather.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        if (NetworkUtils2.isConnected(mContext)) {
            CityUtils.getInstance(BaseApplication.getContext()).startLocation();
        }
    }

    /**
     * Refreshes all presenter data when the network becomes connected.
     */
    public synchronized void onEventMainThread(NetworkStatusChangeEvent event) {
        if (NetworkUtils2.isConnected(mContext)) {
            presenter.refresh();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (header.mViewPager != null) {
            header.mViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (header.mViewPager != null) {
            header.mViewPager.startAutoScroll();
        }
        // Refreshes on every resume, in addition to the refreshes from visibility and network
        // events.
        presenter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.subscribe();
        UmengHelper.reportEventByKey(getActivity(), "Homepage_vist");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds only a connected service; binding happens again only when the presenter calls
        // bindPedometerService.
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }

        presenter.unsubscribe();
    }


    /**
     * Host activity hooks; onAttach rejects any activity that does not implement them.
     */
    public interface TabHealthCallback {
        void onPlanRefresh();

        void onScoreChanged(String score);

        void onServiceAdded();

        void onPlanStatusChanged();
    }
}
