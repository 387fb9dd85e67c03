/*
 * Lottery home screen. Setup wires the views, starts three concurrent requests for lottery info,
 * sign-in state and issues, and registers for login and logout events. Only the lottery-info
 * response decides between the content and empty views and closes the loading dialog. The other
 * two only update their own sections and stay silent on failure. The join button's effect depends
 * on punchStatus from the sign-in response: 0 leads to the multiple picker, then an order, payment
 * and a reload on success, while 1 sends a punch request. lotteryInfo, signInList, todaySignIndex
 * and submitOrder carry state between these steps.
 */
package com.melritix.app.health.lottery.activity;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.pay.alipay.OrderPayHelper;
import com.melritix.app.health.base.pay.alipay.PayResult;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.LotteryShareDialog;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.lottery.LotteryR;
import com.melritix.app.health.lottery.LotteryR.LotteryDimens;
import com.melritix.app.health.lottery.LotteryR.LotteryIcons;
import com.melritix.app.health.lottery.LotteryR.LotteryLayouts;
import com.melritix.app.health.lottery.LotteryR.LotteryStrings;
import com.melritix.app.health.lottery.LotteryR.LotteryViewIds;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.lottery.bean.LotteryInfoResponse;
import com.melritix.health.api.modules.lottery.bean.LotteryIssueBean;
import com.melritix.health.api.modules.lottery.bean.LotterySignInResponse;
import com.melritix.health.api.modules.lottery.bean.LotterySignInResponse.LotterySignIn;
import com.melritix.health.api.modules.shop.bean.PayToComplete;
import com.melritix.health.api.modules.shop.bean.SubmitOrder;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.view.gallery.fancy.FancyCoverFlow;
import com.melritix.view.recycler.CustomRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class LotteryActivity extends BaseNeedNetWorkActivity implements View.OnClickListener {

    // 根布局
    private RelativeLayout rootLayout;

    // 顶部标题
    private CommonTitle titleBar;

    // 内容contiainer
    private LinearLayout container;

    // 头像
    private BaseNetworkImageView headImage;

    // 我的次数
    private TextView myNumView;

    // 奖池
    private TextView moneyInPoolView;

    // 参与人数
    private TextView joinInNumView;

    /**
     * Shows the sign count from the lottery-info response.
     */
    private TextView completeNumView;

    // 赎金说明
    private TextView earnBackView;

    // 规则
    private ImageView rulesView;

    // 下期奖品介绍
    private TextView nextAwardView;

    // 分享好友获取赎金
    private TextView shareView;

    // 期数
    private FancyCoverFlow issueGallery;

    // 签到
    private Button joinInButton;

    // 签到列表
    private CustomRecyclerView signInRecycler;

    /**
     * Wraps the sign-in grid and is hidden when there is no list to show or the response is null.
     */
    private RelativeLayout recyclerWrap;

    /**
     * Built anew on each successful issue load and handed to the gallery.
     */
    private LotteryIssueAdapter issueAdapter;

    /**
     * Stays null until lottery info loads, and every click action checks it before using issue ids
     * or URLs.
     */
    private LotteryInfoResponse lotteryInfo;

    /**
     * Created on the first share tap from the URLs lotteryInfo holds then. Later taps reuse it
     * even after lotteryInfo is reloaded.
     */
    private LotteryShareDialog shareDialog;

    /**
     * The latest sign-in entries from the server, shared with punch so today's entry can be marked
     * without reloading.
     */
    private ArrayList<LotterySignIn> signInList;

    /**
     * -1 means logged out or not yet known, and 0 to 3 come from the server. The switch in
     * loadSignInInfo maps each to a button state, and onClick acts only on 0 and 1.
     */
    private int punchStatus = -1;

    /**
     * Index of the entry flagged as today in signInList, or -1 when none is, which makes punch
     * skip marking an entry.
     */
    private int todaySignIndex = -1;

    /**
     * The last order from placeOrder, read by PayResultHandler to build the completion screen.
     */
    private SubmitOrder submitOrder;

    @Override
    public void onReload() {

    }

    /**
     * Hands the base activity the content_layout view as its container.
     */
    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(LotteryViewIds.content_layout);
    }

    @Override
    public int initContentResID() {
        return LotteryR.LotteryLayouts.ac_lottery;
    }

    /**
     * Views are injected and looked up before loadData, because the request callbacks write to
     * them. An analytics event is sent each time the screen is created.
     */
    @Override
    public void initView(final Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initViews();
        loadData();
        EventBusManager.register(this);

        // 统计
        UmengHelper.reportEventByKey(this, "Indiana_HomePage_visit");
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(LotteryViewIds.rl_root_layout);
        titleBar = (CommonTitle) findViewById(LotteryViewIds.title_layout);
        // Left button closes the screen and right button opens the fortune screen, while the
        // second right button does nothing.
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(final View leftView, final View backButton) {
                LotteryActivity.this.finish();
            }

            @Override
            public void onRight2Clicked(final View right2View, final View right2Button) {

            }

            @Override
            public void onRightClicked(final View rightView, final View rightButton) {
                MyFortuneActivity.start(LotteryActivity.this);
            }
        });
        titleBar.setRightImageViewResource(LotteryIcons.icon_fortune);
        titleBar.setRightVisibility(View.VISIBLE);

        container = (LinearLayout) findViewById(LotteryViewIds.ll_container);
        headImage = (BaseNetworkImageView) findViewById(LotteryViewIds.iv_head_image);
        myNumView = (TextView) findViewById(LotteryViewIds.tv_my_num);
        moneyInPoolView = (TextView) findViewById(LotteryViewIds.tv_money_in_pool);
        joinInNumView = (TextView) findViewById(LotteryViewIds.tv_join_in_num);
        completeNumView = (TextView) findViewById(LotteryViewIds.tv_complete_num);
        earnBackView = (TextView) findViewById(LotteryViewIds.tv_how_to_earn_money_back);
        rulesView = (ImageView) findViewById(LotteryViewIds.iv_rules);
        rulesView.setOnClickListener(this);
        nextAwardView = (TextView) findViewById(LotteryViewIds.tv_next_award);
        shareView = (TextView) findViewById(LotteryViewIds.tv_share);
        shareView.setOnClickListener(this);
        issueGallery = (FancyCoverFlow) findViewById(LotteryViewIds.gallery);
        issueGallery.setSpacing(getResources().getDimensionPixelSize(LotteryDimens.item_issue_spacing));
        joinInButton = (Button) findViewById(LotteryViewIds.btn_join_in);
        joinInButton.setOnClickListener(this);
        recyclerWrap = (RelativeLayout) findViewById(LotteryViewIds.ll_recycler_view_wrap);
        signInRecycler = (CustomRecyclerView) findViewById(LotteryViewIds.recycler_view);
        // 一行 7 列
        signInRecycler.setGridLayout(7, false, false);
    }

    /**
     * The loading dialog is shown once, and only loadLotteryInfo's callbacks dismiss it, so it
     * stays up until that response arrives whatever the other two requests do.
     */
    private void loadData() {
        showLoadingDialog();
        loadLotteryInfo();
        loadSignInInfo();
        loadIssues();
    }

    /**
     * 加载期数
     * */
    private void loadIssues() {
        // Selects the first issue flagged current, or index 0 if none is. For example, [past,
        // past, current] selects 2, and an empty list still calls setSelection(0). Fail and error
        // leave the gallery unchanged.
        ApiManager.getInitialize().requestEachIssue(new JsonListener<LotteryIssueBean>() {

            @Override
            public void onSuccess(final Object object) {
                ArrayList<LotteryIssueBean> issues = (ArrayList<LotteryIssueBean>) object;
                int curIssue = 0, size = issues.size();
                for (int i = 0; i < size; i++) {
                    if (issues.get(i).is_cur_issue()) {
                        curIssue = i;
                        break;
                    }
                }
                issueAdapter = new LotteryIssueAdapter(LotteryActivity.this, issues);
                issueGallery.setAdapter(issueAdapter);
                issueGallery.setSelection(curIssue);
            }

            @Override
            public void onFail(final JSONObject object) {

            }

            @Override
            public void onError(final VolleyError error) {

            }

        });
    }

    /**
     * 加载签到信息
     */
    private void loadSignInInfo() {
        ApiManager.getInitialize().requestSignInInfo(new JsonListener<LotterySignInResponse>() {

            @Override
            public void onSuccess(final Object object) {
                LotterySignInResponse resp = (LotterySignInResponse) object;
                // A null response hides only the grid and leaves the button and count view as they
                // were.
                if (resp == null) {
                    recyclerWrap.setVisibility(View.GONE);
                } else {
                    // Keeps the previous status only when logged in, otherwise -1, so the change
                    // from 0 to 2 can be detected below.
                    int status = UserManager2.getInstance().isLogin() ? punchStatus : -1;
                    punchStatus = resp.getPunch_status();
                    // A logged-out user with status 0 is moved to -1. The button reads the same
                    // for both, but onClick acts only on 0, so confirming does nothing for a
                    // logged-out user.
                    if (!UserManager2.getInstance().isLogin() && punchStatus == 0) {
                        punchStatus = -1;
                    }
                    // 签到完成
                    if (UserManager2.getInstance().isLogin() && status == 0 && punchStatus == 2) {
                        ToastUtil.show(LotteryActivity.this, LotteryStrings.punch_success);
                    }
                    // Any status outside -1 to 3 leaves the button's text and enabled state
                    // untouched.
                    switch (punchStatus) {
                        case 0:
                        case -1:
                            String join = getString(LotteryStrings.join_in);
                            joinInButton.setText(join);
                            joinInButton.setEnabled(true);
                            break;
                        case 1:
                            joinInButton.setText(getString(LotteryR.LotteryStrings.punch));
                            joinInButton.setEnabled(true);
                            break;
                        case 2:
                            joinInButton.setText(getString(LotteryR.LotteryStrings.punch));
                            joinInButton.setEnabled(false);
                            break;
                        case 3:
                            joinInButton.setText(getString(LotteryStrings.you_can_join_in_next_time));
                            joinInButton.setEnabled(false);
                            break;
                    }

                    signInList = resp.getTimeList();
                    // Reset before scanning so an index from an earlier response does not survive.
                    // The grid condition checks the raw server status, not the adjusted
                    // punchStatus.
                    todaySignIndex = -1;
                    if (!ListUtils.isEmpty(signInList) && (resp.getPunch_status() == 1 || resp.getPunch_status() == 2)) {
                        int size = signInList.size();
                        // Entries after the today index are flagged as future. With 7 entries and
                        // today at 3, entries 4 to 6 are flagged. If several entries claim today,
                        // the last one wins.
                        for (int i = 0; i < size; i++) {
                            LotterySignIn sign = signInList.get(i);
                            if (sign.istoday()) {
                                todaySignIndex = i;
                            }
                            if (todaySignIndex >= 0) {
                                if (i > todaySignIndex) {
                                    sign.setFuture(true);
                                }
                            }
                        }

                        // Cleared before adding so a reload after login, logout or payment does
                        // not duplicate cells.
                        signInRecycler.clearItems();
                        signInRecycler.addItems(LotteryLayouts.item_sign_in, signInList);
                        signInRecycler.notifyDataChanged();

                        recyclerWrap.setVisibility(View.VISIBLE);
                    } else {
                        recyclerWrap.setVisibility(View.GONE);
                    }

                    // An empty or negative times value hides the count, while "2" is shown through
                    // the my_num format. A non-numeric value makes parseInt throw.
                    if (TextUtils.isEmpty(resp.getTimes()) || Integer.parseInt(resp.getTimes()) < 0) {
                        myNumView.setVisibility(View.GONE);
                    } else {
                        myNumView.setText(getString(LotteryStrings.my_num, resp.getTimes()));
                        myNumView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(final JSONObject object) {

            }

            @Override
            public void onError(final VolleyError error) {

            }

        });
    }

    private void loadLotteryInfo() {
        ApiManager.getInitialize().requestLotteryInfo(new JsonListener<LotteryInfoResponse>() {

            @Override
            public void onSuccess(final Object object) {
                // Every outcome of this request closes the loading dialog, whichever request
                // finishes last.
                dismissLoadingDialog();
                lotteryInfo = (LotteryInfoResponse) object;

                if (lotteryInfo == null) {
                    showNoData();
                } else {
                    // The listener's parameter named container shadows the field, so the layout is
                    // reached as LotteryActivity.this.container. The head image is resized against
                    // it once the bitmap arrives.
                    com.melritix.app.health.base.view.ImageLoader.getInstance().displayImage(lotteryInfo.getSign_img_url(),
                            headImage, 0, new ImageLoader.ImageListener() {

                                @Override
                                public void onResponse(final ImageLoader.ImageContainer container, final boolean isImmediate) {
                                    BitmapUtils.adjustImageSize(LotteryActivity.this.container, headImage, container.getBitmap());
                                }

                                @Override
                                public void onErrorResponse(final VolleyError error) {

                                }
                            });

                    moneyInPoolView.setText(lotteryInfo.getAll_money());
                    joinInNumView.setText(lotteryInfo.getJoin_count());
                    completeNumView.setText(lotteryInfo.getSign_count());
                    earnBackView.setText(lotteryInfo.getLottery_intr());
                    nextAwardView.setText(lotteryInfo.getNextInfo());

                    // Switches to content only after every text field is filled from the response.
                    showContentView();
                }
            }

            @Override
            public void onFail(final JSONObject object) {
                dismissLoadingDialog();
                showNoData();
            }

            @Override
            public void onError(final VolleyError error) {
                dismissLoadingDialog();
                showNoData();
            }

        });
    }

    private void showNoData() {
        showEmptyView(getString(LotteryStrings.temporary_not_data), null);
    }

    /**
     * 执行签到
     */
    private void punch() {
        // Sends the current issue id. onClick checks lotteryInfo before this can run. On success
        // it marks today's entry as signed and disables the button but leaves punchStatus at 1
        // until the next sign-in reload.
        ApiManager.getInitialize().requestPunch(lotteryInfo.getIssue_id(), new JsonListener<String>() {

            @Override
            public void onSuccess(final Object object) {
                if (signInList != null && todaySignIndex >= 0 && signInList.get(todaySignIndex) != null) {
                    signInList.get(todaySignIndex).setIssign(true);
                    signInRecycler.notifyDataChanged();
                }
                joinInButton.setEnabled(false);

                ToastUtil.show(LotteryActivity.this, LotteryStrings.punch_success);
            }

            @Override
            public void onFail(final JSONObject object) {

            }

            @Override
            public void onError(final VolleyError error) {

            }

        });

    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == LotteryViewIds.btn_join_in) { // 签到
            if (lotteryInfo != null) {
                // Each action first passes through a pre-operation dialog, and confirmation
                // branches on punchStatus at that moment. A status of -1, 2 or 3 does nothing.
                PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.OnPreOperationListener() {

                    @Override
                    public void onConfirmed() {
                        if (punchStatus == 0) {
                            showJoinInDialog();
                            UmengHelper.reportEventByKey(LotteryActivity.this, "duobao_baoming");
                        } else if (punchStatus == 1) {
                            punch();
                            UmengHelper.reportEventByKey(LotteryActivity.this, "duobao_qiandao");
                        }
                    }

                    @Override
                    public void onCanceled() {

                    }
                }).show(getSupportFragmentManager(), "PreOperationDialogFragment");
            }
        } else if (id == LotteryViewIds.tv_share) { // 分享好友获取赎金
            if (lotteryInfo != null) {
                // Built lazily and kept, so the share content stays fixed for the life of the
                // screen.
                if (shareDialog == null) {
                    shareDialog = new LotteryShareDialog(this, getString(LotteryStrings.lottery_share_title), getString(LotteryStrings.lottery_share_content), lotteryInfo.getShare_img_url(), lotteryInfo.getShare_url());
                }
                shareDialog.show(rootLayout);

                UmengHelper.reportEventByKey(this, "duobao_share");
            }
        } else if (id == LotteryViewIds.iv_rules) { // 规则
            if (lotteryInfo != null) {
                // Opens the rules page at the URL from the lottery info.
                WebBridgeActivity.show(this, lotteryInfo.getRole_url());
            }
        }
    }

    // 参与dialog
    private void showJoinInDialog() {
        // The dialog limits the multiple to 1 to 10, and confirming passes it straight to
        // placeOrder.
        LotteryJoinInDialog dialog = new LotteryJoinInDialog(this, new LotteryJoinInDialog.JoinInListener() {

            @Override
            public void onConfirm(final int multiple) {
               placeOrder(multiple);
            }
        });
        dialog.show();
    }

    private void placeOrder(int count) {
        // The multiple is sent as a string with the current issue id. Payment starts only for a
        // non-null order, and fail and error stay silent.
        ApiManager.getInitialize().requestLotteryOrder(String.valueOf(count),
                lotteryInfo.getIssue_id(), new JsonListener<SubmitOrder>() {

                    @Override
                    public void onSuccess(final Object object) {
                        submitOrder = (SubmitOrder) object;
                        if (submitOrder != null) {
                            showPayDialog(submitOrder.getGoods_name(), submitOrder.getGoods_summary(),
                                    String.valueOf(submitOrder.getTotal_price()), submitOrder.getOrder_id());
                        }
                    }

                    @Override
                    public void onFail(final JSONObject object) {

                    }

                    @Override
                    public void onError(final VolleyError error) {

                    }
                });
    }

    /**
     * 调起支付宝 支付
     */
    private void showPayDialog(String goods_name, String goods_summary, String total_price, String order_id) {
        // A new helper is made for each payment, with a fresh handler to receive its result.
        OrderPayHelper orderPayHelper = new OrderPayHelper();
        orderPayHelper.setHandler(new PayResultHandler());
        orderPayHelper.pay(LotteryActivity.this, goods_name, goods_summary, total_price, order_id);
    }

    /**
     * 执行支付结果
     */
    public class PayResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show(getContext(), getResources().getString(LotteryStrings.shop_pay_success_toast));
                        // After success, sign-in and lottery info are reloaded so the button and
                        // pool reflect the payment. The completion screen then opens flagged as a
                        // lottery order.
                        if (submitOrder != null) {
                            loadSignInInfo();
                            loadLotteryInfo();
                            //支付成功跳转
                            PayToComplete payToComplete = new PayToComplete(submitOrder.getTotal_price(),
                                    submitOrder.getOrder_id(), getString(LotteryStrings.alipay), true,
                                    submitOrder.getCategory());
                            payToComplete.setLottery(true);
                            ActivityShowManager.startPaySuccess(LotteryActivity.this, payToComplete);
                        }
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // A pending result only toasts, with no reload and no navigation.
                            ToastUtil.show(getContext(), "支付结果确认中");
                        } else {
                            // Any other code toasts failure and opens the same completion screen
                            // with its success flag false.
                            PayToComplete payToComplete;
                            ToastUtil.show(getContext(), getResources().getString(LotteryStrings.submit_orders_failure_toast));
                            // 其他值视为支付失败

                            payToComplete = new PayToComplete(submitOrder.getTotal_price(),
                                    submitOrder.getOrder_id(), getString(LotteryStrings.alipay), false,
                                    submitOrder.getCategory());
                            payToComplete.setLottery(true);
                            ActivityShowManager.startPaySuccess(LotteryActivity.this, payToComplete);
                        }
                    }
                    break;
            }
        }
    }

    public static void open(Context context) {
        // Starts from a context the caller supplies, with no extra intent flags.
        IntentManager.startActivity(context, LotteryActivity.class);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LotteryActivity.class);
        // The NEW_TASK flag lets a context that is not an activity start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results go to the Tencent SDK with the share dialog's listener so share callbacks are
        // delivered, but only once the dialog exists.
        if (null != shareDialog) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareDialog.uiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop reaching a destroyed screen.
        EventBusManager.unregister(this);
    }

    /**
     * Login or logout changes how punchStatus is read, so the sign-in state is reloaded.
     */
    public void onEventMainThread(final LoginSuccessEvent event) {
        loadSignInInfo();
    }

    public void onEventMainThread(final LogoutSuccessEvent event) {
        loadSignInInfo();
    }

}
