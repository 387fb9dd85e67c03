/*
 * Shows one tab per tag for a category key passed in the arguments. onViewCreated reads "type_key"
 * and asks the server for the tags under it. On success it builds a pager whose pages are
 * MoviesListInfoFragment instances, each given its tag id and the category key. The root view is
 * inflated once and reused when the view is created again.
 */
package com.garlevel.app.movies.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.melritix.health.api.bean.Tag;
import com.garlevel.app.R;
import com.garlevel.app.net.UrlBuilder;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.ServerConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.json.JSONArray;

/**
 * 电影列表Fragment
 */
public class MoviesListFragment extends BaseOldFragment {

    @ViewInject(R.id.movies_list_viewpager_tab)
    private SmartTabLayout tabLayout;
    @ViewInject(R.id.movies_list_viewpager)
    private ViewPager viewPager;

    // 分类ID
    private String typeKey;

    /**
     * 创建View并加载分类
     */
    private void loadTabs(List<Tag> tags) {
        // Creates one page per tag, titled with the tag name. Each page's bundle carries "tag_id"
        // and "type_id", the keys MoviesListInfoFragment reads. An empty tag list gives a pager
        // with no pages.
        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (Tag tag : tags) {
            Bundle bundle = new Bundle();
            bundle.putString("tag_id", tag.getTag_id());
            bundle.putString("type_id",typeKey);
            pages.add(FragmentPagerItem.of(tag.getTag_name(),
                    MoviesListInfoFragment.class, bundle));
        }

        // The child fragment manager owns the pages because they live inside this fragment's view.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        // The tab strip is bound after the adapter is set so it can take its titles from that
        // adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept, so a recreated view reuses it. Injection and initViews still
        // run on every call.
        if (getRootView() == null) {
            setRootView(inflater.inflate(
                    R.layout.movies_fragment_list, container,
                    false));
        }
        // 注解框架
        ViewUtils.inject(this, getRootView());
        initViews(getRootView());
        return getRootView();
    }

    @Override
    public void onViewCreated(View view,
            @Nullable
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments must be set by whoever creates this fragment. typeKey is stored before the
        // request so that loadTabs can pass it to every page, and it is also sent as upCode.
        typeKey = getArguments().getString("type_key");
        RequestManager.getInstance().request(getActivity(),
                UrlBuilder.build(
                        ServerConfig.getInstance().getApiUrl()
                                + "/tag/android/getVideoArea.html",
                        "sn", DeviceUtils.getSn(), "upCode",
                        typeKey),
                new ResponseCallback<JSONArray>() {

                    // A failed request leaves the pager without an adapter and with no tabs.
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        // The response can arrive after the fragment has left its activity, so it
                        // is dropped when there is none, as in MovieRecommendFragment.
                        if (getActivity() == null) {
                            return;
                        }
                        List<Tag> tags = JsonUtil.parseList(
                                jsonArray.toString(), Tag.class);
                        loadTabs(tags);
                    }
                });
    }
}
