/*
 * Shows one order's details for an order id passed in the launching intent. `onCreate` builds the
 * list and the status layout first, then injects the presenter and asks it to load. The presenter
 * reports back through the `View2` callbacks that fill the header, footer buttons and item list,
 * or show errors and cancellation. For goods types 8 and 12 in status 1, a countdown timer updates
 * the remaining payment time every second. When the presenter reports the order changed, a back
 * press returns `RESULT_OK`, and if a list position was given it also returns the position and the
 * updated order.
 */
package com.garlevel.app.order.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.R;
import com.garlevel.app.pay.bean.OrderBusinessBean;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.pay.PayActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View2 {

    /**
     * Injected in `onCreate` only when an order id is present.
     */
    @Inject
    OrderDetailPresenter presenter;
    @BindView(R.id.btn_left)
    Button mBtnLeft;
    @BindView(R.id.btn_right)
    Button mBtnRight;
    @BindView(R.id.ll_order_header_layout)
    LinearLayout mLlHeaderLayout;
    @BindView(R.id.rl_order_footer_layout)
    RelativeLayout mRlFooterLayout;
    @BindView(R.id.rl_root_layout)
    RelativeLayout mRlRootLayout;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_pay_remaining_time)
    TextView mTvPayRemainingTime;
    private OrderDetailAdapter orderAdapter;
    /**
     * Created only for pending-payment orders of goods type 8 or 12; cancelled on cancellation and
     * on destroy.
     */
    private PayCountDownTimer payTimer;
    private StatusLayoutManager statusLayout;

    /**
     * Starts without a result, because a negative request code takes the plain `startActivity`
     * path in `launch`.
     */
    public static void start(Context context, String orderId) {
        startForResult(context, orderId, -1);
    }

    /**
     * Passes list position -1, so `returnChangedOrder` will not put the position or order extras.
     */
    public static void startForResult(Context context, String orderId, int requestCode) {
        launch(context, orderId, requestCode, -1);
    }

    /**
     * @param requestCode startActivityForResult 的请求码，小于0时直接启动
     */
    public static void launch(Context context, String orderId, int requestCode, int listPosition) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("extra_order_list_position", listPosition);
        intent.putExtra("extra_order_id", orderId);
        // With a request code of 0 or more, the context is cast to `Activity`, so callers must
        // then pass an activity context.
        if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Reads the `buttonName` key from the order's button JSON to label the right button and shows
     * the footer; an empty string or a null parse leaves the footer as it was.
     */
    private void applyButtonJson(OrderBusinessBean order) {
        //当前状态按钮
        if (!TextUtils.isEmpty(order.getButtonJsonStr())) {//按钮Json不为空
            JSONObject job = JSON.parseObject(order.getButtonJsonStr());
            if (job != null) {
                mBtnRight.setText(job.getString("buttonName"));
                mRlFooterLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        //初始化RecyclerView
        mRvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; `showOrderItems` fills it once the presenter has loaded.
        orderAdapter = new OrderDetailAdapter(this, null);
        mRvOrder.setAdapter(orderAdapter);

        //页面状态管理
        statusLayout = new StatusLayoutManager.StatusLayoutManagerBuilder(mRlRootLayout)
                .setClickViewVisible(false)
                .build();

    }

    /**
     * Sets a result only when the presenter reports a change, so an unchanged order returns
     * without a result set.
     */
    private void returnChangedOrder() {
        if (presenter.isOrderChanged()) {
            int position = getIntent().getIntExtra("extra_order_list_position", -1);
            Intent intent = new Intent();
            // Launches via `start` or `startForResult` carry position -1, so the result is
            // `RESULT_OK` with no extras.
            if (position > -1) {
                intent.putExtra("extra_changed_order_position", position);
                intent.putExtra("extra_changed_order", presenter.getOrder());
            }
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void hideHeader() {
        mLlHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showOrderInfo(OrderBusinessBean order) {

        // An empty status name hides the whole header, the countdown included.
        if (TextUtils.isEmpty(order.getStatusName())) {
            mLlHeaderLayout.setVisibility(View.GONE);
        } else {
            mTvOrderStatus.setText(order.getStatusName());
            //计时器
            if ((order.getGoodsType() == 8 || order.getGoodsType() == 12)
                    && order.getStatus() == 1) {//待支付状态
                // `outTime` is taken as seconds and scaled to milliseconds; for example, 900
                // becomes 900000 ms with one tick per second.
                payTimer = new PayCountDownTimer(order.getOutTime() * 1000L, 1000L, this);
                payTimer.start();
            }
            mLlHeaderLayout.setVisibility(View.VISIBLE);
        }


        //底部功能区
        if (order.getGoodsType() == 8 || order.getGoodsType() == 12) {
            if (order.getStatus() == 1) {//待支付状态
                mBtnRight.setText(R.string.order_pay);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnLeft.setText(R.string.cancel);
                mBtnLeft.setVisibility(View.VISIBLE);
                mRlFooterLayout.setVisibility(View.VISIBLE);
            } else if (order.getStatus() == 2) {
                mBtnRight.setText(R.string.cancel);
                mRlFooterLayout.setVisibility(View.VISIBLE);
            } else if (order.getStatus() == 5) {
                //当前状态按钮
                applyButtonJson(order);
            }
        }
        // Goods type 10 shows cancel at status 1 and the server-provided button at status 10;
        // goods type 11 always tries the server-provided button.
        if (order.getGoodsType() == 10) {
            if (order.getStatus() == 1) {
                mBtnRight.setText(R.string.cancel);
                mRlFooterLayout.setVisibility(View.VISIBLE);
            } else if (order.getStatus() == 10) {
                applyButtonJson(order);
            }
        }
        if (order.getGoodsType() == 11) {
            applyButtonJson(order);
        }
    }

    @Override
    public void showError(String error) {
        statusLayout.showErrorLayout();
        // A null message falls back to the generic load-error string.
        ToastUtils.showShort(error == null ? getString(R.string.order_detail_load_error) : error);
    }

    @Override
    public void showOrderItems(List<MultiItemEntity> data) {
        orderAdapter.setNewData(data);
        // Switches from the loading or error state to the content once the items are in the
        // adapter.
        statusLayout.showSuccessLayout();
    }

    @Override
    public void showCancelConfirm() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.order_detail_sure_to_cancel_order)
                .setNegativeButton(R.string.order_detail_cancel_order_no, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelOrder();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void openPay(String orderId) {
        PayActivity.startPay(this, new OrderExtra(orderId), -1);
    }

    @Override
    public void showCanceled() {
        mTvOrderStatus.setText(R.string.order_status_canceled);
        // Stopping the timer keeps later ticks from showing the remaining-time label again after
        // it is hidden below.
        if (payTimer != null) {
            payTimer.cancel();
        }
        mTvPayRemainingTime.setVisibility(View.GONE);
        mLlHeaderLayout.setVisibility(View.VISIBLE);
        mRlFooterLayout.setVisibility(View.GONE);
    }

    @Override
    public void openWebPage(String id) {
        WebBridgeActivity.show(this, id);
    }

    @Override
    public void openHelpUrl(String url) {
        // URLs starting with the hm_https string get HTTPS_URL_PREFIX prepended; all others get
        // URL_PREFIX.
        if (url.startsWith(getString(R.string.hm_https))) {
            WebBridgeActivity.show(this, Constants.HTTPS_URL_PREFIX + url);
        } else {
            WebBridgeActivity.show(this, Constants.URL_PREFIX + url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_datail_new;
    }

    /**
     * Neither button does anything here; the presenter decides what a left or right click means.
     */
    @OnClick({R.id.btn_left, R.id.btn_right})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_left:
                presenter.onLeftButtonClick();
                break;
            case R.id.btn_right:
                presenter.onRightButtonClick();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String orderId = getIntent().getStringExtra("extra_order_id");
        // A missing or empty order id closes the screen before the presenter is injected.
        if (TextUtils.isEmpty(orderId)) {
            finish();
        } else {
            // Runs before injection and loading so that presenter callbacks find the adapter and
            // status layout already set up.
            initViews();
            OrderDetailComponent.builder().orderDetailModule(new OrderDetailModule(this, orderId))
                    .build().inject(this);
            presenter.loadOrderDetail();
        }

    }

    @Override
    public void onCreateMenu(ActionBar bar) {
        super.onCreateMenu(bar);
        // The action-bar back sets the activity result before the default back action runs.
        bar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back) {
            @Override
            public void performAction(View view) {
                returnChangedOrder();
                super.performAction(view);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not keep running after the screen is gone.
        if (payTimer != null) {
            payTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The hardware back key sets the result before `super` handles the key.
            returnChangedOrder();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause and resume lifecycle on to the presenter.
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Static, and holds the activity only weakly, so a running countdown does not keep a destroyed
     * activity in memory; ticks do nothing once it is gone.
     */
    private static class PayCountDownTimer extends CountDownTimer {

        private WeakReference<OrderDetailActivity> activityRef;

        public PayCountDownTimer(long millisInFuture, long countDownInterval, OrderDetailActivity activity) {
            super(millisInFuture, countDownInterval);

            activityRef = new WeakReference<>(activity);

        }

        @Override
        public void onFinish() {

            OrderDetailActivity activity = activityRef.get();
            if (activity != null) {
                // At zero the remaining-time label is hidden; the status text is left unchanged.
                activity.mTvPayRemainingTime.setVisibility(View.GONE);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            OrderDetailActivity activity = activityRef.get();
            if (activity != null) {
                // For 125000 ms left, 125 s gives m = 2 and s = 5, shown as "02" and "05"; minutes
                // are not capped at 59.
                int m = (int) (millisUntilFinished / 1000 / 60);
                int s = (int) ((millisUntilFinished / 1000) % 60);

                String min = String.valueOf(m);
                String sec = String.valueOf(s);
                if (m < 10) {
                    min = "0" + min;
                }
                if (s < 10) {
                    sec = "0" + sec;
                }
                activity.mTvPayRemainingTime.setText(activity.getString(R.string.order_detail_format_remaining_time, min, sec));
                activity.mTvPayRemainingTime.setVisibility(View.VISIBLE);
            }

        }
    }
}
