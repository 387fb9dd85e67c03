/*
 * Searches modules by a key passed in the launching intent and lists the matches. start puts the
 * key under info_key, initView reads it back into infoKey and wires item clicks, and loadData
 * sends it to the module-find request. On success the results fill the recycler view; on error or
 * failure the base class's network-error view is shown. onNetworkRetry reruns the same request
 * behind a loading dialog.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.manager.HealthServiceManger;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONObject;

public class ModuleSearchResultActivity extends BaseSearchResultActivity {

	private String infoKey;

	@ViewInject(R.id.recycler_view)
	private CustomRecyclerView recyclerView;

	public static void start(Context context, String infoKey) {
		IntentManager.startActivity(context, new Intent(context, ModuleSearchResultActivity.class).putExtra("info_key", infoKey));
	}

	@Override
	public void onNetworkRetry() {
		showLoadingDialog();
		loadData();
	}

	@Override
	public ViewContainer createViewContainer() {
		return (ViewContainer) findViewById(R.id.content_layout);
	}

	@Override
	public void loadData() {
		// Each of the three callbacks dismisses the loading dialog first, so the dialog opened by
		// onNetworkRetry closes however the request ends.
		ApiManager.getInitialize().requestModuleFind(infoKey, new JsonListener<Navigation>() {
			@Override
			public void onError(VolleyError error) {
				dismissLoadingDialog();
				showNetworkError();
			}

			@Override
			public void onFail(JSONObject error) {
				dismissLoadingDialog();
				showNetworkError();
			}

			@Override
			public void onSuccess(Object result) {
				dismissLoadingDialog();
				// A null result leaves the list as it was and shows no error; a non-null result is
				// cast to a raw List of Navigation items.
				if (result != null) {
					List list = (List) result;
					recyclerView.insertData(-1, R.layout.item_search_module, list);
				}
			}
		});
	}

	@Override
	public CommonTitle getTitleBar() {
		return (CommonTitle) findViewById(R.id.title_layout);
	}

	@Override
	public int initContentResID() {
		return R.layout.activity_modult_search_result;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// infoKey must be set here, since loadData sends whatever it holds; a missing extra gives
		// null.
		infoKey = getIntent().getStringExtra("info_key");
		recyclerView.setLayoutType(1);
		recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerAdapter adapter, int position) {
				// Items are cast back to Navigation, the type the list was filled with in
				// loadData.
				Navigation item = (Navigation) adapter.getItem(position);
				HealthServiceManger.open(ModuleSearchResultActivity.this, adapter, item, 1);
			}
		});
	}
}
