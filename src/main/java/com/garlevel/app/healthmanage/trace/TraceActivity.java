/*
 * Runs a walking or running trace screen on an AMap map. Before the start it shows the plan goal;
 * a tap on the trace button asks for fine location, plays a reveal mask with a 3-second countdown
 * and then records location fixes. While traceState is 1, each fix from the 2-second location
 * client goes into a TraceRecorder and the polyline, is redrawn and is turned into distance, pace
 * and calorie figures, while a one-second Handler timer shows elapsed time. Ending checks the
 * goal: below it, a dialog can stop and close without sending; at or above it, a
 * FinishTraceTaskRequest is built, the camera is fitted to the route, and a ScreenShotTask hands
 * the map screenshot and the request to the injected TracePresenter. onTraceSubmitted opens the
 * record screen, and showMessage clears the submitting flag so the send can be repeated.
 */
package com.garlevel.app.healthmanage.trace;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.garlevel.app.common.utils.RxCountDown;
import com.garlevel.app.healthmanage.AppComponent;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.FinishTraceTaskRequest;
import com.garlevel.app.healthmanage.bean.HealthPlanDetail;
import com.garlevel.app.healthmanage.trace.tracerecord.TraceRecordActivity;
import com.markupartist.android.widget.ActionBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;

/**
 * Serves as the map's LocationSource and as the location client's listener, so every fix arrives
 * in onLocationChanged on this activity.
 */
public class TraceActivity extends BaseActivity implements AMapLocationListener,
        LocationSource, TraceContract.TraceView {

    @BindView(com.garlevel.app.R.id.tv_calorie)
    TextView mTvCalorie;

    @BindView(com.garlevel.app.R.id.tv_distance)
    TextView mTvDistance;

    @BindView(com.garlevel.app.R.id.tv_distance_unit)
    TextView mTvDistanceUnit;

    @BindView(R.id.tv_speed)
    TextView mTvSpeed;

    @BindView(com.garlevel.app.R.id.tv_task_name)
    TextView mTvTaskName;

    @BindView(R.id.tv_task_unit)
    TextView mTvTaskUnit;

    @BindView(com.garlevel.app.R.id.tv_trace_btn)
    TextView mTvTraceBtn;

    @BindView(com.garlevel.app.R.id.map)
    MapView mMapView;

    @BindView(com.garlevel.app.R.id.fl_root_layout)
    FrameLayout mFlRootLayout;

    /**
     * 轨迹概览头部（规划时）
     */
    @BindView(com.garlevel.app.R.id.header_init)
    View mHeaderInit;

    @BindView(com.garlevel.app.R.id.ll_trace_info_wrap)
    LinearLayout mLlTraceInfoWrap;

    /**
     * Inflated from the header_started ViewStub on first use in updateHeaderForState(2), so it and
     * headerViewHolder stay null until the countdown has finished.
     */
    View headerStartedView;
    /**
     * 开始动画遮罩（含倒计时）
     */
    View startAnimView;
    /**
     * Set at the end of playStartAnimation; the countdown's onNext writes each remaining second
     * into it.
     */
    TextView countDownText;

    /**
     * Injected in onCreate only when a plan detail was passed in the intent.
     */
    @Inject
    TracePresenter presenter;

    //当前的轨迹状态
    //0 未开始，1 进行中，2 已结束
    private int traceState = 0;
    //true while a finished trace is being sent; a failed send (showMessage) clears it
    private boolean submitting;
    /**
     * Circular-reveal animator from playStartAnimation on Lollipop and later; onDestroy cancels it
     * if it is still running.
     */
    private Animator revealAnimator;
    /**
     * The 3-second countdown; onDestroy unsubscribes it so its completion cannot start tracing on
     * a destroyed screen.
     */
    private Subscription countDownSubscription;
    /**
     * Created fresh in startTracing and null before the first start, so the distance, stats and
     * goal code that reads it must only run after that.
     */
    private TraceRecorder traceRecorder;

    // region General
    //用于定时获取定位信息
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    // endregion

    // region Map
    private AMap aMap;
    private Polyline polyline;
    /**
     * Collects each recorded point during tracing; its point list feeds both the drawn polyline
     * and the final camera bounds.
     */
    private PolylineOptions polylineOptions;

    /**
     * Last successful fix; while it is null the next fix also centers the camera once.
     */
    private LatLng lastLatLng;

    /**
     * Set in startTracing; the timer text, pace, goal check and the request's lastTime are all
     * measured from it.
     */
    private long startTime;
    private long endTime;
    private  HeaderStartedViewHolder headerViewHolder;
    //消耗的大卡
    private int calorie;
    /**
     * Minutes per kilometre as computed in updateStats; it stays null until 10 m have been
     * covered, and finishTrace sends a default text in that case.
     */
    private Float speed;
    private Marker startMarker;
    private Marker locationMarker;
    /**
     * Set after a fix fails with error code 12 and the map is zoomed out to level 1; the next good
     * fix zooms back to 17 and clears it.
     */
    private boolean needsInitialZoom;

    /**
     * Holds the started-state header views; its constructor binds them with ButterKnife, which
     * uses the generated binding class.
     */
    public static class HeaderStartedViewHolder {
        @BindView(com.garlevel.app.R.id.tv_trace_info)
        TextView mTvTraceInfo;

        @BindView(com.garlevel.app.R.id.tv_trace_unit)
        TextView mTvTraceUnit;

        @BindView(com.garlevel.app.R.id.tv_trace_goal)
        TextView mTvTraceGoal;

        public HeaderStartedViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onCreate finishes the activity when no plan detail is stored under this key, so callers must
     * pass one.
     */
    public static void start(Context context, HealthPlanDetail details) {
        Intent intent = new Intent(context, TraceActivity.class);
        intent.putExtra("extra_health_plan_detail", details);
        context.startActivity(intent);
    }

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Built on the main looper, so the timer text is always written on the UI thread while
     * timerTask sends it messages.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://Update timer text
                    // Plans whose correlationFunctionsId is 5000 or 3000 show the time in the
                    // distance field; all others write into the started header, which must already
                    // be inflated.
                    if (presenter.getPlanDetail().getCorrelationFunctionsId() == 5000 || presenter.getPlanDetail().getCorrelationFunctionsId() == 3000) {
                        mTvDistance.setText((CharSequence) msg.obj);
                    } else {
                        headerViewHolder.mTvTraceInfo.setText((CharSequence) msg.obj);
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Sends the time elapsed since startTime and reposts itself every second; refreshTime starts
     * it and only onDestroy removes it.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            //转换成时分秒
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            // Each unit is the remainder after the larger one: for 3,725,000 ms, hours is 1,
            // minutes is 62 − 60 = 2 and seconds is 3725 − 62×60 = 5.
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

            //发送到消息队列
            Message msg = Message.obtain(timerHandler, 1);
            // hm_trace_format_time receives hours, minutes and seconds in that order.
            msg.obj = getString(R.string.hm_trace_format_time, hours, minutes, seconds);
            msg.sendToTarget();
            //一秒后重复执行
            timerHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.hm_trace_start;
    }

    @Override
    protected boolean isTransParent() {
        return true;
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setTransparentBar();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a trace is running or the start mask is visible, so the countdown
        // and recording cannot be left with the back key; once the trace ends it works again.
        if (traceState != 1 && !isStartAnimRunning()) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_trace_btn, R.id.iv_map_close, R.id.iv_icon_map, R.id.iv_map_relocation})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_trace_btn) {
            // A trace being sent ignores further taps; after a failed send a tap sends it again.
            if (traceState == 0) {
                requestStart();
            } else if (!submitting) {
                finishTrace();
            }
        } else if (id == R.id.iv_icon_map) {
            // Hides the action bar and stats panel to show the map full screen; iv_map_close
            // brings both back.
            setActionBarVisible(false);
            mLlTraceInfoWrap.setVisibility(View.GONE);
        } else if (id == R.id.iv_map_close) {
            setActionBarVisible(true);
            mLlTraceInfoWrap.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_map_relocation) {
            // Before the first fix there is no position to recenter on, so the tap does nothing.
            if (lastLatLng != null) {
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(lastLatLng));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a plan detail the activity finishes, and none of the injection or map setup
        // below runs.
        HealthPlanDetail planDetail = getIntent().getParcelableExtra("extra_health_plan_detail");
        if (planDetail == null) {
            finish();
        } else {
            // Builds the Dagger component with this activity and the plan and fills presenter,
            // which loadPlanDetail and getPlanDetail below depend on.
            TraceComponent.builder()
                    .appComponent(AppComponent.getInstance().getComponent())
                    .traceModule(new TraceModule(this, planDetail))
                    .build()
                    .inject(this);
            presenter.loadPlanDetail();
            bindPlanHeader(presenter.getPlanDetail());
            // Starts the location client now only when fine location is already granted; the
            // permission itself is requested on the start tap.
            checkLocationPermission();
            // MapView needs its onCreate before initMap calls getMap, and the polyline options
            // must exist before any fix is recorded.
            mMapView.onCreate(savedInstanceState);
            initMap();
            initPolyline();
        }
    }

    @Override
    public void onCreateMenu(ActionBar bar) {
        super.onCreateMenu(bar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //调整Toolbar顶部间距，把上面一块空白填充掉
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mActionBar
                    .getLayoutParams();
            // Pushes the action bar below the status bar, since the transparent bar lets content
            // draw underneath it.
            params.topMargin = StatusBarUtils.getStatusBarHeight();
            mActionBar.setLayoutParams(params);
        }

        // Plans that are neither walk nor run keep the default title, and a missing extra leaves
        // the title unchanged.
        HealthPlanDetail planDetail = getIntent().getParcelableExtra("extra_health_plan_detail");
        if (planDetail != null) {
            if (planDetail.isTraceWalk()) {
                setTitle(getString(R.string.hm_trace_walk));
            } else if (planDetail.isTraceRun()) {
                setTitle(getString(R.string.hm_trace_run));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the animator, countdown, map, location client and timer so none of them calls
        // back into the destroyed activity.
        if (revealAnimator != null && revealAnimator.isRunning()) {
            revealAnimator.cancel();
            revealAnimator = null;
        }
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed()) {
            countDownSubscription.unsubscribe();
        }
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        stopLocation();
        timerHandler.removeCallbacks(timerTask);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only fixes with error code 0 move the marker and count toward the trace; failed fixes
        // are only logged.
        if (location != null && location.getErrorCode() == 0) {
            //定位恢复成功后，还原地图缩放等级
            if (needsInitialZoom) {
                needsInitialZoom = false;
                // Restores the normal zoom of 17 once location works again after error code 12.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            }

            LatLng curLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            // Centers only on the first fix; later fixes leave the camera wherever the user moved
            // it.
            if (lastLatLng == null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(curLatLng));
            }

            lastLatLng = curLatLng;

            // The marker is replaced on each fix rather than moved, so there is one location
            // marker at a time; it is rotated by 360 minus the bearing, e.g. a bearing of 90 gives
            // 270, and its anchor centers the icon on the point.
            if (locationMarker != null) {
                locationMarker.destroy();
            }
            //更新标记
            locationMarker = aMap.addMarker(new MarkerOptions()
                    .position(lastLatLng)
                    .rotateAngle(360 - location.getBearing())
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.hm_marker_location)));

            //状态为进行中时绘制图形
            if (traceState == 1) {
                // Only fixes that arrive while traceState is 1 are recorded, so fixes before the
                // start and after stopTracing do not count.
                traceRecorder.addLocation(location);

                polylineOptions.add(lastLatLng);
                drawRoute();
                updateStats();
            }

        } else if (location != null) {
            Log.e("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());

            // For error code 12 the map zooms out to level 1, and needsInitialZoom marks that the
            // next good fix must restore the zoom.
            if (location.getErrorCode() == 12) {
                //缩小到最小缩放等级
                aMap.moveCamera(CameraUpdateFactory.zoomTo(1));
                needsInitialZoom = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter's subscriptions run only while the screen is in the foreground; MapView
        // needs each lifecycle callback passed on to it.
        presenter.unsubscribe();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mMapView) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * 计算距离
     */
    private float calculateDistance(List<AMapLocation> locations) {
        // Sums the straight-line metres between consecutive fixes, so fixes A, B and C give AB +
        // BC; a null, empty or single-fix list gives 0.
        float distance = 0;
        if (locations != null && locations.size() != 0) {
            for (int i = 0; i < locations.size() - 1; i++) {
                AMapLocation start = locations.get(i);
                AMapLocation end = locations.get(i + 1);
                distance += AMapUtils.calculateLineDistance(new LatLng(start.getLatitude(),
                        start.getLongitude()), new LatLng(end.getLatitude(), end.getLongitude()));
            }
        }
        return distance;
    }

    /**
     * 格式化时间
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long millis) {
        // Gives date, two spaces, time and a trailing space, using the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss ");
        Date date = new Date(millis);
        return sdf.format(date);
    }

    /**
     * Emits each remaining second through RxCountDown; on completion it starts recording, moves
     * the header to the started layout and collapses the mask.
     */
    private void startCountDown(int seconds) {
        countDownSubscription = RxCountDown.countDown(seconds)
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        // startTracing must run before switchToState(2), because bindStartedHeader
                        // starts the timer, which reads startTime.
                        startTracing();
                        switchToState(2);
                        playStartAnimation(false);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        countDownText.setText(integer.toString());
                    }
                });

    }

    /**
     * 刷新时间，启动计时器，计时器在onDestroy方法中被取消
     */
    private void refreshTime(TextView view) {
        timerTask.run();
    }

    /**
     * Pre-start header: for time goals the goal number is shown as given and the second stat slot
     * holds distance; otherwise the goal is formatted to one decimal, e.g. "3" becomes "3.0", the
     * slot holds time, and functionParam must parse as a float.
     */
    private void bindPlanHeader(HealthPlanDetail details) {
        if (details.isTraceTime()) {
            mTvTaskName.setText(details.getFunctionParam());
            mTvTaskUnit.setText(getString(R.string.hm_trace_unit_time));
            mTvDistance.setText(getString(R.string.hm_trace_distance_default_value));
            mTvDistanceUnit.setText(getString(R.string.hm_distance_unit));
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            mTvTaskName.setText(decimalFormat.format(Float.parseFloat(details.getFunctionParam())));
            mTvTaskUnit.setText(getString(R.string.hm_trace_unit_distance));
            mTvDistance.setText(getString(R.string.hm_trace_time_default_value));
            mTvDistanceUnit.setText(getString(R.string.hm_trace_time));
        }
    }

    /**
     * Started header: the info field begins at the default value of the tracked quantity, the goal
     * line joins functionParam with its unit, and both branches start the one-second timer.
     */
    private void bindStartedHeader(HeaderStartedViewHolder holder, HealthPlanDetail details) {
        int infoText;
        int unitText;
        String goalText;

        if (details.isTraceDistance()) {
            infoText = R.string.hm_trace_distance_default_value;
            unitText = R.string.hm_distance_unit;
            goalText = getString(R.string.hm_trace_format_goal, details
                    .getFunctionParam(), getString(R.string.hm_distance_unit));
            refreshTime(mTvDistance);
        } else {
            infoText = R.string.hm_trace_time_default_value;
            unitText = R.string.hm_trace_time;
            goalText = getString(R.string.hm_trace_format_goal, details.getFunctionParam(),
                    getString(R.string.hm_trace_unit_time_zh));
            refreshTime(holder.mTvTraceInfo);
        }

        holder.mTvTraceInfo.setText(infoText);
        holder.mTvTraceUnit.setText(unitText);
        holder.mTvTraceGoal.setText(goalText);
    }

    /**
     * Asks for fine location through RxPermissions and passes the result to callback; a null
     * callback ignores it.
     */
    private void requestLocationPermission(final PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (callback == null) {
                            return;
                        }

                        if (granted) {
                            callback.onPermissionGranted();
                        } else {
                            callback.onPermissionDenied();
                        }
                    }
                });
    }

    /**
     * Called for the first end tap and again after a failed send; each call re-checks the goal and
     * runs stopTracing again.
     */
    private void finishTrace() {
        // Below the goal the user can either keep going or stop and close the screen; that path
        // never sends a request.
        if (!isTraceGoalReached()) {
            new AlertDialog.Builder(this, R.style.Dialog_V7)
                    .setTitle(R.string.hm_trace_close_before_finish)
                    .setMessage(R.string.hm_trace_close_before_finish_desc)
                    .setNegativeButton(R.string.hm_trace_close_before_cancel, null)
                    .setPositiveButton(R.string.hm_trace_close_before_confirm, (dialog, which) -> {
                        //结束轨迹记录
                        stopTracing();
                        finish();
                    })
                    .create()
                    .show();
            return;
        }

        //结束轨迹记录
        stopTracing();

        // lastTime is in whole seconds, e.g. 754,900 ms elapsed gives 754; distance is in metres
        // from the recorded fixes.
        FinishTraceTaskRequest request = new FinishTraceTaskRequest();
        request.setCalorie(calorie);
        request.setDistance(calculateDistance(traceRecorder.getLocations()));
        request.setLastTime((System.currentTimeMillis() - startTime) / 1000);
        request.setSpeed(speed == null ? getString(R.string.hm_trace_distance_default_value) :
                String.valueOf(speed));
        request.setTaskId(presenter.getPlanDetail().getTaskId());
        request.setUserTaskId(presenter.getPlanDetail().getUserTaskId());

        submitTrace(request);
    }

    /**
     * Only state 2 has an effect: it shows the action bar without its up arrow and switches the
     * header to the started layout. This number selects the header layout and is separate from
     * traceState.
     */
    private void switchToState(int state) {
        switch (state) {
            case 2:
                setActionBarVisible(true);
                mActionBar.setDisplayHomeAsUpEnabled(false);
                updateHeaderForState(state);
                break;
            default:
                break;
        }
    }

    private void submitTrace(FinishTraceTaskRequest request) {
        submitting = true;
        // The start and location markers are removed before the screenshot is taken.
        if (startMarker != null) {
            startMarker.destroy();
        }
        if (locationMarker != null) {
            locationMarker.destroy();
        }

        // A route of non-zero length is fitted on screen with 15 dp padding; a zero-length route
        // clears the overlays and centers on the last fix instead, and an empty point list leaves
        // the camera as it is.
        List<LatLng> latLngList = polylineOptions.getPoints();
        if (!ListUtils.isEmpty(latLngList)) {
            float distance = calculateDistance(traceRecorder.getLocations());
            if (distance != 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng item : latLngList) {
                    builder.include(item);
                }
                LatLngBounds bounds = builder.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, SizeUtils.dp2px(15)));
            } else if (lastLatLng != null) {
                aMap.clear(true);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(lastLatLng));
            }
        }

        // ScreenShotTask takes the map screenshot and passes the request on together with the
        // bitmap.
        new ScreenShotTask(this, request).execute();
    }

    private void setActionBarVisible(boolean isVisible) {
        mActionBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * State 1 brings back the pre-start header and start label; state 2 hides it, shows the
     * started header and turns the button into the end button.
     */
    private void updateHeaderForState(int state) {
        //由于此时的UI类型不固定，需要分别更新
        if (state == 1) {
            if (mHeaderInit.getVisibility() == View.GONE)
                mHeaderInit.setVisibility(View.VISIBLE);
            mTvTraceBtn.setSelected(false);
            mTvTraceBtn.setText(R.string.hm_trace_start);

        } else if (state == 2) {
            BarUtils.setStatusBarColor(this, Color.BLACK);
            if (mHeaderInit.getVisibility() == View.VISIBLE)
                mHeaderInit.setVisibility(View.GONE);
            // A ViewStub can be inflated only once, so the inflated view and its holder are kept
            // and reused on later calls.
            if (headerStartedView == null) {
                headerStartedView = ((ViewStub) findViewById(R.id.header_started)).inflate();
                headerViewHolder = new HeaderStartedViewHolder(headerStartedView);
            }
            bindStartedHeader(headerViewHolder, presenter.getPlanDetail());

            mTvTraceBtn.setSelected(true);
            mTvTraceBtn.setText(R.string.hm_trace_end);
        }

    }

    /**
     * 检查轨迹目标是否已达成
     */
    private boolean isTraceGoalReached() {
        HealthPlanDetail details = presenter.getPlanDetail();
        if (details.isTraceDistance()) {
            float currentDistanceMeter = calculateDistance(traceRecorder.getLocations());
            // Distance goals are in kilometres, e.g. "3" becomes 3000 m to compare with the metres
            // walked.
            float targetDistanceMeter = Float.parseFloat(details.getFunctionParam()) * 1000;
            return currentDistanceMeter >= targetDistanceMeter;
        } else {
            long currentTime = System.currentTimeMillis();
            // Time goals are in minutes, e.g. "30" becomes 1,800,000 ms; functionParam must then
            // be an integer string.
            long targetTime = Integer.parseInt(details.getFunctionParam()) * 60000;
            return currentTime - startTime >= targetTime;
        }
    }

    private void updateStats() {
        float distance = calculateDistance(traceRecorder.getLocations());
        //距离小于10米时不更新显示
        if (distance < 10) {
            // The 10 m floor also keeps the pace division below away from a zero or near-zero
            // distance.
            return;
        }
        //在轨迹进行中获取消耗卡路里和距离
        distance = distance / 1000;
        // Minutes per kilometre: 12 minutes over 1.5 km gives 8.0. The text splits it into whole
        // minutes and seconds, so 7.5 shows 7 and 30.
        speed = (System.currentTimeMillis() - startTime) / 60000f / distance;
        mTvSpeed.setText(getString(R.string.hm_trace_format_speed, speed
                .intValue(), (int) ((speed - speed.intValue()) * 60)));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String distanceStr = decimalFormat.format(distance);

        // Distance goals show the distance in the started header, other goals in the distance
        // field; the header is already inflated by the time a trace is running.
        if (presenter.getPlanDetail().isTraceDistance()) {
            headerViewHolder.mTvTraceInfo.setText(distanceStr);
        } else {
            mTvDistance.setText(distanceStr);
        }

        // With a rate of 60 and 1.5 km, walking gives round(73.93) = 74 and running gives
        // round(93.24) = 93.
        float weight = presenter.getCalorieRate();
        if (presenter.getPlanDetail().isTraceWalk()) {
            //走路：每公里 0.8214 卡路里*公斤体重
            calorie = Math.round(distance * weight * 0.8214f);
        } else {
            //跑步：每公里 1.036 卡路里*公斤体重
            calorie = Math.round(distance * weight * 1.036f);
        }
        mTvCalorie.setText(String.valueOf(calorie));
    }

    private void drawRoute() {
        // A line needs two points; the first time, the polyline is added and a start marker is
        // placed at the first point, and later calls only replace its points.
        if (polylineOptions.getPoints().size() > 1) {
            if (polyline != null) {
                polyline.setPoints(polylineOptions.getPoints());
            } else {
                polyline = aMap.addPolyline(polylineOptions);
                LatLng startPoint = polylineOptions.getPoints().get(0);
                startMarker = aMap.addMarker(new MarkerOptions().position(startPoint));
            }
        }
    }

    private void stopTracing() {
        // Leaving state 1 stops onLocationChanged from recording any further fixes.
        traceState = 2;
        endTime = System.currentTimeMillis();
    }

    // region 定位管理
    private void startLocation() {
        // Thanks to the null check, the calls from onCreate and from activate share one client;
        // fixes then arrive in onLocationChanged every 2000 ms.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位监听
            locationClient.setLocationListener(this);

            locationOption = new AMapLocationClientOption();
            //启用传感器
            locationOption.setSensorEnable(true);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
                    .Hight_Accuracy);
            //不需要地址字符串
            locationOption.setNeedAddress(false);
            //设置定位场景，运动优先
            locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose
                    .Sport);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(2000);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Stops and releases the client and nulls it so startLocation can build a new one.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    // endregion

    // region 初始化
    private void initMap() {
        // Takes the map from the MapView once; configureMap registers this activity as
        // LocationSource, so enabling my-location makes the map call activate.
        if (aMap == null) {
            aMap = mMapView.getMap();
            configureMap();
        }
    }

    private void configureMap() {
        aMap.setLocationSource(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
        aMap.setMyLocationEnabled(true);
        aMap.showBuildings(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(6));
        // Starts at zoom 17, the same level onLocationChanged restores after error code 12.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
    }

    private void initPolyline() {
        // Style of the route: 8 dp wide in the secondary blue; points are added for each recorded
        // fix.
        polylineOptions = new PolylineOptions();
        polylineOptions.width(SizeUtils.dp2px(8));
        polylineOptions.color(getResources().getColor(R.color.design_secondary_blue));
    }
    // endregion

    private void requestStart() {
        // Granting starts the reveal and countdown; refusal shows a dialog that either closes the
        // screen or opens the app's settings.
        requestLocationPermission(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                playStartAnimation(true);
            }

            @Override
            public void onPermissionDenied() {
                showPermissionRationale();
            }
        });
    }

    private void checkLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean has = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (has) {
            startLocation();
        }
    }

    private void showPermissionRationale() {
        new AlertDialog.Builder(this, R.style.Dialog_V7)
                .setMessage(R.string.hm_trace_permission_rationale)
                .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {
                    finish();
                })
                .setPositiveButton(R.string.to_setting, (dialog1, which12) -> {
                    Intent intent = IntentUtils.getLaunchAppDetailsSettingsIntent
                            (getPackageName());
                    startActivity(intent);
                })
                .create()
                .show();
    }

    /**
     * With start true, the mask is inflated from its ViewStub and expands from the button; with
     * false, the existing mask shrinks and is hidden, so a false call needs an earlier true call.
     */
    private void playStartAnimation(final boolean start) {
        ValueAnimator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Rect rect = new Rect();
            // The circle is centered on the button; for a 200 px wide button it starts at radius
            // 100 and grows to the larger side of the root layout.
            mTvTraceBtn.getGlobalVisibleRect(rect);
            //按钮的中心坐标
            int cx = rect.left + mTvTraceBtn.getWidth() / 2;
            int cy = rect.top + mTvTraceBtn.getHeight() / 2;
            //遮罩扩散最终半径，根据宽高，取较大值
            int radius = Math.max(mFlRootLayout.getWidth(), mFlRootLayout.getHeight());

            //从ViewStub中加载view
            if (start) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.view_start_anim);
                startAnimView = viewStub.inflate();
            }

            // Kept invisible while the animator is set up and shown just before it starts.
            startAnimView.setVisibility(View.INVISIBLE);

            if (start) {
                //起始半径为按钮宽度一半，终点半径为最大半径
                revealAnimator = ViewAnimationUtils.createCircularReveal(startAnimView,
                        cx, cy, mTvTraceBtn.getWidth() / 2, radius);
            } else {
                revealAnimator = ViewAnimationUtils.createCircularReveal(startAnimView,
                        cx, cy, radius, mTvTraceBtn.getWidth() / 2);
            }

            revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            revealAnimator.setDuration(500);
            revealAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (start) {
                        //开始倒计时
                        setActionBarVisible(false);
                        // The action bar is hidden only after the mask covers the screen, and then
                        // the 3-second countdown begins.
                        startCountDown(3);
                    } else {
                        //收起动画结束，隐藏遮罩
                        startAnimView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            startAnimView.setVisibility(View.VISIBLE);
            revealAnimator.start();
        } else {
            //从ViewStub中加载view
            if (start) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.view_start_anim);
                startAnimView = viewStub.inflate();
            }
            startAnimView.setVisibility(View.INVISIBLE);
            if (start) {
                // Below Lollipop no reveal is drawn; the 0-to-1 animator only acts as a 500 ms
                // delay before the mask appears or disappears.
                animator = ValueAnimator.ofInt(0, 1);
            } else {
                animator = ValueAnimator.ofInt(1, 0);
            }
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setActionBarVisible(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (start) {
                        //开始倒计时
                        startAnimView.setVisibility(View.VISIBLE);
                        startCountDown(3);
                    } else {
                        //收起动画结束，隐藏遮罩
                        startAnimView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            animator.start();
        }
        // Looked up after either branch has set startAnimView; the countdown writes its seconds
        // here.
        countDownText = (TextView) startAnimView.findViewById(R.id.tv_time_count_down);
    }

    private boolean isStartAnimRunning() {
        // The mask stays visible from the start animation until the collapse ends, and that is
        // what blocks the back key.
        return startAnimView != null && startAnimView.getVisibility() == View.VISIBLE;
    }

    public void startTracing() {
        traceState = 1;
        // Clears existing overlays from the map before recording begins.
        aMap.clear(true);
        if (traceRecorder != null) {
            traceRecorder = null;
        }
        // Each start gets a new recorder, begun with the formatted start time.
        traceRecorder = new TraceRecorder();
        startTime = System.currentTimeMillis();
        traceRecorder.start(formatTime(startTime));
    }

    @Override
    public void onTraceSubmitted(FinishTraceTaskRequest request) {
        TraceRecordActivity.startByTask(this, request.getTaskId(), request.getUserTaskId(), true);
        finish();
    }

    @Override
    public void showMessage(String message) {
        submitting = false;
        ToastUtils.showShort(message);
    }

    /**
     * Map callback for turning on my-location; it starts the location client, and the fixes reach
     * this activity through onLocationChanged.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        startLocation();
    }

    /**
     * Map callback for turning off my-location; it stops and releases the client so a later
     * activate can build a new one.
     */
    @Override
    public void deactivate() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Holds the activity weakly and skips its work when the activity is gone or finishing;
     * onPreExecute and finishLoading show and hide the loading indicator around doInBackground.
     */
    private class ScreenShotTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<TraceActivity> activityRef;
        private FinishTraceTaskRequest request;

        public ScreenShotTask(TraceActivity activity, FinishTraceTaskRequest request) {
            activityRef = new WeakReference<TraceActivity>(activity);
            this.request = request;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            TraceActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.setLoadingIndicator(true);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            final TraceActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // A null bitmap is reported through showMessage, which also clears submitting;
                // otherwise the presenter receives the bitmap together with the request.
                activity.aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {

                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int status) {
                        if (bitmap == null) {
                            activity.showMessage(activity.getResources().getString(R.string
                                    .hm_trace_screen_shot_fail));
                        } else {
                            activity.presenter.saveScreenshot(bitmap, request);
                        }
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            finishLoading(result);
        }

        protected void finishLoading(Void result) {
            final TraceActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.setLoadingIndicator(false);
            }
        }
    }
}
