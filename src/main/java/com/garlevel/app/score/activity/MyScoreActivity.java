/*
 * Shows the signed-in user's score total and a paged list of score detail items, with links to the
 * score shop, exchange records and the score-earning screen. initView binds views, sets up the
 * list and calls loadData, which requests the total and the first page of details. Further pages
 * of 10 come through loadScoreDetailData from the list's load-more listener. mPage is the shared
 * cursor: page 1 clears the list and shows the loading dialog, later pages append. Coming back
 * from the earning screen with a change reported resets mPage to 1 and reloads everything.
 */
package com.garlevel.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.health.api.bean.ScoreItem;
import com.garlevel.app.ui.activity.BaseNeedLoginActivity;
import com.garlevel.app.ui.activity.GetScoreActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.AppUtil;
import com.garlevel.app.utils.UmengHelper;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的积分
 */
public class MyScoreActivity extends BaseNeedLoginActivity implements View.OnClickListener {

    /**
     * Totals at or above this value are drawn at 16sp instead of 23sp so long numbers fit; for
     * example 1000000 gets 16sp and 999999 gets 23sp.
     */
    private static final int SCORE_LIMIT = 1000000;
    @ViewInject(R.id.title_layout)
    private CommonTitle mTitleLayout;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView mRecyclerView;
    @ViewInject(R.id.score_text)
    private TextView mScoreText;

    /**
     * Next page number to request, starting at 1; it advances only on a successful response, so a
     * failed page is asked for again on the next load.
     */
    private int mPage = 1;

    public static void show(Context context) {
        // REORDER_TO_FRONT brings an existing instance of this screen forward instead of stacking
        // a new one.
        IntentManager.startActivity(context, new Intent(context, MyScoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_my_score;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        updateTitlebar();
        // recyclerView 配置
        mRecyclerView.setOrientationWithDivider(1);
        mRecyclerView.setItemLayout(R.layout.item_score_detail_view);
        mRecyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more asks for 10 more rows at whatever page mPage currently holds.
                loadScoreDetailData(10);
            }
        });

        loadData();
    }

    @Override
    public void updateTitlebar() {
        mTitleLayout.setTitleText(R.string.my_score);
        mTitleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View view, View v) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View v) {

            }

            @Override
            public void onRight2Clicked(View view, View v) {

            }
        });
    }

    private void loadData() {
        // The callback receives the total as an Object and casts it to Double; fail and error
        // leave the displayed total as it was.
        ApiManager.getInitialize(1).requestUserGetScore(UserUtils.getUserid(), UserUtils.getToken(), new JsonListener<Double>() {
            @Override
            public void onSuccess(Object object) {
                Double score = (Double) object;
                // A null score still sets the text size to 23sp, but the text itself is left
                // unchanged.
                if (score != null && score >= SCORE_LIMIT) {
                    mScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    mScoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                }
                if (score != null) {
                    mScoreText.setText(AppUtil.formatPrecision(score));
                }
            }

            @Override
            public void onFail(JSONObject fail) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });

        // The detail list is requested straight away rather than after the total returns, so both
        // requests are in flight together.
        loadScoreDetailData(10);
    }

    /**
     * 加载积分数据
     */
    private void loadScoreDetailData(final int size) {
        if (mPage == 1) {
            showLoadingDialog();
            // Emptying the list before a first-page request means a reload never shows stale rows
            // mixed with new ones.
            mRecyclerView.setAdapterList(null);
        }
    	
    	ApiManager.getInitialize(1).requestScoreDetailList(
    			UserUtils.getUserid(),UserUtils.getToken(),
    			"",String.valueOf(mPage),String.valueOf(size), new JsonListener<ScoreItem>() {
			@Override
			public void onSuccess(Object object) {
				dismissLoadingDialog();
                List<ScoreItem> list = (List<ScoreItem>)object;
                // The second argument is true for every page after the first, so those rows are
                // appended; size is passed through to the list.
                mRecyclerView.setAdapterList(list, (mPage != 1), size);
                mPage = mPage + 1;
			}
			@Override
			public void onFail(JSONObject fail) {
				// Only the dialog is closed; mPage is left alone, so the same page is requested
				// next time.
				dismissLoadingDialog();
			}
			
			@Override
			public void onError(VolleyError error) {
				dismissLoadingDialog();
			}
		});
    }

    /**
     * xUtils wires these three views to this handler when ViewUtils.inject runs in initView.
     */
    @OnClick({R.id.score_shop_layout, R.id.exchange_record_layout, R.id.get_score})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.score_shop_layout:
                ScoreShopActivity.show(getContext());
                break;
            case R.id.exchange_record_layout:
                ExchangeRecordActivity.show(getContext());
                break;
            case R.id.get_score:
                GetScoreActivity.start(getContext());
                UmengHelper.onEvent(this, "gainpointsclick");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the returned activity reported OK for request 291 and
        // GetScoreActivity raised its static change flag.
        if (resultCode == RESULT_OK && requestCode == 291) {
            if (GetScoreActivity.isScoreChange) {
                GetScoreActivity.isScoreChange = false;
                // The page, list and adapter are reset before loadData so the old rows vanish at
                // once; loadData then clears the list again because mPage is 1.
                mPage = 1;
                mRecyclerView.getAdapterList().clear();
                mRecyclerView.getAdapter().notifyDataSetChanged();
                loadData();
            }
        }
    }
}
