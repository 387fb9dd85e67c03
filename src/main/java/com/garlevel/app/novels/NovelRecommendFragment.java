/*
 * Shows a grid of recommended novels parsed from a JSON string passed in the fragment arguments,
 * without any network request. The view is inflated once and reused across view recreation, and
 * the data is bound only once onActivityCreated runs.
 */
package com.garlevel.app.novels;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.Product;
import com.garlevel.app.movies.adapter.MoviesListInfoAdapter;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.garlevel.app.utils.JsonTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class NovelRecommendFragment extends BaseOldFragment {

    @ViewInject(R.id.novel_recommend_gridview)
    private GridView mRecommendGV;
    private String mRecommendJsonStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView outlives view recreation; removeFromParent detaches it from its old container so
        // the same view can be returned again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.novel_fragment_recommend, container, false);
        }
        ViewUtils.inject(this, mView);
        removeFromParent(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadNovelRecommendData();
    }

    private void loadNovelRecommendData() {
        // The arguments must contain a recommendJsonStr entry before the fragment is attached,
        // because getArguments() returns null if no arguments were set.
        mRecommendJsonStr = getArguments().getString("recommendJsonStr");
        List<Product> list = JsonTools.getListObject(mRecommendJsonStr, Product.class);
        for (Product product : list) {
            // Each parsed product is marked as a novel so the shared movie list adapter receives
            // novel-typed items.
            product.setProductType(Product.ProductType.NOVEL);
        }
        MoviesListInfoAdapter adapter = new MoviesListInfoAdapter(getActivity(), list);
        adapter.setType(2);
        mRecommendGV.setAdapter(adapter);
    }

}
