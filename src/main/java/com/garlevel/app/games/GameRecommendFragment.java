/*
 * Shows a grid of products passed in the fragment arguments and opens the detail screen for a
 * tapped one. onCreateView inflates the root view once and reuses it on later calls, then injects
 * the annotated grid field into it. onActivityCreated runs afterwards and fills the grid, so the
 * grid field is already injected when setupGrid uses it.
 */
package com.garlevel.app.games;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.R;
import com.garlevel.app.apps.AppDetailActivity;
import com.garlevel.app.movies.adapter.MoviesListInfoAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 游戏推荐
 */
public class GameRecommendFragment extends BaseOldFragment {
	
    @ViewInject(R.id.game_recommend_gridview)
    private GridView gridView;
    private List<Product> products;
    
    @Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupGrid();
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is kept by the base class, so when the fragment's view is created again
        // the same inflated layout is reused rather than inflated a second time.
        if (getRootView() == null) {
            View rootView = inflater.inflate(R.layout.game_fragment_recommend, container, false);
            setRootView(rootView);
        }
        ViewUtils.inject(this, getRootView());
        initViews(getRootView());
        return getRootView();
    }

    private void setupGrid() {
    	
    	// The product list arrives serialized in the arguments under "recommendJsonStr" and is
    	// handed to the adapter as it is.
    	products = (List<Product>) getArguments().getSerializable("recommendJsonStr");
    	final MoviesListInfoAdapter adapter = new MoviesListInfoAdapter(getActivity(), products);
    	adapter.setType(1);
    	gridView.setAdapter(adapter);
    	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter's item at the tapped position supplies the id, type and name that
				// the detail screen is started with.
				Product info = adapter.getItem(position);
                AppDetailActivity.start(getActivity(), info.getProduct_id(),info.getProduct_type(),info.getProduct_name());
			}
		});
    }

}
