package com.garlevel.app.movies.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.bean.Recommend;
import com.garlevel.app.R;
import com.garlevel.app.movies.MoviesDetailActivity;
import com.garlevel.app.movies.adapter.MoviesListInfoAdapter;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;

public class MovieRecommendFragment extends BaseOldFragment {

	@ViewInject(R.id.movie_recommend_gridview)
	private GridView recommendGridView;

	private int productId;
	private String productType;

	public void loadRecommendations() {
		// 异步获取推荐电影列表的数据
		productId = getArguments().getInt("productId");
		productType = getArguments().getString("productType");
		// Arguments are read again on each load. The request always sends os "1" together with the
		// device serial.
		String url = UrlBuilder.build(ServerConfig.getInstance().getBaseUrl(), "product_id", String.valueOf(productId), "os", "1", "product_type",
				productType,"sn", DeviceUtils.getSn());
		RequestManager.getInstance().request(getActivity(), url, new ResponseCallback<JSONArray>() {

			@Override
			public void onSuccess(JSONArray data) {
				// The response can arrive after the fragment has left its activity, so it is
				// dropped when there is none.
				if (getActivity() != null) {
					List<Recommend> recommendations = JsonUtil.parseList(data.toString(), Recommend.class);
					final MoviesListInfoAdapter adapter = new MoviesListInfoAdapter(getActivity(), recommendations);
					recommendGridView.setAdapter(adapter);
					recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Each recommendation opens its own detail screen and records a click
							// event.
							Recommend recommend = (Recommend) adapter.getItem(position);
							MoviesDetailActivity.start(getActivity(), recommend.getProduct_id(),"other");

							UmengHelper.reportEventByKey(getActivity(), "cnxhdj");
						}
					});
				}
			}

			@Override
			public void onFail(String data) {

			}
		});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadRecommendations();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused when the view is recreated. Injection and
		// initViews still run every time.
		if (getRootView() == null) {
			setRootView(inflater.inflate(R.layout.movies_fragment_recommend, container, false));
		}
		ViewUtils.inject(this, getRootView());
		initViews(getRootView());
		return getRootView();
	}
}
