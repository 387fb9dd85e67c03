/*
 * Acts as the check-item home screen: a search entry plus two tabs, each backed by its own
 * CheckItemHomeFragment. The tabs sit in a pager with swiping disabled, so only the two tab views
 * change pages, and each tab click also flips which of the two icons is selected. The first page
 * starts selected with its icon highlighted. The screen sends no request of its own, and
 * updateCounts writes the two header counters.
 */
package com.garlevel.app.medicalmodule.checkItem.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.adapter.FragmentListPagerAdapter;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.bean.Product;
import com.melritix.toolkit.view.NoScrollViewPager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.checkItem.fragment.CheckItemHomeFragment;

import java.util.ArrayList;

public class CheckItemHomeActivity extends BaseNeedNetWorkActivity {

    private TextView departmentsCount;
    private TextView typeCount;
    private CustomRecyclerView hotRecycler;
    private RelativeLayout searchLayout;
    private CommonTitle title;
    private NoScrollViewPager viewPager;
    private ImageView typeIcon;
    private ImageView departmentsIcon;
    /**
     * Holds both pager pages in tab order: index 0 is the departments tab and index 1 is the type
     * tab, matching the setCurrentItem calls in the click handlers.
     */
    private ArrayList<Fragment> fragments;

    public static void launch(Context context) {
        IntentManager.startActivity(context, CheckItemHomeActivity.class);
    }

    private void findViews() {
        typeIcon = (ImageView) findViewById(R.id.type_icon);
        typeCount = (TextView) findViewById(R.id.type_count);
        title = (CommonTitle) findViewById(R.id.title_layout);
        departmentsIcon = (ImageView) findViewById(R.id.departments_icon);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        departmentsCount = (TextView) findViewById(R.id.departments_count);
        hotRecycler = (CustomRecyclerView) findViewById(R.id.checkitem_hot_recycler);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
    }

    /**
     * Both pages are the same fragment class and differ only in the "id_key" argument: "2" for the
     * first page and "1" for the second.
     */
    private void setupPager() {
        fragments = new ArrayList<>();
        fragments.add(new CheckItemHomeFragment());
        fragments.add(new CheckItemHomeFragment());
        FragmentListPagerAdapter fragmentAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // With swiping disabled, page changes happen only through the tab click handlers below,
        // which keep the icon selection in step with the page.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(fragmentAdapter);
        Bundle bundle = new Bundle();
        bundle.putString("id_key", "2");
        fragments.get(0).setArguments(bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("id_key", "1");
        fragments.get(1).setArguments(bundle2);
        viewPager.setCurrentItem(0);
        // The limit equals the page count (2), so neither page is torn down when the other tab is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    /**
     * Left empty: this activity fetches nothing itself, so the initView call below has no effect.
     */
    @Override
    public void requestData() {
    }

    /**
     * Each count is prefixed to its suffix string, so 12 renders as "12" followed by the
     * type-count text.
     */
    public void updateCounts(int totalType, int totalDepartments) {
        typeCount.setText(totalType + getString(R.string.checkitem_home_type_count));
        departmentsCount.setText(totalDepartments + getString(R.string.checkitem_home_department_count));
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_checkitem_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViews();
        setupPager();
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View leftText) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View rightText) {

            }

            @Override
            public void onRight2Clicked(View view, View rightText) {

            }
        });
        // Reports an analytics event, then opens the shared search screen filtered to the
        // check-item product type with no preset keyword.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengHelper.reportEventByKey(CheckItemHomeActivity.this, "jcxmssdj");
                ActivityShowManager.startSearch(CheckItemHomeActivity.this, Product.ProductType.CHECK_ITEM,null);
            }
        });
        // Matches the initial page 0 set in setupPager.
        departmentsIcon.setSelected(true);
        typeIcon.setSelected(false);
        findViewById(R.id.checkitem_departments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The false argument switches pages without the scroll animation.
                viewPager.setCurrentItem(0, false);
                typeIcon.setSelected(false);
                departmentsIcon.setSelected(true);
            }
        });
        findViewById(R.id.checkitem_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1, false);
                typeIcon.setSelected(true);
                departmentsIcon.setSelected(false);
            }
        });
        requestData();
    }

}
