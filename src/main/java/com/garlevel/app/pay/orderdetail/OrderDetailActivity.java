/*
 * Shows one order's details and, based on goods type and status, which bottom controls appear: a
 * footer with a single right button, or a second panel with a middle button or a left/right pair,
 * plus a total price. onCreate resolves an OrderExtra from either a parcelable extra or an order
 * id string. It then looks up and wires the views, injects the presenter through Dagger and asks
 * it to load the order. The presenter answers through the View2 callbacks, which fill either the
 * multi-type OrderDetailAdapter (showItems) or a header plus item list (showOrderDetailNew). The
 * presenter subscribes in onResume and unsubscribes in onPause, and finishWithResult hands the
 * list position and current order back to the caller.
 */
package com.garlevel.app.pay.orderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.dialog.ConfirmDialog;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.WebPageUtils;
import com.garlevel.app.pay.PayTypes;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderBusinessBean;
import com.garlevel.app.pay.bean.OrderDetail;
import com.garlevel.app.pay.bean.OrderDetailNew;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.OrderInfoDTO;
import com.garlevel.app.pay.pay.PayActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

public class OrderDetailActivity extends BaseActivity
        implements View.OnClickListener, OrderDetailContract.View2 {
    /**
     * Filled by the Dagger injection near the end of onCreate; the view setup before that point
     * must not touch it.
     */
    @Inject
    OrderDetailPresenter presenter;
    /**
     * Backs the old-format list; refreshOrderStatus reads its first item as an Order.
     */
    private OrderDetailAdapter adapter;

    private RecyclerView orderList;
    private FrameLayout bottomLayout;

    /**
     * Footer holding rightButton; updateButtons and showButtonFromJson show it, and most other
     * state changes hide it.
     */
    private RelativeLayout footerLayout;
    private TextView rightButton;
    /**
     * Second bottom panel; most branches of updateButtons and updateBottomButtons set it opposite
     * to footerLayout.
     */
    private ShadowLayout bottomShadow;

    private TextView middleButton;

    /**
     * Constraint Group that shows or hides leftButton and buttonRight together, used instead of
     * middleButton when a refund is possible.
     */
    private Group buttonGroup;
    private TextView leftButton;
    private TextView buttonRight;
    private TextView totalPrice;
    /**
     * Binds the new-format header; it is assigned only in showOrderDetailNew, so
     * refreshOrderStatus and showOrderCompleted depend on that having run.
     */
    private OrderDetailViewBinder detailView;
    private RelativeLayout rootLayout;
    private int layoutMode;
    private StatusLayoutManager statusLayoutManager;

    /**
     * A non-negative requestCode casts context to Activity for startActivityForResult, so such
     * callers must pass an Activity; a negative one uses plain startActivity. The position is
     * returned later by finishWithResult.
     */
    public static void start(Context context, OrderExtra argument, int requestCode, int position) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("extra_order_list_position", position);
        intent.putExtra("extra_order_param", argument);
        if (0 <= requestCode) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Position -1 makes finishWithResult return no changed-order extras, and requestCode -1 starts
     * the screen without expecting a result.
     */
    public static void startWithOrderId(Context context, String orderId) {
        OrderExtra argument = new OrderExtra(orderId);
        start(context, argument, -1, -1);
    }

    //按商品类型和状态切换底部按钮
    private void updateButtons(Order order, OrderBusinessBean businessBean) {
        // Goods type 11 takes its label from the button JSON, if there is one. Types 8 and 12
        // switch on the business status: 1 shows the second panel, 2 shows the footer labelled
        // Cancel, and 5 shows the footer with the JSON label. Type 10 switches on the order status
        // instead, and any other type hides both panels. Example: type 8 with status 2 leaves only
        // the footer, reading Cancel.
        layoutMode = 0;
        if (11 == businessBean.getGoodsType()) {
            showButtonFromJson(businessBean);
        } else if (8 == businessBean.getGoodsType()
                || 12 == businessBean.getGoodsType()) {
            switch (businessBean.getStatus()) {
                case 1:
                    bottomShadow.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    bottomShadow.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.cancel);
                    break;
                case 5:
                    bottomShadow.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.VISIBLE);
                    showButtonFromJson(businessBean);
                    break;
                default:
                    bottomShadow.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
                    break;
            }
        } else if (10 == businessBean.getGoodsType()) {
            switch (order.getOrderStatus()) {
                case 0:
                    bottomShadow.setVisibility(View.VISIBLE);
                    footerLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    bottomShadow.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.order_detail_to_service_list);
                    break;
                default:
                    bottomShadow.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
            }
        } else {
            footerLayout.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        }
    }

    private void showButtonFromJson(OrderBusinessBean businessBean) {
        String buttonInfo = businessBean.getButtonJsonStr();
        // An empty string or a null parse result returns without touching any view, so the footer
        // keeps whatever visibility it already had.
        if (TextUtils.isEmpty(buttonInfo)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(buttonInfo);
        if (null == jsonObject) {
            return;
        }
        rightButton.setText(jsonObject.getString("buttonName"));
        footerLayout.setVisibility(View.VISIBLE);
    }

    private void updateBottomButtons(OrderInfoDTO order) {
        // Starts from the second panel shown and the footer hidden; the branches below only change
        // that state or return early.
        footerLayout.setVisibility(View.GONE);
        bottomShadow.setVisibility(View.VISIBLE);
        // Standard goods keep the panel only while the order status is 0. With outTime 0 the
        // presenter confirms receipt instead, and no price is shown.
        if (PayTypes.isStandardGoods(order.getGoodsType())) {
            if (order.getOrderStatus() != 0) {
                bottomShadow.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                return;
            }
            if (order.getOutTime() == 0) {
                presenter.confirmReceipt();
                return;
            }
        } else if (13 == order.getGoodsType()) {
            if (order.getOrderStatus() != 0) {
                if (1 == order.getOrderStatus()) {
                    if (OrderInfoDTO.canRefund(order.getSubStatus())) {
                        middleButton.setVisibility(View.GONE);
                        buttonGroup.setVisibility(View.VISIBLE);
                        leftButton.setText(R.string.pay_order_refund);
                        buttonRight.setText(R.string.pay_view_interpretation);
                    } else {
                        middleButton.setVisibility(View.VISIBLE);
                        buttonGroup.setVisibility(View.GONE);
                        middleButton.setText(R.string.pay_view_interpretation);
                    }
                } else {
                    bottomShadow.setVisibility(View.GONE);
                }
                return;
            } else {
                if (order.getOutTime() == 0) {
                    presenter.confirmReceipt();
                    return;
                }
            }
        } else {
            // Any other goods type keeps the panel shown but sets no buttons or price.
            return;
        }
        // Only reached for status 0 with a non-zero outTime.
        totalPrice.setVisibility(View.VISIBLE);
        totalPrice.setText(order.getActualMoney());
    }

    /**
     * All four buttons route to onClick, which dispatches on the view id.
     */
    private void bindClickListeners() {
        rightButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
    }

    /**
     * Must run before setupViews and bindClickListeners, which both use these fields; the layout
     * from getLayoutId must contain every id.
     */
    private void findViews2() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
        orderList = (RecyclerView) findViewById(R.id.rv_order);
        bottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);
        footerLayout = (RelativeLayout) findViewById(R.id.rl_order_footer_layout);
        rightButton = (TextView) findViewById(R.id.btn_right);
        bottomShadow = (ShadowLayout) findViewById(R.id.shadow_bottom);
        middleButton = (TextView) findViewById(R.id.button);
        buttonGroup = (Group) findViewById(R.id.group_button);
        leftButton = (TextView) findViewById(R.id.button_left);
        buttonRight = (TextView) findViewById(R.id.button_right);
        totalPrice = (TextView) findViewById(R.id.tv_total_price);
    }

    private void setupViews() {
        orderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; showItems fills it later.
        adapter = new OrderDetailAdapter(this, null);
        orderList.setAdapter(adapter);

        // Wraps rootLayout so that showError and showItems can switch between the error layout and
        // the content.
        statusLayoutManager = new StatusLayoutManager.Builder(rootLayout)
                .setClickViewVisible(false)
                .build();

        // Default label and hidden panel until an order is bound by one of the update methods.
        middleButton.setText(R.string.order_detail_rating_submit);
        bottomShadow.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 68 is the request code showOrderExtra passes to PayActivity; a successful payment closes
        // this screen with RESULT_OK for its own caller.
        if (Activity.RESULT_OK == resultCode && 68 == requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_left) {
            presenter.checkRefundAvailability();
        } else if (id == R.id.button_right) {
            presenter.checkOrderExtra();
        } else if (id == R.id.btn_right) {
            presenter.handleButtonAction();
        } else if (id == R.id.button) {
            // For goods type 100, the middle button reopens payment only while the new-format
            // order status is 0 and otherwise does nothing. A missing extra or any other goods
            // type goes to the comment entry check.
            if (null != presenter.getOrderExtra()
                    && 100 == presenter.getOrderExtra().getGoodsType()) {
                if (0 == presenter.getOrderDetailNew().getOrderInfoDTO().getOrderStatus()) {
                    showOrderExtra(presenter.getOrderExtra());
                }
            } else {
                presenter.checkCommentEntry();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengHelper.reportEventByKey(this, "orderDetail_enter");
        // A parcelable argument from start() is preferred. Otherwise the screen falls back to
        // string extras: an order id, plus an optional goods type parsed as a decimal integer. It
        // finishes at once when no id is given.
        OrderExtra argument = getIntent().getParcelableExtra("extra_order_param");
        if (null == argument) {//根据orderId进入
            String orderId = getIntent().getStringExtra("extra_order_id");
            if (TextUtils.isEmpty(orderId)) {
                finish();
                return;
            }
            argument = new OrderExtra(orderId);
            String type = getIntent().getStringExtra("extra_order_goods_type");
            if (!TextUtils.isEmpty(type)) {
                argument.setGoodsType(Integer.parseInt(type));
            }
        }
        findViews2();
        setupViews();
        bindClickListeners();
        // The presenter exists only after this injection, which receives the resolved argument, so
        // loadOrderDetail has to come after it.
        DaggerOrderDetailComponent.builder()
                .orderDetailModule(new OrderDetailModule(this, argument))
                .build()
                .inject(this);

        presenter.loadOrderDetail();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // The back arrow sets the result before the base back action runs.
        actionBar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back) {
            @Override
            public void performAction(View view) {
                finishWithResult();
                super.performAction(view);
            }
        });
        actionBar.addAction(new ActionBar.AbstractAction(R.drawable.icon_feedback_entrance) {
            @Override
            public void performAction(View view) {
                // The second toolbar action opens the feedback route.
                ActivityShowManager.startRouterPath(OrderDetailActivity.this, "/app/feedback");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击keycode_back
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hardware back sets the same result as the toolbar arrow, then passes the key on to
            // the default handling.
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets RESULT_OK but does not finish by itself. Extras are added only for a non-negative list
     * position: a caller that passed position 3 gets 3 back together with the presenter's current
     * order.
     */
    private void finishWithResult() {
        int position = getIntent().getIntExtra("extra_order_list_position", -1);
        Intent data = new Intent();
        if (-1 < position) {
            data.putExtra("extra_changed_order_position", position);
            data.putExtra("extra_changed_order", presenter.getOrder());
        }
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Subscriptions live only while the screen is in the foreground.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the presenter is already injected here.
        presenter.subscribe();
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
    public void showRefundEntry() {
        ConfirmDialog dialog = new ConfirmDialog(this, R.string.pay_order_refund,
                R.string.pay_dialog_refund_message);
        dialog.setConfirmText(R.string.pay_order_refund);
        dialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the click value 1 from ConfirmDialog closes the order; any other value does
                // nothing.
                if (1 == which) {
                    presenter.closeOrder();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showOrderDetail(OrderDetail detailData) {
        OrderBusinessBean businessData = detailData.getOrderDetail();
        // Without business data nothing is updated, not even the buttons.
        if (null == businessData) {
            return;
        }
        Order orderData = detailData.getOrderInfo();
        int type = businessData.getGoodsType();
        // Reads as: status name present and order status 0. In that case outTime 0 asks the
        // presenter to confirm receipt; otherwise the formatted actual money is shown.
        if (!(TextUtils.isEmpty(orderData.getStatusName()) || 0 != orderData.getOrderStatus())) {
            if (0 == businessData.getOutTime()) {
                presenter.confirmReceipt();
            } else {
                totalPrice.setVisibility(View.VISIBLE);
                totalPrice.setText(getString(R.string.pay_format_money, orderData.getActualMoney()));
            }
        }
        showNoOrderDetail();
        updateButtons(orderData, businessData);
    }

    @Override
    public void showOrderDetailNew(OrderDetailNew detailData) {
        OrderInfoDTO orderInfo = detailData.getOrderInfoDTO();
        if (null != orderInfo) {
            // A fresh header and a new OrderDetailItemAdapter over the refund info are built on
            // each call and attached to orderList. Nothing happens when the order info is missing.
            View headerView = getLayoutInflater().inflate(R.layout.pay_order_detail_new, null);
            detailView = new OrderDetailViewBinder(headerView, detailData);
            OrderDetailItemAdapter itemAdapter = new OrderDetailItemAdapter(detailData.getRefundInfo());
            itemAdapter.bindToRecyclerView(orderList);
            itemAdapter.setHeaderView(headerView);

            updateBottomButtons(orderInfo);
        }
    }

    @Override
    public void showNoOrderDetail() {
    }

    @Override
    public void openUrl(String url) {
        WebBridgeActivity.startWithUrl(this, url);
    }

    @Override
    public void showOrderExtra(OrderExtra extra) {
        UmengHelper.reportEventByKey(this, "orderDetail_pay");
        // Request code 68 lets onActivityResult close this screen after a successful payment.
        PayActivity.startPay(this, extra, 68);
    }

    @Override
    public void showConfirmButton() {
        // The positive button asks the presenter to confirm receipt; the negative button only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.order_detail_sure_to_cancel_order)
                .setNegativeButton(R.string.order_detail_cancel_order_no, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.confirmReceipt();
                    }
                })
                .create().show();
    }

    @Override
    public void openDeepLink(String url) {
        WebPageUtils.openWebUrl(this, url);
    }

    @Override
    public void refreshOrderStatus() {
        // Marks the order cancelled in place. New-format orders update the DTO and rebind the
        // header; old ones rename the first adapter item, which must be the Order row. Both paths
        // then hide the bottom controls.
        if (presenter.isNewOrderType()) {
            OrderDetailNew detailNew = presenter.getOrderDetailNew();
            detailNew.getOrderInfoDTO().setStatusName(getString(R.string.order_status_canceled));
            detailView.bindOrderInfo();
        } else {
            Order order = (Order) adapter.getData().get(0);
            order.setStatusName(getString(R.string.order_status_canceled));
            adapter.notifyDataSetChanged();
        }
        bottomShadow.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void openWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(this, url);
        }
    }

    @Override
    public void showError(String info) {
        // Only null falls back to the default load-error text; an empty string is passed through
        // to the toast.
        statusLayoutManager.showErrorLayout();
        if (null == info) {
            info = getString(R.string.order_detail_load_error);
        }
        ToastUtils.showShort(info);
    }

    @Override
    public void showItems(List<MultiItemEntity> items) {
        // Replaces the old-format rows and switches back to content, undoing any earlier error
        // layout.
        adapter.setNewData(items);
        statusLayoutManager.showSuccessLayout();
    }

    @Override
    public void showOrderCompleted() {//退款完成的订单
        // Like the new-format branch of refreshOrderStatus, but sets the refund-done status. It
        // needs detailView, so showOrderDetailNew must have run first.
        OrderDetailNew detailNew = presenter.getOrderDetailNew();
        detailNew.getOrderInfoDTO().setStatusName(getString(R.string.order_status_refund_done));
        detailView.bindOrderInfo();
        bottomShadow.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_activity_order_datail_new;
    }

    @Override
    public void showRefundButton() {
        // Opens the interpretation list route through startRouterPathLogin.
        ActivityShowManager.startRouterPathLogin(this, "/healthManage/interpretationList");
    }
}
