/*
 * Builds the check-item home screen: a search entry, a grid of hot searches, and a two-page pager
 * switched by two tab controls. initView binds the views, creates both pages, and wires the title,
 * search, grid and tab click handlers. It then calls loadData, which fetches the hot searches for
 * the check-item product type. Tapping a hot search opens CheckItemDetailActivity with that
 * entry's id. The public setCounts writes type and department counts into the two tab labels.
 */
package com.melritix.app.health.checkitem.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.app.health.checkitem.fragment.CheckItemHomeFragment;
import com.melritix.app.health.checkitem.fragment.CheckItemPagerAdapter;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HotSearchInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.toolkit.view.NoScrollViewPager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckItemHomeActivity extends BaseNeedNetWorkActivity {

    /**
     * The pager adapter receives this same list. Index 0 is the type page and index 1 is the
     * departments page, matching the two tab handlers in initView.
     */
    private ArrayList<Fragment> fragments;
    private NoScrollViewPager viewPager;
    private CustomRecyclerView hotRecyclerView;
    private ImageView typeIcon;
    private TextView typeCountView;
    private ImageView departmentsIcon;
    private TextView departmentsCountView;
    private CommonTitle titleBar;
    private RelativeLayout searchLayout;

    public static void start(Context context) {
        IntentManager.startActivity(context, CheckItemHomeActivity.class);
    }

    private void initViews() {
        typeIcon = (ImageView) findViewById(CheckItemRes.IdRes.type_icon);
        typeCountView = (TextView) findViewById(CheckItemRes.IdRes.type_count);
        titleBar = (CommonTitle) findViewById(CheckItemRes.IdRes.title_layout);
        departmentsIcon = (ImageView) findViewById(CheckItemRes.IdRes.departments_icon);
        searchLayout = (RelativeLayout) findViewById(CheckItemRes.IdRes.search_layout);
        departmentsCountView = (TextView) findViewById(CheckItemRes.IdRes.departments_count);
        hotRecyclerView = (CustomRecyclerView) findViewById(CheckItemRes.IdRes.checkitem_hot_recycler);
        viewPager = (NoScrollViewPager) findViewById(CheckItemRes.IdRes.view_pager);
    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        // Both pages are the same fragment class; only the id_key argument set below tells them
        // apart.
        fragments.add(new CheckItemHomeFragment());
        fragments.add(new CheckItemHomeFragment());
        CheckItemPagerAdapter pagerAdapter = new CheckItemPagerAdapter(
                getSupportFragmentManager(), fragments);
        // With paging disabled on the pager, page changes come from the two tab click handlers in
        // initView.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);

        Bundle b1 = new Bundle();
        b1.putString("id_key", "1");
        // The arguments go onto the same instances the adapter holds. Android accepts setArguments
        // only before a fragment has been added and its state saved, so this must run before the
        // pages are attached.
        fragments.get(0).setArguments(b1);

        Bundle b2 = new Bundle();
        b2.putString("id_key", "2");
        fragments.get(1).setArguments(b2);
        // Logs each page's hash code with its index, so the two instances can be told apart in the
        // log.
        Log.i("fragment" + fragments.get(0).hashCode(), "0");
        Log.i("fragment" + fragments.get(1).hashCode(), "1");

        viewPager.setCurrentItem(0);
        // The offscreen limit equals the page count, here 2, so the pager keeps both pages alive
        // instead of recreating one when the tabs switch.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void loadHotSearch() {
        // Requests hot searches for the check-item product type. Failures and errors leave the
        // grid unchanged.
        ApiManager.getInitialize().requestHotSearch(Product.ProductType.CHECK_ITEM.getValue(),
                "",
                "",
                new JsonListener<HotSearchInfo>() {
                    @Override
                    public void onSuccess(Object entity) {
                        // A non-null payload is cast to a list of HotSearchInfo and replaces the
                        // grid's rows. A null payload keeps the previous rows.
                        if (entity != null) {
                            hotRecyclerView.clearData();
                            List<HotSearchInfo> entitys = (List<HotSearchInfo>) entity;
                            hotRecyclerView.addData(CheckItemRes.LayoutRes.item_checkitem_hot, entitys);
                            hotRecyclerView.notifyDataChanged();
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    @Override
    public void loadData() {
        loadHotSearch();
    }

    /**
     * Each label is the number followed by a string resource suffix, with no space added; for
     * example, 12 with the suffix "S" gives "12S".
     */
    public void setCounts(int typeCount, int departmentCount) {
        typeCountView.setText(typeCount + getString(CheckItemRes.StringRes.checkitem_home_type_count));
        departmentsCountView.setText(departmentCount + getString(CheckItemRes.StringRes.checkitem_home_department_count));
    }

    @Override
    public ViewContainer getContentContainer() {
        return (ViewContainer) findViewById(CheckItemRes.IdRes.content_layout);
    }

    @Override
    public int initContentResID() {
        return CheckItemRes.LayoutRes.activity_checkitem_home;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initViews();
        initFragments();
        titleBar.setRightText(getString(CheckItemRes.StringRes.icon_alarm));
        titleBar.setRightTextSize(25.0F);
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click under its event key before opening the alarm list.
                UmengHelper.reportEventByKey(CheckItemHomeActivity.this, "jcxmwdtxdj");
                CheckItemAlarmActivity.start(CheckItemHomeActivity.this);
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View view) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengHelper.reportEventByKey(CheckItemHomeActivity.this, "jcxmssdj");
                // Opens search for the check-item product type, with null as the third argument.
                ActivityShowManager.startSearch(CheckItemHomeActivity.this,
                                                Product.ProductType.CHECK_ITEM,
                                                null);
            }
        });
        hotRecyclerView.initGridLayout(3, false);
        hotRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                UmengHelper.reportEventByKey(CheckItemHomeActivity.this, "jcxmrmxmdj");
                // Each adapter item wraps a HotSearchInfo. Its id is turned into a string with +
                // "", and CheckItemDetailActivity later parses that string back to an int for its
                // alarm id.
                HotSearchInfo hotSearchInfo = (HotSearchInfo) ((RecyclerItem) adapter.getItems().get(position)).getData();
                String id = hotSearchInfo.getId() + "";
                CheckItemDetailActivity.start(CheckItemHomeActivity.this, id);
            }
        });

        // The initial selection matches page 0, which initFragments selects. The tab handlers
        // below keep the icons' selected state in step with the current page.
        typeIcon.setSelected(true);
        departmentsIcon.setSelected(false);
        findViewById(CheckItemRes.IdRes.checkitem_type).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false switches pages without the smooth-scroll animation.
                        viewPager.setCurrentItem(0, false);
                        typeIcon.setSelected(true);
                        departmentsIcon.setSelected(false);
                    }
        });
        findViewById(CheckItemRes.IdRes.checkitem_departments).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(1, false);
                        typeIcon.setSelected(false);
                        departmentsIcon.setSelected(true);
                    }
        });
        // The hot-search request starts only after the grid layout and every click handler are set
        // up.
        loadData();
    }
}
