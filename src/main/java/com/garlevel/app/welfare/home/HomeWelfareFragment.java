/*
 * Drives the welfare home tab. It is a RecyclerView whose adapter lists footer banners under one
 * inflated header, and the header holds the coins, a banner pager, the sign-in strip and the
 * company goods grid. onCreate injects the presenter with Dagger, handing this fragment to
 * HomeWelfareModule. initView builds the header and calls loadAll, onStart and onStop subscribe
 * and unsubscribe, and the View2 callbacks fill the header. For sign-in sharing, the popup's share
 * click calls shareSignIn, showMessage opens the share menu, a timeline result triggers checkIn,
 * and showSignInAward shows a plus popup that a timer closes. Login, logout and network events
 * arrive through EventBus and refresh the page.
 */
package com.garlevel.app.welfare.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.melritix.app.health.base.view.ShareMenu;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.melritix.view.autoscrollview.CirclePageIndicator;
import com.melritix.view.viewpager.ViewPagerScroller;
import com.garlevel.app.common.adapter.HealthActivityAdapter;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.bean.CompanyGoods;
import com.garlevel.app.welfare.bean.CompanyGoodsDTO;
import com.garlevel.app.welfare.bean.GoldCoinAndBalance;
import com.garlevel.app.welfare.bean.SignInRecord;
import com.garlevel.app.welfare.bean.SignInStatus;
import com.garlevel.app.welfare.home.adapter.WelfareCompanyGoodsAdapter;
import com.garlevel.app.welfare.home.adapter.WelfareSignInAdatper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class HomeWelfareFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        HomeWelfareContract.View2, SignInSuccessPopup.SignInSuccessListener, UMShareListener {

    /**
     * Created on the first showMessage call and reused after that.
     */
    private ShareMenu shareDialog;
    /**
     * Set by showSignInAward. PopupDismissTimer dismisses it and clears it back to null.
     */
    private ShareSuccessPopup plusPopup;
    /**
     * Replaced on every showSignInStatus call. showMessage dismisses it before opening the share
     * menu.
     */
    private SignInSuccessPopup signInPopup;
    /**
     * Set to true each time the share menu opens. onResult consumes it on a timeline result, so
     * checkIn runs at most once per opening.
     */
    private boolean shareResultPending;

    /**
     * Assigned by Dagger in onCreate. initView and every callback use it without a null check, so
     * onCreate must run first.
     */
    @Inject
    HomeWelfarePresenter welfarePresenter;

    /**
     * Built in initView. The View2 callbacks dereference it without checks, so they must not run
     * before initView.
     */
    private WelfareHeaderHolder header;

    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the footer banner items. onItemClick therefore casts each item to BannerItem.
     */
    HealthActivityAdapter adapter;

    private void bindViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.fl_root_layout);
        recyclerView = rootView.findViewById(R.id.rv_welfare);
    }

    @Override
    public void showFootError() {
        // Hides only the task title. The banner list that is already shown is left in place.
        header.welfareTaskTitleText.setVisibility(View.GONE);
    }

    @Override
    public void showCompanyGoods(CompanyGoodsDTO companyGoodsDTO) {
        // Shows the title row only. The goods grid becomes visible separately in
        // showCompanyGoodsList.
        header.companyNameText.setText(companyGoodsDTO.getCompanyMallName());
        header.companyGoodsTitleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGoldCoins(GoldCoinAndBalance goldCoinAndBalance) {
        header.goldCoinText.setText(goldCoinAndBalance.getGold());
        // The balance goes through a format string resource, but the gold text is set as is.
        header.balanceText.setText(getString(R.string.welfare_format_balance, goldCoinAndBalance.getBalance()));
        header.goldCoinText.setVisibility(View.VISIBLE);
        header.balanceText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSignInStatus(SignInStatus status) {
        // A new popup is built every time. Its dismiss listener undims the window, reloads the
        // coins, checks the first sign-in award and collapses the sign-in strip.
        signInPopup = new SignInSuccessPopup(mContext, status, this);
        signInPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlphaUtils.setBackgroundAlpha(getActivity(), 1.0f);
                welfarePresenter.loadGoldCoins();// 更新金币
                welfarePresenter.checkFirstSignAward();
                showSignInHint(false);
            }
        });
        signInPopup.togglePopup(rootLayout);
        // The window is dimmed to half alpha after the popup is toggled on. Only the dismiss
        // listener above restores it to 1.0.
        WindowAlphaUtils.setBackgroundAlpha(getActivity(), 0.5f);
    }

    @Override
    public void showMessage(String message) {
        // Returns early when the fragment is detached, because getActivity would then give nothing
        // to build ShareMenu on.
        if (!isAdded()) {
            return;
        }
        // Closing the sign-in popup also runs its dismiss listener, which reloads the coins and
        // collapses the strip before the share menu appears.
        if (signInPopup != null && signInPopup.isShowing()) {
            signInPopup.dismiss();
        }
        if (shareDialog == null) {
            shareDialog = new ShareMenu(getActivity(), true, this);
        }
        // The incoming string is used as the share link, not shown as text.
        shareDialog.setShareLink(message);
        shareDialog.setTimelineAwardVisible(true);
        shareDialog.show(rootLayout);
        shareResultPending = true;// 标记是否能获得朋友圈分享奖励
    }

    @Override
    public void showFootBanners(List<BannerItem> bannerList) {
        header.welfareTaskTitleText.setVisibility(View.VISIBLE);
        // Replaces the whole banner list instead of appending to it.
        adapter.setNewData(bannerList);
        Space space = new Space(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelSize(R.dimen.welfare_rv_welfare_margin_bottom));
        space.setLayoutParams(params);
        // Old footers are removed before the spacer is added, so repeated calls keep a single
        // bottom gap instead of stacking one gap per load.
        adapter.removeAllFooterView();
        adapter.addFooterView(space);
    }

    @Override
    public void showSignInHint(boolean clicked) {
        // true expands the sign-in strip and false collapses it.
        header.setSignInExpanded(clicked);
    }

    @Override
    public void showHeadError() {
        // The coin area is hidden only for a logged-in user. When logged out, refreshLoginState
        // has already put the logged-out text there.
        if (UserSessionHolder.getSession().isLoggedIn()) {
            header.goldCoinWrap.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateSignInStatus(SignInStatus status) {
        header.signInTimesText.setText(getString(R.string.welfare_sign_in_times, status.getSignCount()));
        // A new adapter is built on each update, with both the record list and the whole status.
        header.signInAdapter = new WelfareSignInAdatper(mContext, R.layout.welfare_item_sign_in, status.getSignList(), status);
        header.signInAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped slot is passed to the presenter as its SignInRecord.
                SignInRecord item = (SignInRecord) adapter.getItem(position);
                welfarePresenter.handleSignInRecordClick(item);
            }
        });
        header.signInRecycler.setAdapter(header.signInAdapter);
        header.signInAdapter.setNewData(status.getSignList());
        // Any nonzero signStatus switches the button to the share text. For example, signStatus 0
        // shows the sign-in text.
        if (status.hasSigned()) {
            header.signInShareText.setText(R.string.welfare_sign_in_to_share);
        } else {
            header.signInShareText.setText(R.string.welfare_sign_in_to_sign);
        }
    }

    @Override
    public void showSignInAward(String content) {
        // The plus prefix from resources is joined with the content. For example, content "10"
        // becomes that prefix followed by "10".
        String plusStr = mContext.getString(R.string.welfare_plus) + content;
        plusPopup = new ShareSuccessPopup(mContext, plusStr);
        plusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowAlphaUtils.setBackgroundAlpha(getActivity(), 1.0f);
                welfarePresenter.loadGoldCoins();// 更新金币
            }
        });
        plusPopup.togglePopup(rootLayout);
        WindowAlphaUtils.setBackgroundAlpha(getActivity(), 0.5f);
        // The 1000 ms ticks are ignored and only onFinish acts. The weak reference inside the
        // timer lets the fragment be collected while the timer is still pending.
        new PopupDismissTimer(this, 2000, 1000).start();// 两秒后自动关闭弹窗
    }

    @Override
    public void showHeadBanners(List<BannerItem> bannerList) {
        // A new pager adapter is created on every call. Auto-scroll itself is started in onResume
        // and stopped in onPause.
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(mContext, bannerList);
        header.bannerPager.setAdapter(bannerPagerAdapter);
        header.bannerIndicator.setViewPager(header.bannerPager);
        header.bannerPager.setVisibility(View.VISIBLE);
        // Pages advance every 5000 ms.
        header.bannerPager.setInterval(5000);
    }

    @Override
    public void hideHeadBanners() {
        header.bannerPager.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String content) {
        // The content is handed to UrlRouter.open as a target to navigate to, so nothing is
        // toasted.
        UrlRouter.open(mContext, content);
    }

    @Override
    public void showCompanyGoodsList(List<CompanyGoods> companyGoodsList) {
        // The holder has already given this grid two columns. Tapping an item opens its
        // goodsDetailUrl in WebBridgeActivity.
        WelfareCompanyGoodsAdapter companyGoodsAdapter = new WelfareCompanyGoodsAdapter(R.layout.welfare_item_company_goods, companyGoodsList);
        header.companyGoodsRecycler.setAdapter(companyGoodsAdapter);
        companyGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CompanyGoods item = (CompanyGoods) adapter.getItem(position);
                WebBridgeActivity.startWithUrl(mContext, item.getGoodsDetailUrl());
            }
        });
        header.companyGoodsRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCompanyGoods() {
        // Hides both the title row and the grid, which undoes showCompanyGoods and
        // showCompanyGoodsList together.
        header.companyGoodsTitleLayout.setVisibility(View.GONE);
        header.companyGoodsRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onShareClick() {
        // Called from SignInSuccessPopup. The presenter's shareSignIn leads on to showMessage.
        welfarePresenter.shareSignIn();
    }

    @Override
    public int getLayoutId() {
        return R.layout.welfare_fragment_tab_welfare;
    }

    @Override
    public void initView(View rootView) {
        // The header is inflated with no parent and is attached only as the adapter's header view.
        // The holder must exist before loadAll, because the callbacks write into it.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.welfare_header_home_fragment, null);
        header = new WelfareHeaderHolder(headView);
        bindViews(rootView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HealthActivityAdapter();
        // The header is added before binding, so it sits above every banner row.
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(recyclerView);
        welfarePresenter.loadAll();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before initView, so the presenter is ready when initView calls
        // loadAll.
        DaggerHomeComponent.builder()
                .homeModule(new HomeWelfareModule(this))
                .build()
                .inject(this);
        // This registration is paired with the unregister in onDestroy. Without it, none of the
        // onEventMainThread handlers would be called.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // fail to share
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LoginSuccessEvent event) {
        // Reloads everything. The sign-in status is fetched only while the fragment is not hidden,
        // so a background tab does not request it.
        header.refreshLoginState();

        welfarePresenter.loadAll();//加载所有

        if (!isHidden()) {
            welfarePresenter.loadSignInStatus();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LogoutSuccessEvent event) {
        header.refreshLoginState();
    }

    @SuppressWarnings("unused")
    public synchronized void onEventMainThread(NetworkStatusChangeEvent networkStatusChangeEvent) {
        if (NetworkUtils2.isNetworkAvailable(mContext)) {
            welfarePresenter.loadAll();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to BannerItem, so the adapter must hold only banners.
        BannerItem item = (BannerItem) adapter.getItem(position);
        UrlRouter.open(mContext, item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guards against a missing pager, for example when the header layout does not contain it.
        if (header.bannerPager != null) {
            header.bannerPager.stopAutoScroll();
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        // Only a timeline share made while the flag is set triggers checkIn. Results from other
        // platforms just close the menu and leave the flag set.
        if (shareResultPending && share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareResultPending = false;
            welfarePresenter.checkIn();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coins are refreshed on every resume, but only for a logged-in user.
        if (UserSessionHolder.getSession().isLoggedIn()) {
            // 刷新金币数
            welfarePresenter.loadGoldCoins();
        }
        if (header.bannerPager != null) {
            header.bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the visit event each time the fragment starts.
        UmengHelper.reportEventByKey(mContext, "Welfare_vist");
        // Paired with unsubscribe in onStop, so the presenter works only while the fragment is
        // started.
        welfarePresenter.subscribe();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onStop() {
        super.onStop();
        welfarePresenter.unsubscribe();
    }

    /**
     * A static class, so a pending timer holds the fragment only through a WeakReference.
     */
    private static class PopupDismissTimer extends CountDownTimer {
        private WeakReference<HomeWelfareFragment> fragmentRef;

        private PopupDismissTimer(HomeWelfareFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onFinish() {
            HomeWelfareFragment fragment = fragmentRef.get();
            // Does nothing if the fragment was collected or detached, or if the popup is already
            // gone. Otherwise it dismisses the popup and clears plusPopup.
            if (fragment != null && fragment.isAdded() && fragment.plusPopup != null && fragment.plusPopup.isShowing()) {
                fragment.plusPopup.dismiss();
                fragment.plusPopup = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // do nothing
        }
    }

    /**
     * A non-static inner class, so it uses the fragment's mContext and welfarePresenter directly.
     */
    public class WelfareHeaderHolder implements View.OnClickListener {

        WelfareSignInAdatper signInAdapter;
        /**
         * Tracks the current expansion so the open/close text can toggle it.
         */
        boolean signInExpanded;

        private RelativeLayout goldCoinWrap;
        private TextView goldCoinText;
        private TextView balanceText;
        private AutoScrollViewPager bannerPager;
        private CirclePageIndicator bannerIndicator;
        private TextView signInTimesText;
        private TextView signInWrapCloseText;
        private TextView signInDescText;
        private RecyclerView signInRecycler;
        private TextView signInShareText;
        private LinearLayout companyGoodsTitleLayout;
        private TextView companyNameText;
        private TextView companyMoreText;
        private RecyclerView companyGoodsRecycler;
        private TextView welfareTaskTitleText;
        private RelativeLayout signInWrap;

        private WelfareHeaderHolder(View itemView) {

            // Calls the holder's own bindViews, not the fragment's, since the inner method shadows
            // the outer one.
            bindViews(itemView);
            bindClickListeners();

            ViewPagerScroller scroller = new ViewPagerScroller(mContext);
            // A page swipe of the banner pager takes 1000 ms.
            scroller.setScrollDuration(1000);
            scroller.initViewPagerScroll(bannerPager);
            // The sign-in slots scroll horizontally. The company goods grid has two columns.
            signInRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            companyGoodsRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            // Sets the logged-in or logged-out look once at construction. The login and logout
            // events call it again later.
            refreshLoginState();
        }

        private void bindClickListeners() {
            goldCoinText.setOnClickListener(this);
            balanceText.setOnClickListener(this);
            companyMoreText.setOnClickListener(this);
            signInWrapCloseText.setOnClickListener(this);
            signInShareText.setOnClickListener(this);
        }

        private void bindViews(View itemView) {
            goldCoinWrap = itemView.findViewById(R.id.rl_tv_gold_coin_wrap);
            goldCoinText = itemView.findViewById(R.id.tv_gold_coin);
            balanceText = itemView.findViewById(R.id.tv_balance);
            bannerPager = itemView.findViewById(R.id.banner_top);
            bannerIndicator = itemView.findViewById(R.id.circle_indicator);
            signInTimesText = itemView.findViewById(R.id.tv_sign_in_times);
            signInWrapCloseText = itemView.findViewById(R.id.tv_sign_in_wrap_close);
            signInDescText = itemView.findViewById(R.id.tv_sign_in_desc);
            signInRecycler = itemView.findViewById(R.id.rv_sign_in);
            signInShareText = itemView.findViewById(R.id.tv_sign_in_share);
            companyGoodsTitleLayout = itemView.findViewById(R.id.ll_company_goods_title_layout);
            companyNameText = itemView.findViewById(R.id.tv_company_name);
            companyMoreText = itemView.findViewById(R.id.tv_company_more);
            companyGoodsRecycler = itemView.findViewById(R.id.rv_company_goods);
            welfareTaskTitleText = itemView.findViewById(R.id.tv_welfare_task_title);
            signInWrap = itemView.findViewById(R.id.rl_sign_in_wrap);
        }

        private void setSignInExpanded(boolean expanded) {
            signInDescText.setVisibility(expanded ? View.VISIBLE : View.GONE);
            signInRecycler.setVisibility(expanded ? View.VISIBLE : View.GONE);
            signInShareText.setVisibility(expanded ? View.VISIBLE : View.GONE);
            // The button text switches between the close and open strings, and its selected state
            // follows the expansion.
            signInWrapCloseText.setText(expanded ? R.string.welfare_sign_in_wrap_close : R.string.welfare_sign_in_wrap_open);
            signInWrapCloseText.setSelected(expanded);
            signInExpanded = expanded;
        }

        private void refreshLoginState() {
            // When logged in, the coin text is marked selected and the balance and sign-in strip
            // are shown, while showGoldCoins fills in the coin count. When logged out, both are
            // hidden and the coin text is replaced.
            boolean isSignIn = UserSessionHolder.getSession().isLoggedIn();
            goldCoinText.setSelected(isSignIn);
            balanceText.setVisibility(isSignIn ? View.VISIBLE : View.GONE);// 金币余额 已登录时显示
            signInWrap.setVisibility(isSignIn ? View.VISIBLE : View.GONE);
            if (!isSignIn) {
                goldCoinText.setText(R.string.welfare_gold_coin_logout);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are routed by view id. Ids without a branch here do nothing.
            int id = v.getId();
            if (id == R.id.tv_balance) {
                // 余额
                ARouter.getInstance().build("/welfare/withdraw").navigation();
            } else if (id == R.id.tv_company_more) {
                // 品牌商城 - 点击查看更多按钮
                welfarePresenter.onCompanyGoodsClick();
            } else if (id == R.id.tv_sign_in_wrap_close) {
                // 签到栏 - 点击 展开/收起 文字按钮
                setSignInExpanded(!signInExpanded);
            } else if (id == R.id.tv_sign_in_share) {
                // 签到栏 - 点击 签到/签到并分享 按钮
                welfarePresenter.onSignInButtonClick();
            }
        }
    }
}
