/*
 * Shows a paged list of examination packages with gender and group drop-down filters, and opens a
 * package's page in a web view when tapped. The presenter, injected in onCreate from the location
 * and filter list passed as arguments, loads data and calls back through the view methods here to
 * replace or append rows, drive the load-more footer and switch between loading, error and content
 * states. A filter choice travels from the popup to onFilterSelected, which relabels the tab and
 * hands it on; type code 1 is gender and 2 is group.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.healthmanage.widget.MallLoadMoreView;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;
import com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail;
import com.garlevel.app.healthmanage.examination.list.ExaminationListActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

import javax.inject.Inject;

public class ExaminationPackageListFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, ExaminationListActivity.ExaminationListView,
        ExaminationPackageContract.ExaminationPackageView {

    @BindView(R.id.rv_package)
    RecyclerView mRvPackage;
    @BindView(R.id.ll_package_filter_wrap)
    LinearLayout mLlFilterWrap;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.iv_examination_list_filter_shadow)
    ImageView mIvFilterShadow;

    /**
     * Set in onCreate, which runs before the view is created, so it is ready when initView calls
     * loadData.
     */
    @Inject
    ExaminationPackagePresenter presenter;
    private ExaminationPackageListAdapter adapter;
    /**
     * Each popup is built on its first tap and then reused, keeping its selection between
     * openings; the show methods leave at most one of the two open.
     */
    private ExaminationPackageFilterPopWindow genderFilterPopWindow;
    private ExaminationPackageFilterPopWindow groupFilterPopWindow;
    private StatusLayoutManager statusLayoutManager;

    /**
     * The keys written here are the ones onCreate reads back, spelling included; changing one side
     * alone yields null arguments.
     */
    public static ExaminationPackageListFragment newInstance(BaseLocation location, ExaminationFilterList filterList) {

        Bundle args = new Bundle();
        args.putSerializable("argument_location", location);
        args.putSerializable("argument_fliter_list", filterList);
        ExaminationPackageListFragment fragment = new ExaminationPackageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is built without newInstance, which would throw
        // here.
        BaseLocation location = (BaseLocation) getArguments().getSerializable("argument_location");
        ExaminationFilterList filterList = (ExaminationFilterList) getArguments().getSerializable("argument_fliter_list");
        ExaminationPackageComponent.builder()
                .module(new ExaminationPackageModule(this, filterList, location))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId() {
        return com.garlevel.app.healthmanage.R.layout.hm_fragment_examination_package;
    }

    @Override
    public void initView(View rootView) {
        mRvPackage.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExaminationPackageListAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_examination_package_list);
        // Scrolling to the end of mRvPackage calls onLoadMoreRequested, which asks the presenter
        // for the next page.
        adapter.setOnLoadMoreListener(this, mRvPackage);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExaminationPackageListDetail item = (ExaminationPackageListDetail) adapter.getItem(position);
                WebBridgeActivity.show(getContext(), item.getPkgUrl());
            }
        });
        adapter.setLoadMoreView(new MallLoadMoreView());
        adapter.disableLoadMoreIfNotFullPage();
        mRvPackage.setAdapter(adapter);

        // The status manager wraps the RecyclerView so it can swap it for loading, empty and error
        // views; retrying from those views reloads through the presenter.
        StatusLayoutManager.StatusLayoutBuilder builder = new StatusLayoutManager.StatusLayoutBuilder(mRvPackage);
        builder.emptyText(com.garlevel.app.healthmanage.R.string.hm_error_examination_package_list_empty)
                .emptyImage(com.garlevel.app.healthmanage.R.drawable.hm_empty_examination_package)
                .retryListener(new StatusLayoutListener() {
                    @Override
                    public void onRetry(View v) {
                        super.onRetry(v);
                        presenter.loadData();
                    }
                });
        statusLayoutManager = builder.build();
        // The first load runs only after the adapter and status manager exist, since the
        // presenter's callbacks use both.
        presenter.loadData();
    }

    @OnClick({R.id.rl_tv_gender_wrap, R.id.rl_tv_group_wrap})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_tv_gender_wrap:
                showFilters();
                break;
            case R.id.rl_tv_group_wrap:
                showGroupFilter();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the group popup first so the two never overlap, then toggles the gender popup under
     * the filter bar.
     */
    private void showFilters() {
        if (groupFilterPopWindow != null && groupFilterPopWindow.isShowing()) {
            groupFilterPopWindow.dismiss();
        }
        if (genderFilterPopWindow == null) {
            genderFilterPopWindow = new ExaminationPackageFilterPopWindow(getContext(), presenter.getGenderFilters(), 1, this);
            genderFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTvGender.setSelected(false);
                }
            });
        }
        // The tab highlight is set before toggling: a closed popup gives true and the toggle opens
        // it, an open one gives false and the toggle closes it; the dismiss listener also clears
        // it when the popup closes by a background tap or an option choice.
        mTvGender.setSelected(genderFilterPopWindow.isShowing() ? false : true);
        genderFilterPopWindow.toggle(mLlFilterWrap);
    }

    /**
     * Mirror of showFilters for the group popup, using type code 2 and closing the gender popup
     * first.
     */
    private void showGroupFilter() {
        if (genderFilterPopWindow != null && genderFilterPopWindow.isShowing()) {
            genderFilterPopWindow.dismiss();
        }
        if (groupFilterPopWindow == null) {
            groupFilterPopWindow = new ExaminationPackageFilterPopWindow(getContext(), presenter.getGroupFilters(), 2, this);
            groupFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mTvGroup.setSelected(false);
                }
            });
        }
        mTvGroup.setSelected(groupFilterPopWindow.isShowing() ? false : true);
        groupFilterPopWindow.toggle(mLlFilterWrap);
    }

    /**
     * Closes whichever filter popup is open; a popup never created is skipped.
     */
    @Override
    public void dismissFilters() {
        if (groupFilterPopWindow != null && groupFilterPopWindow.isShowing()) {
            groupFilterPopWindow.dismiss();
        }
        if (genderFilterPopWindow != null && genderFilterPopWindow.isShowing()) {
            genderFilterPopWindow.dismiss();
        }
    }

    @Override
    public void setLocation(BaseLocation adCode) {
        presenter.setLocation(adCode);
    }

    /**
     * Called by a popup after a choice: type 1 relabels the gender tab and 2 the group tab, while
     * the presenter receives the choice for any type.
     */
    public void onFilterSelected(ExaminationFilterList.SubFilter selected, int type) {
        if (type == 1) {
            mTvGender.setText(selected.getName());
        } else if (type == 2) {
            mTvGroup.setText(selected.getName());
        }
        presenter.onFilterSelected(selected, type);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadPackages(true, false);
    }

    /**
     * With no rows the error page replaces the list, and the message is also toasted when the
     * status manager already reports status 3; with rows present only a toast appears, so the
     * loaded rows stay visible.
     */
    @Override
    public void showError(String errorMessage) {
        if (ListUtils.isEmpty(adapter.getData())) {
            if (statusLayoutManager.getStatus() == 3) {
                ToastUtils.showShort(errorMessage);
            }
            statusLayoutManager.showError();
        } else {
            ToastUtils.showShort(errorMessage);
        }
    }

    /**
     * replace sets a new data list, otherwise the page is appended; the content view is shown
     * either way.
     */
    @Override
    public void showPackages(List<ExaminationPackageListDetail> list, boolean replace) {
        if (replace) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        statusLayoutManager.showContent();
    }

    /**
     * Switches whether reaching the end of the list requests another page.
     */
    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        adapter.setEnableLoadMore(enabled);
    }

    /**
     * Puts the load-more footer into its failure state.
     */
    @Override
    public void showLoadMoreError() {
        adapter.loadMoreFail();
    }

    @Override
    public void showLoading() {
        statusLayoutManager.showLoading();
    }

    /**
     * Ends the current page request so the next scroll to the end can request another.
     */
    @Override
    public void showLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    /**
     * Marks the list as having no further pages, so scrolling to the end stops requesting more.
     */
    @Override
    public void showLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    /**
     * presenter.stop here and presenter.start in onResume limit the presenter's work to the period
     * the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }
}
