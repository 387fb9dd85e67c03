/*
 * Lists the user's score records page by page, filtered by a type chosen from a dropdown under the
 * title: all (empty type), exchange ("B") or reward ("A"). mScoreType and mPage are shared state:
 * choosing a filter sets the type, resets the page to 1 and reloads. Load-more and the retry
 * button request the current page with the current filter. Each request records its type and page
 * when sent and drops a successful response if either has changed since, so results for an old
 * filter never reach the list. When the network is down at start, the error view with retry is
 * shown instead of loading.
 */
package com.garlevel.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.melritix.health.api.bean.ScoreItem;
import com.garlevel.app.ui.activity.BaseNeedLoginActivity;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.ToastHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONObject;

/**
 * @功能: 积分记录
 */
public class ScoreRecordActivity extends BaseNeedLoginActivity implements OnClickListener{
	
	/**
	 * Held so a second tap on the title while the window is open is ignored, and so the option
	 * handlers can dismiss it.
	 */
	private PopupWindow mPopupWindow;
	/********************起始页*****************/
	int mPage = 1;
	/********************控件区域******************/
    @ViewInject(R.id.common_title_left_img)
    private ImageView common_title_left_img;
    @ViewInject(R.id.common_title_title_text)
    private TextView common_title_title_text;
	@ViewInject(R.id.content_layout)
    private ViewContainer mContentLayout;
    @ViewInject(R.id.recycler_view)
    private BaseRecyclerView mRecyclerView;
    /**********************加载数据***************/
    String mScoreType = "";
    //起始页面
    public static void show(Context context){
    	// Starts a plain new instance, with no intent flags.
    	Intent intent=new Intent(context,ScoreRecordActivity.class);
		context.startActivity(intent);
    }
    @Override
    public int initContentResID() {
        return R.layout.scorerecordactivity;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        updateTitlebar();
        init();
    }
    //初始化
    public void init(){
    	// 初始化标题
    	common_title_title_text.setText(getString(R.string.scorewindow_all));
    	// 初始化recycler view
        mRecyclerView.setOrientationWithDefaultDivider(1, false);
        mRecyclerView.setItemLayout(R.layout.item_score_detail_view);
        mRecyclerView.setOnLoadMoreListener(new BaseRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadScoreDetailData(10);
            }
        });
        // The first load only runs when the network is up; otherwise the error view shown below
        // offers a retry.
        if (NetworkUtils2.isNetworkAvailable(this)) {
        	loadScoreDetailData(10);
        }
      //空订单页面
		mContentLayout.setEmptyContent(R.drawable.empty_order, getString(R.string.empty_scorerecord_title), "");
		//设置重新加载
		mContentLayout.setNetworkListener(new ViewContainer.RetryListener(){
			@Override
			public void onRetry() {
				// Retry asks for the current mPage with the current filter; after a failed first
				// page that is still page 1.
				loadScoreDetailData(10);
			}
		});
		if(!NetworkUtils2.isNetworkAvailable(this)){
			mContentLayout.showNetworkError();
		}
    }
    
	@Override
	public void updateTitlebar() {
	}
	 /**
     * 加载积分数据
     */
    private void loadScoreDetailData(final int size) {
        // Snapshot of the filter and page this request is for, compared in onSuccess against the
        // live fields.
        final String requestType = mScoreType;
        final int requestPage = mPage;
        if (mPage == 1) {
            showLoadingDialog();
        }
    	
    	ApiManager.getInitialize(1).requestScoreDetailList(
    			UserUtils.getUserid(),UserUtils.getToken(),
    			mScoreType,String.valueOf(mPage),String.valueOf(size), new JsonListener<ScoreItem>() {
			@Override
			public void onSuccess(Object object) {
				// Example: page 2 of "A" is loading when the user picks "B", which sets mPage to
				// 1; the late "A" response sees a different type and is discarded, leaving the
				// loading dialog to the newer request.
				if (!requestType.equals(mScoreType) || requestPage != mPage) {
					return;
				}
				dismissLoadingDialog();
				mContentLayout.showContent();
                List<ScoreItem> list = (List<ScoreItem>)object;
                // Page 1 replaces the list, which clears rows from a previous filter; later pages
                // are appended.
                if(mPage == 1){
                	mRecyclerView.setAdapterList(list, false, size);
                }else{
                	mRecyclerView.setAdapterList(list, true, size);
                }
                mPage = mPage + 1;
			}
			@Override
			public void onFail(JSONObject fail) {
				dismissLoadingDialog();
				// A first-page failure replaces the content with the network error view and its
				// retry; a later-page failure sets the list footer's load-more status to 0 and
				// keeps the rows already shown.
				if (mPage == 1) {
					mContentLayout.showNetworkError();
				} else {
					mRecyclerView.setFootLoadMoreStatus(0);
				}
			}
			@Override
			public void onError(VolleyError error) {
				dismissLoadingDialog();
				if (mPage == 1) {
					mContentLayout.showNetworkError();
				} else {
					mRecyclerView.setFootLoadMoreStatus(0);
				}
			}
		});
    }
    
	@OnClick({R.id.common_title_left_img,R.id.common_title_title_text})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_left_img:
			finish();
			break;
		case R.id.common_title_title_text:
			showSelectedWindow(this, common_title_title_text);
			break;
		}
	}
	/**
	 * 窗口选择
	 */
	public void showSelectedWindow(Context context,final TextView textView) {
		// Stops a second window from stacking on top of one already showing.
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			return;
		}
		
		View pview = LayoutInflater.from(context).inflate(R.layout.scorerecordwindow, null, false);
		LinearLayout layout = (LinearLayout)pview.findViewById(R.id.layout);
		TextView all_tv = (TextView)pview.findViewById(R.id.all_tv);
		TextView exchange_tv = (TextView)pview.findViewById(R.id.exchange_tv);
		TextView reward_tv = (TextView)pview.findViewById(R.id.reward_tv);
		
		
		// The option whose label matches the current title text is highlighted, so the title
		// doubles as the record of the active filter.
		String text = textView.getText().toString();
		if(text.equals(getString(R.string.scorewindow_all))){
			all_tv.setTextColor(context.getResources().getColor(R.color.score_window_seleted));
		}else if(text.equals(getString(R.string.scorewindow_exchange))){
			exchange_tv.setTextColor(context.getResources().getColor(R.color.score_window_seleted));
		}else if(text.equals(getString(R.string.scorewindow_reward))){
			reward_tv.setTextColor(context.getResources().getColor(R.color.score_window_seleted));
		}
		
		all_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty type requests every record.
				mScoreType = "";
				mPage = 1;
				common_title_title_text.setText(getString(R.string.scorewindow_all));
				mPopupWindow.dismiss();
				loadScoreDetailData(10);
			}
		});
		exchange_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The exchange option requests type "B".
				mScoreType = "B";
				mPage = 1;
				common_title_title_text.setText(getString(R.string.scorewindow_exchange));
				mPopupWindow.dismiss();
				loadScoreDetailData(10);
			}
		});
		reward_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reward option requests type "A".
				mScoreType = "A";
				mPage = 1;
				common_title_title_text.setText(getString(R.string.scorewindow_reward));
				mPopupWindow.dismiss();
				loadScoreDetailData(10);
			}
		});
		// Drawable alpha runs from 0 to 255, so 230 leaves the background slightly see-through.
		layout.getBackground().setAlpha(230);
		// The window is 180 by 163 dp, and focusable so it takes touches while open.
		mPopupWindow = new PopupWindow(pview, AppUtil.dip2px(context, 180),AppUtil.dip2px(context, 163), true);
		//点击外部关闭窗口
		mPopupWindow.setFocusable(true);
		// A background drawable, together with focus, lets a touch outside the window close it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int mScreenWidth = ToastHelper.getScreenWidth(context);
        // These steps centre the window on the screen: at 1080px wide with 180dp equal to 540px,
        // left is 270, and a title starting at 200px gives x = 70, placing the window at 270px.
        int windowWidth = mScreenWidth - AppUtil.dip2px(context, 180);
        int left = windowWidth / 2;
        int x = left - textView.getLeft();
		mPopupWindow.showAsDropDown(textView, x, 0);
	}
}
