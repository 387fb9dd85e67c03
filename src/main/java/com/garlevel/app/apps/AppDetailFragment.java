/*
 * Shows a product's description and screenshot grid from the arguments that
 * AppDetailActivity.setupTabs supplies. onCreateView inflates the root once and injects the views;
 * onActivityCreated then fills them, and tapping a screenshot opens ImagePreviewActivity at that
 * image.
 */
package com.garlevel.app.apps;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.health.api.bean.ImagePreview;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.R;
import com.garlevel.app.games.ImagePreviewActivity;
import com.garlevel.app.ui.view.CustomerGridView;
import com.garlevel.app.ui.view.adapter.CommonGridViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

public class AppDetailFragment extends BaseOldFragment {

	@ViewInject(R.id.game_detail_desc_tv)
	private TextView desc;
	@ViewInject(R.id.game_screenshot_gv)
	private CustomerGridView screenShot;

	private CommonGridViewAdapter gameScreenshotAdapter;
	/**
	 * Kept as a field so the click listener can pass the whole list on to the preview.
	 */
	private List<ImagePreview> screenshots;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// With empty arguments, both the description and the grid stay blank and no click handling
		// is set.
		if (!getArguments().isEmpty()) {
			desc.setText(getArguments().getString("desc"));

			screenshots = (List<ImagePreview>) getArguments().getSerializable("screenShot");
			gameScreenshotAdapter = new CommonGridViewAdapter(getActivity(), screenshots, Product.ProductType.GAME,false,false,false);
			screenShot.setAdapter(gameScreenshotAdapter);
			// 点击全面屏效果
			screenShot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(
						AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent(getActivity(),ImagePreviewActivity.class);
					// Passes the full list plus the tapped position, so the preview can open on
					// that image and page through the rest.
					intent.putExtra("screenShot", (Serializable) screenshots);
					intent.putExtra("index",position);
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated only once and reused, but injection runs on every call, so the
		// fields always point at the current root.
		if (getRootView() == null) {
			setRootView(inflater.inflate(R.layout.game_fragment_detail, container, false));
		}
		ViewUtils.inject(this, getRootView());
		// Lets a long description scroll inside its TextView instead of being cut off.
		desc.setMovementMethod(ScrollingMovementMethod.getInstance());
		initViews(getRootView());
		return getRootView();
	}

}
