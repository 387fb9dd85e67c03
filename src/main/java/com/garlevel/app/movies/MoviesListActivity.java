/*
 * Shows the products of one category: launch stores the category id and title as string extras,
 * and loadMovies sets the title bar and fetches the category while a loading dialog shows. Tapping
 * a row opens that product's detail screen.
 */
package com.garlevel.app.movies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.R;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.garlevel.app.ui.view.adapter.MoviesAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoviesListActivity extends BaseActivity {
	@ViewInject(R.id.common_title)
	private CommonTitle titleBar;
	@ViewInject(R.id.listview)
	private ListView listView;
	private MoviesAdapter adapter;

	/**
	 * The int id becomes a string extra that loadMovies puts into the request path.
	 */
	public static void launch(Context context, int id, String title) {
		IntentManager.startActivity(context,
				new Intent(context, MoviesListActivity.class).putExtra("id_key", String.valueOf(id))
						.putExtra("title_key", title));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movies_list);
		ViewUtils.inject(this);
		adapter = new MoviesAdapter(getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg, int position, long id) {
				// The tapped row's adapter item is cast to Product, and its id is passed with the
				// string collect.
				Product product = (Product) adapter.getItem(position);
				MoviesDetailActivity.start(getContext(), product.getProduct_id(),"collect");

			}
		});
		loadMovies();
	}

	private void loadMovies() {
		String mTitle = getIntent().getStringExtra("title_key");
		titleBar.setTitleText(mTitle);
		titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {

			@Override
			public void onRightClicked(View titleBar, View view) {

			}

			@Override
			public void onRight2Clicked(View titleBar, View view) {

			}

			@Override
			public void onLeftClicked(View titleBar, View view) {
				finish();
			}
		});
		// Only the back action does anything; the right-side callbacks are empty and the second
		// right action is hidden.
		titleBar.setRight2Visibility(View.GONE);
		String id = getIntent().getStringExtra("id_key");
		// Every path of the callback below dismisses this dialog.
		showLoadingDialog();
		RequestManager.getInstance().get(
				getContext(),
				ServerConfig.getInstance().getBaseUrl() + "/cat/" + id + ".html?sn=" + DeviceUtils.getSerialNumber(),
				new ResponseCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							// A count of 0 sets null products without reading the products array;
							// a missing count or any other value parses that array.
							if (response.has("count") && response.getInt("count") == 0) {
								adapter.setProducts(null);
							} else {
								List<Product> list =
										JsonUtil.parseList(response.getJSONArray("products").toString(), Product.class);
								adapter.setProducts(list);
							}
							// The list is refreshed only after a parsed
							// response.
							adapter.notifyDataSetChanged();
							dismissLoadingDialog();
						} catch (JSONException e) {
							// A JSON error is logged and the dialog closed.
							e.printStackTrace();
							dismissLoadingDialog();
						}
					}

					@Override
					public void onFailure(String error) {
						dismissLoadingDialog();
					}
				});
	}
}
