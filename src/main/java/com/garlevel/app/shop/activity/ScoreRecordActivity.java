/*
 * Lists the signed-in user's score records page by page, with a title-bar filter for all, "B" and
 * "A" records. collectDuration sets up the list, the load-more and retry hooks, and the first
 * page. Each filter choice resets scoreType and pageIndex to 1 and reloads. loadScores snapshots
 * the type and page, and every callback ignores a reply whose snapshot no longer matches the
 * fields. A slow reply for an old filter therefore cannot overwrite the list. pageIndex moves on
 * only after an accepted success.
 */
package com.garlevel.app.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ScoreItem;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.R;
import com.melritix.app.health.base.utils.AppInfo;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * Registers this screen under the ARouter path "/app/scoreRecord".
 */
@Route(path = "/app/scoreRecord")
public class ScoreRecordActivity extends BaseStatisticsActivity implements View.OnClickListener {

    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView recyclerView;

    @ViewInject(R.id.content_layout)
    private ViewContainer contentContainer;

    @ViewInject(R.id.common_title_title_text)
    private TextView titleText;

    /**
     * A new popup is built each time the filter opens while none is showing.
     */
    private PopupWindow filterPopup;
    /**
     * Next page to request. 1 means the list starts over, which also controls the spinner and the
     * error view.
     */
    int pageIndex = 1;
    /**
     * Empty string for all records, "B" for exchange and "A" for reward, matching the titles each
     * filter option sets.
     */
    String scoreType = "";

    private void loadScores(final int pageSize) {
        // Only the first page shows the full-screen spinner.
        if (pageIndex == 1) {
            showLoading();
        }
        // Snapshots of the request's filter and page, compared in the callbacks against the live
        // fields.
        final String requestType = scoreType;
        final int requestPage = pageIndex;
        ApiManager.getInitialize(1).requestScoreDetailList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), scoreType, pageIndex + "", pageSize + "", new JsonListener<ScoreItem>() {
            @Override
            public void onError(VolleyError volleyError) {
                hideLoading();
                // The error view appears only when the first page of the current filter fails. A
                // failed later page leaves pageIndex alone, so the next load-more asks for the
                // same page again.
                if (requestPage == 1 && requestPage == pageIndex && requestType.equals(scoreType)) {
                    contentContainer.showNetworkError();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hideLoading();
                if (requestPage == 1 && requestPage == pageIndex && requestType.equals(scoreType)) {
                    contentContainer.showNetworkError();
                }
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                // Example: the user is loading page 3 of all records and switches to "B".
                // pageIndex drops to 1, so the late page-3 reply fails this check and is dropped.
                if (requestPage != pageIndex || !requestType.equals(scoreType)) {
                    return;
                }
                contentContainer.showContent();
                List<ScoreItem> scoreItems = (List<ScoreItem>) obj;
                if (pageIndex == 1) {
                    recyclerView.setAdapterList(scoreItems, false, pageSize);
                } else {
                    recyclerView.setAdapterList(scoreItems, true, pageSize);
                }
                // Advances only after the page is applied. Example: an accepted page 1 makes the
                // next load-more request page 2.
                pageIndex++;
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ScoreRecordActivity.class));
    }

    public void collectDuration() {
        titleText.setText(getString(R.string.scorewindow_all));
        recyclerView.setLayoutType(1, false);
        recyclerView.setItemLayout(R.layout.item_score_detail_view);
        recyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadScores(10);
            }
        });

        // With a connection the first page loads now. Without one, the check below shows the error
        // view, and retry calls loadScores with the current filter and page.
        if (NetworkUtils2.isConnected(this)) {
            loadScores(10);
        }

        contentContainer.setEmptyContent(R.drawable.empty_order, getString(R.string.empty_scorerecord_title), "");
        contentContainer.setOnRetryListener(new ViewContainer.OnRetryListener() {
            @Override
            public void onRetry() {
                loadScores(10);
            }
        });

        if (!NetworkUtils2.isConnected(this)) {
            contentContainer.showNetworkError();
        }
    }

    //积分记录类型筛选弹窗
    public void showFilterWindow(Context context, TextView view) {
        // Tapping the title while the popup is showing does nothing.
        if (filterPopup == null || !filterPopup.isShowing()) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.scorerecordwindow, null, false);
            LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
            TextView all_tv = (TextView) contentView.findViewById(R.id.all_tv);
            TextView exchange_tv = (TextView) contentView.findViewById(R.id.exchange_tv);
            TextView reward_tv = (TextView) contentView.findViewById(R.id.reward_tv);
            // The option to highlight is chosen by comparing the anchor's current text with the
            // three filter titles.
            String leftText = view.getText().toString();
            if (leftText.equals(getString(R.string.scorewindow_all))) {
                all_tv.setTextColor(context.getResources().getColor(R.color.score_window_seleted));
            } else if (leftText.equals(getString(R.string.scorewindow_exchange))) {
                exchange_tv.setTextColor(context.getResources().getColor(R.color.score_window_seleted));
            } else if (leftText.equals(getString(R.string.scorewindow_reward))) {
                reward_tv.setTextColor(context.getResources().getColor(R.color.score_window_seleted));
            }

            all_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option sets the type, resets to page 1, updates the title, closes the
                    // popup and reloads. The new snapshot makes older replies stale.
                    scoreType = "";
                    pageIndex = 1;
                    titleText.setText(getString(R.string.scorewindow_all));
                    filterPopup.dismiss();
                    loadScores(10);
                }
            });

            exchange_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scoreType = "B";
                    pageIndex = 1;
                    titleText.setText(getString(R.string.scorewindow_exchange));
                    filterPopup.dismiss();
                    loadScores(10);
                }
            });

            reward_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scoreType = "A";
                    pageIndex = 1;
                    titleText.setText(getString(R.string.scorewindow_reward));
                    filterPopup.dismiss();
                    loadScores(10);
                }
            });

            // 230 of 255 leaves the popup background slightly see-through.
            layout.getBackground().setAlpha(230);
            filterPopup = new PopupWindow(contentView, SizeUtils.dp2px(180), SizeUtils.dp2px(163), true);
            filterPopup.setFocusable(true);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            // showAsDropDown measures its offset from the anchor, so the anchor's left is
            // subtracted to centre the popup on the screen. Example: with a screen 1080 px wide
            // and a popup 540 px wide, x is 270. With the anchor's left at 100, the offset is 170.
            int x = (AppInfo.getScreenWidth(context) - SizeUtils.dp2px(180)) / 2;//x,向右边偏
            int y = view.getLeft();
            filterPopup.showAsDropDown(view, x - y, 0);
        }
    }

    @Override
    public int initContentResID() {
        return R.layout.scorerecordactivity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.hm_gray));
        ViewUtils.inject(this);
        collectDuration();
    }

    @Override
    public boolean isNeedLogin() {
        // Sign-in is needed because every request sends the user id and token.
        return true;
    }

    @Override
    @OnClick({R.id.common_title_left_img, R.id.common_title_title_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_img:
                finish();
                break;
            case R.id.common_title_title_text:
                showFilterWindow(this, titleText);
                break;
        }
    }
}
