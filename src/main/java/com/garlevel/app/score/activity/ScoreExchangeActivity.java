/*
 * Lists goods that can be exchanged for score and opens the detail screen for whichever item is
 * tapped. initView injects the views and builds the adapter over goodsList. It then either shows
 * the container's error state when offline, or requests page "1" with size "100" when online. The
 * reload listener repeats that same request. loadGoodsList's callback refills goodsList and
 * switches the container between its error, empty and content views. Login is required, since
 * isNeedLogin returns true.
 */
package com.garlevel.app.score.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedLoginActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.GoodsInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.R;
import com.garlevel.app.score.adapter.ScoreExchangeAdapter;
import com.garlevel.app.shop.activity.ScoreRecordActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ScoreExchangeActivity extends BaseNeedLoginActivity implements View.OnClickListener
{
	@ViewInject(R.id.list_view)
	private ListView listView;
	@ViewInject(R.id.content_layout)
	private ViewContainer contentContainer;
	
	/**
	 * This is a single list object, handed to the adapter in initView; loadGoodsList clears and
	 * refills it rather than assigning a new list.
	 */
	List<GoodsInfo> goodsList;
	ScoreExchangeAdapter adapter;
	
	public static void start(Context context)
	{
		context.startActivity(new Intent(context, ScoreExchangeActivity.class));
	}

	@Override
	public int initContentResID()
	{
		return R.layout.scoreexchangeactivity;
	}
	
	@Override
	public void initView(Bundle savedInstanceState)
	{
		ViewUtils.inject(this);
		goodsList = new ArrayList<GoodsInfo>();
		adapter = new ScoreExchangeAdapter(this, goodsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id)
			{
				// position indexes goodsList directly; the detail screen opens in exchange mode
				// (isBuy false) for that goods id.
				GoodsInfo rec = goodsList.get(position);
				SpeedCardDetailActivity.start(getContext(), rec.getId(), false);
			}
		});
		contentContainer.setOnReloadListener(new ViewContainer.OnReloadListener()
		{
			@Override
			public void onReload()
			{
				// Retries with the same first page of 100 items as the initial load.
				loadGoodsList("1", "100");
			}
		});
		if(!NetworkUtils2.isConnected(this))
		{
			contentContainer.showError();
		}
		if(NetworkUtils2.isConnected(this))
		{
			loadGoodsList("1", "100");
		}
	}

	@Override
	public boolean isNeedLogin()
	{
		return true;
	}
	
	@OnClick({2131755478, 2131756867, 2131756868})
	@Override
	public void onClick(View view)
	{
		// Only the score record entry and the title's left image have actions; any other id falls
		// to default and does nothing.
		switch (view.getId()) {
		case R.id.score_record_tv:
			ScoreRecordActivity.start(this);
			break;
		case R.id.common_title_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	private void loadGoodsList(String page, String size)
	{
		showLoading();
		// Network failures arrive in onError and server-side failures in onFail; both hide the
		// loading indicator and show the error view, from which the reload listener can retry.
		ApiManager.getInitialize(1).requestScoreGoodsList("score", page, size, "", DeviceUtils.getDeviceId(), new JsonListener<GoodsInfo>()
		{
			@Override
			public void onError(VolleyError arg0)
			{
				hideLoading();
				contentContainer.showError();
			}

			@Override
			public void onFail(JSONObject arg0)
			{
				hideLoading();
				contentContainer.showError();
			}

			@Override
			public void onSuccess(Object result)
			{
				hideLoading();
				// The list is cleared before the emptiness check, so an empty result leaves
				// goodsList empty while the container shows its empty state.
				goodsList.clear();
				List<GoodsInfo> tempList = (List<GoodsInfo>)result;
				if(!ListUtils.isEmpty(tempList))
				{
					goodsList.addAll(tempList);
					adapter.notifyDataSetChanged();
				}
				
				if(ListUtils.isEmpty(tempList)){
					contentContainer.showEmpty();
				}else {
					contentContainer.showContent();
				}
			}
		});
	}
}
