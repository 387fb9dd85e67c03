/*
 * Builds a points-mall screen with a banner carousel, a login prompt or the user's score with
 * shortcuts, and two goods grids, one for items paid with score and one for items paid with money.
 * onCreate injects the views, sets up the banner and both grids, then sends three network requests
 * whose callbacks fill those views. Each grid shows at most INIT_COUNT items until its "more" text
 * is tapped, which swaps in the full list and scrolls down. One loading dialog covers both goods
 * requests. Two done flags keep the overridden dismissLoadingDialog from closing it until both
 * requests have ended. onResume rebuilds the login-dependent area only when the login state has
 * changed, and banner auto-scroll follows onResume and onPause.
 */
package com.garlevel.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.health.api.modules.shop.bean.GoodsInfo;
import com.garlevel.app.ui.activity.BaseActivity;
import com.garlevel.app.ui.activity.LoginActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.ui.view.adapter.ImageAdapter;
import com.garlevel.app.ui.view.autoscrollview.AutoScrollViewPager;
import com.garlevel.app.ui.view.autoscrollview.CirclePageIndicator;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ToastHelper;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分商城页
 */
public class ScoreShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Number of goods a grid shows before expansion: a list of 3 or 4 hides the "more" text, while
     * a list of 7 shows 4 items plus the text.
     */
    private static final int INIT_COUNT = 4;

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance already in the task to the front instead
     * of stacking a new one.
     */
    public static void show(Context context) {
        IntentManager.startActivity(context, new Intent(context, ScoreShopActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    @ViewInject(R.id.title_layout)
    private CommonTitle mTitleLayout;
    @ViewInject(R.id.scroll_view)
    private ScrollView mScrollView;
    @ViewInject(R.id.login_text)
    private TextView mLoginText;
    @ViewInject(R.id.opertion_layout)
    private LinearLayout mOpertionLayout;
    @ViewInject(R.id.my_score_layout)
    private FrameLayout mMyScoreLayout;
    @ViewInject(R.id.exchange_record_layout)
    private FrameLayout mExchangeRecordLayout;
    @ViewInject(R.id.my_score_text)
    private TextView mMyScoreText;
    @ViewInject(R.id.banner_layout)
    private FrameLayout mBannerlayout;
    @ViewInject(R.id.banner)
    private AutoScrollViewPager mBannerView;
    @ViewInject(R.id.banner_indicator)
    private CirclePageIndicator mBannerIndicator;
    @ViewInject(R.id.score_recycler_view)
    private BaseRecyclerView mScoreRecyclerView;
    @ViewInject(R.id.score_more_text)
    private TextView mScoreMoreText;
    @ViewInject(R.id.buy_recycler_view)
    private BaseRecyclerView mBuyRecyclerView;
    @ViewInject(R.id.buy_more_text)
    private TextView mBuyMoreText;
    /**
     * Holds the banner Cat items shown by mBannerView; the banner request callback fills it.
     */
    private ImageAdapter mImageAdapter;
    /**
     * Full score-paid list from the last successful response; the grid holds only its first
     * INIT_COUNT items until score_more_text is tapped.
     */
    private List<GoodsInfo> mScoreGoodsList;
    private List<GoodsInfo> mBuyGoodsList;
    /**
     * Set true when the score goods request ends by success, fail or error; dismissLoadingDialog
     * reads it together with mIsBuyLoadDone.
     */
    private boolean mIsScoreLoadDone;
    private boolean mIsBuyLoadDone;
    /**
     * Login state seen by the last updateOpertionLayout call; it is null until the first onResume,
     * so that first call always builds the area.
     */
    private Boolean mIsLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        initView();
    }

    public void initView() {
        // Must run before any @ViewInject field is used, including mTitleLayout in updateTitlebar
        // just below.
        ViewUtils.inject(this);
        updateTitlebar();

        mImageAdapter = new ImageAdapter(getContext());
        mImageAdapter.setType(ImageAdapter.ImageAdapterType.game);
        mBannerView.setAdapter(mImageAdapter);
        mBannerIndicator.setPageColor(getResources().getColor(R.color.darkgray));
        mBannerIndicator.setFillColor(getResources().getColor(R.color.orangered));
        mBannerIndicator.setViewPager(mBannerView);

        mScoreRecyclerView.setGridLayout(2, true);
        mScoreRecyclerView.setItemLayout(R.layout.item_goods_view);
        // A tap opens the detail screen with the item's id; false marks a score item here, and the
        // buy grid passes true.
        mScoreRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                GoodsInfo goodsInfo = (GoodsInfo)adapter.getItem(position);
                SpeedCardDetailActivity.start(getContext(), goodsInfo.getId(), false);
            }
        });
        mBuyRecyclerView.setGridLayout(2, true);
        mBuyRecyclerView.setItemLayout(R.layout.item_goods_view);
        mBuyRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter adapter, int position) {
                GoodsInfo goodsInfo = (GoodsInfo)adapter.getItem(position);
                SpeedCardDetailActivity.start(getContext(), goodsInfo.getId(), true);
            }
        });

        // Both flags are cleared before loadData, so the dialog it shows stays up until both goods
        // callbacks have reported back.
        mIsScoreLoadDone = false;
        mIsBuyLoadDone = false;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LoginActivity swaps the login prompt for the
        // score area.
        updateOpertionLayout();

        if (mBannerView != null) {
            mBannerView.startAutoScroll();
        }
    }

    private void updateOpertionLayout() {
        // Returns early when the state is unchanged, so the score is fetched once per login-state
        // change, not once per resume. For example, false on one resume and true on the next
        // triggers a new request.
        if (mIsLogin == null || mIsLogin != UserUtils.isLogin()) {
            mIsLogin = UserUtils.isLogin();
        } else {
            return;
        }

        if (UserUtils.isLogin()) {
            mOpertionLayout.setVisibility(View.VISIBLE);
            mLoginText.setVisibility(View.GONE);

            // Fail and error are ignored, so the score text keeps whatever it showed before.
            ApiManager.getInitialize(1).requestUserGetScore(UserUtils.getUserid(),
                    UserUtils.getToken(), new JsonListener<Double>() {

                        @Override
                        public void onSuccess(Object object) {
                            double score = (Double)object;
                            String scoreStr = AppUtil.formatPrecision(score);
                            String scoreText = getString(R.string.format_my_score, scoreStr);
                            // Colors blue from character index 2 to the end of the formatted text;
                            // for a text of length 10, that is the last 8 characters.
                            Spannable spanScoreText = StringUtil.setColorSpan(
                                    new SpannableString(scoreText),
                                    getResources().getColor(R.color.blue), 2, scoreText.length());
                            mMyScoreText.setText(spanScoreText);
                        }

                        @Override
                        public void onFail(JSONObject data) {
                        }

                        @Override
                        public void onError(VolleyError error) {
                        }
                    });
        } else {
            mOpertionLayout.setVisibility(View.GONE);
            mLoginText.setVisibility(View.VISIBLE);
            // The click listener is set again each time the logged-out state is entered; tapping
            // it opens the login screen.
            mLoginText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LoginActivity.show(ScoreShopActivity.this);
                }
            });

        }
    }

    @Override
    public void onPause() {
        // Stops banner auto-scroll while the screen is hidden; onResume starts it again.
        super.onPause();
        if (mBannerView != null) {
            mBannerView.stopAutoScroll();
        }
    }

    @Override
    public void updateTitlebar() {
        mTitleLayout.setTitleText(R.string.score_store);
        mTitleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View v, View view) {
            }

            @Override
            public void onRight2Clicked(View v, View view) {
            }

            @Override
            public void onLeftClicked(View v, View view) {
                // The left title button closes the screen; the two right callbacks do nothing.
                finish();
            }
        });
    }

    private void loadData() {
        // The banner result never closes this dialog; only the two goods callbacks call
        // dismissLoadingDialog.
        showLoadingDialog();
        ApiManager.getInitialize().requestScoreShopBanner(APUtils.getApSn(),
                new JsonListener<Banner>() {

                    @Override
                    public void onSuccess(Object object) {
                        List<Cat> banners = ((Banner)object).getBanner();
                        // When ListUtils reports the banners empty, the whole banner frame is
                        // hidden instead of showing an empty pager.
                        if (ListUtils.isEmpty(banners)) {
                            mBannerlayout.setVisibility(View.GONE);
                        } else {
                            mBannerlayout.setVisibility(View.VISIBLE);
                            mImageAdapter.setData(banners);
                            mImageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(JSONObject data) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
        // Both goods lists are asked for page "1" with count "100", passed as strings.
        loadScoreGoodsData("1", "100");
        loadBuyGoodsData("1", "100");
    }

    /**
     * Requests goods of type "score", tags each one with that pay type, and fills the score grid
     * with the first INIT_COUNT of them.
     */
    private void loadScoreGoodsData(String page, String count) {
        ApiManager.getInitialize(1).requestScoreGoodsList("score", page, count, "",
                APUtils.getApSn(), new JsonListener<GoodsInfo>() {

                    @Override
                    public void onSuccess(Object object) {
                        // The flag is set before dismissLoadingDialog so the override counts this
                        // request as finished. The same order holds in onFail and onError.
                        mIsScoreLoadDone = true;
                        dismissLoadingDialog();

                        mScoreGoodsList = (List<GoodsInfo>)object;
                        if (!ListUtils.isEmpty(mScoreGoodsList)) {
                            for (GoodsInfo info : mScoreGoodsList) {
                                // Each item is stamped with the type it was requested under, so
                                // later code can tell the two lists apart.
                                info.setPayType("score");
                            }
                            if (mScoreGoodsList.size() <= INIT_COUNT) {
                                mScoreMoreText.setVisibility(View.GONE);
                            } else {
                                mScoreMoreText.setVisibility(View.VISIBLE);
                            }
                            // Copies the first min(size, 4) items. With 10 items, the grid gets
                            // indices 0 to 3, and mScoreGoodsList keeps all 10 for expansion.
                            List<GoodsInfo> initList = new ArrayList<>();
                            int count = Math.min(mScoreGoodsList.size(), INIT_COUNT);
                            for (int i = 0; i < count; i++) {
                                initList.add(mScoreGoodsList.get(i));
                            }
                            mScoreRecyclerView.setAdapterList(initList);
                        }
                    }

                    @Override
                    public void onFail(JSONObject data) {
                        // Failure still marks the request done; otherwise the dialog could never
                        // close.
                        mIsScoreLoadDone = true;
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        mIsScoreLoadDone = true;
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Same flow as loadScoreGoodsData, but for type "money", the buy grid and mIsBuyLoadDone.
     */
    private void loadBuyGoodsData(String page, String count) {
        ApiManager.getInitialize(1).requestScoreGoodsList("money", page, count, "",
                APUtils.getApSn(), new JsonListener<GoodsInfo>() {

                    @Override
                    public void onSuccess(Object object) {
                        mIsBuyLoadDone = true;
                        dismissLoadingDialog();

                        mBuyGoodsList = (List<GoodsInfo>)object;
                        if (!ListUtils.isEmpty(mBuyGoodsList)) {
                            for (GoodsInfo info : mBuyGoodsList) {
                                // Tags each item with the "money" pay type.
                                info.setPayType("money");
                            }
                            if (mBuyGoodsList.size() <= INIT_COUNT) {
                                mBuyMoreText.setVisibility(View.GONE);
                            } else {
                                mBuyMoreText.setVisibility(View.VISIBLE);
                            }
                            // Builds the collapsed list the same way: with 10 items, the grid gets
                            // 4 and mBuyGoodsList keeps all 10.
                            List<GoodsInfo> initList = new ArrayList<>();
                            int count = Math.min(mBuyGoodsList.size(), INIT_COUNT);
                            for (int i = 0; i < count; i++) {
                                initList.add(mBuyGoodsList.get(i));
                            }
                            mBuyRecyclerView.setAdapterList(initList);
                        }
                    }

                    @Override
                    public void onFail(JSONObject data) {
                        mIsBuyLoadDone = true;
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        mIsBuyLoadDone = true;
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void dismissLoadingDialog() {
        // The first request to finish has its call ignored. For example, if score goods finish
        // while buy goods are pending, nothing happens, and the dialog closes when buy goods
        // finish.
        if (mIsScoreLoadDone && mIsBuyLoadDone) {
            super.dismissLoadingDialog();
        }
    }

    @Override
    @OnClick({
            R.id.my_score_layout, R.id.exchange_record_layout, R.id.score_more_text,
            R.id.buy_more_text})
    public void onClick(View view) {
        // Bound through xUtils @OnClick to the four listed ids.
        switch (view.getId()) {
            case R.id.exchange_record_layout:
                // 兑换记录
                ExchangeRecordActivity.show(getContext());
                break;
            case R.id.my_score_layout:
                // 我的积分
                MyScoreActivity.show(getContext());
                break;
            case R.id.score_more_text:
                // 展开
                mScoreMoreText.setText(R.string.unfolded);
                mScoreMoreText.setTextColor(getResources().getColor(R.color.text_color_grey2));
                // Replaces the collapsed list with the full list kept by the score callback.
                mScoreRecyclerView.setAdapterList(mScoreGoodsList);
                // The location array is read right away; its element 3 becomes the y passed to
                // scrollBy after a 50 ms delay.
                final int[] scoreLocation = ToastHelper.getViewLocation(mScoreRecyclerView);
                Handler handler4 = new Handler();
                handler4.postDelayed(new Runnable() {

                    public void run() {
                        scrollBy(0, scoreLocation[3]);
                    }
                }, 50);
                // Disabling the tapped text makes the expansion one-time; it keeps the unfolded
                // label and grey color.
                view.setEnabled(false);
                break;
            case R.id.buy_more_text:
                // 展开
                mBuyMoreText.setText(R.string.unfolded);
                mBuyMoreText.setTextColor(getResources().getColor(R.color.text_color_grey2));
                // Same expansion as the score grid: full list, captured location, delayed scroll
                // and a disabled button.
                mBuyRecyclerView.setAdapterList(mBuyGoodsList);
                final int[] buyLocation = ToastHelper.getViewLocation(mBuyRecyclerView);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    public void run() {
                        scrollBy(0, buyLocation[3]);
                    }
                }, 50);
                view.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Scrolls mScrollView by y minus the system title view's top and the title bar height. For
     * example, y = 900, top = 60 and a title height of 120 scroll it by 720.
     */
    private void scrollBy(int x, int y) {
        int y0 = AppUtil.getSystemTitleView(this).getTop();
        mScrollView.scrollBy(x, y - y0 - mTitleLayout.getHeight());
    }
}
