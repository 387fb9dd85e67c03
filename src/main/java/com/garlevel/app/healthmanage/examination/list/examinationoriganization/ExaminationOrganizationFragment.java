/*
 * Shows examination institutions as a three-column grid of institution-type filters, a horizontal
 * row of sub-filters with a label that reselects the current one, and a paged list of
 * institutions. Every user choice goes to the injected presenter, which answers through the view
 * methods here to fill, refresh or clear those lists. onCreate injects the presenter from the
 * location and filter list stored by newInstance, and initView relies on that presenter to build
 * the filter adapter and start the first reload. The presenter is subscribed in onResume and
 * unsubscribed in onPause, and paging runs through onLoadMoreRequested and the adapter's load-more
 * states.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization;

import android.animation.LayoutTransition;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.healthmanage.widget.MallLoadMoreView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;
import com.garlevel.app.healthmanage.bean.ExaminationOrganization;
import com.garlevel.app.healthmanage.examination.list.ExaminationListActivity;
import com.garlevel.app.healthmanage.examination.list.examinationoriganization.adapter.ExaminationOrganizationAdapter;
import com.garlevel.app.healthmanage.examination.list.examinationoriganization.adapter.ExaminationOrganizationFilterAdapter;
import com.garlevel.app.healthmanage.examination.list.examinationoriganization.adapter.ExaminationOrganizationSubFilterAdapter;
import com.garlevel.app.healthmanage.examination.list.instpackage.InstPackageActivity;
import com.garlevel.app.statuslayoutmanager.RetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

import javax.inject.Inject;

public class ExaminationOrganizationFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        ExaminationListActivity.ExaminationListView, ExaminationOrganizationContract.ExaminationOrganizationView {

    @Inject
    ExaminationOrganizationPresenter presenter;

    @BindView(R.id.rl_root_layout)
    RelativeLayout mRlRootLayout;
    @BindView(R.id.rv_organization_filter)
    RecyclerView mRvOrganizationFilter;
    @BindView(R.id.fl_organization_sub_filter_wrap)
    FrameLayout mFlOrganizationSubFilterWrap;
    @BindView(R.id.ll_organization_sub_filter)
    LinearLayout mLlOrganizationSubFilter;
    @BindView(R.id.tv_sub_organization_all)
    TextView mTvSubOrganizationAll;
    @BindView(R.id.rv_sub_organization_filter)
    RecyclerView mRvSubOrganizationFilter;
    @BindView(R.id.rv_organization)
    RecyclerView mRvOrganization;

    private ExaminationOrganizationFilterAdapter filterAdapter;
    private ExaminationOrganizationSubFilterAdapter subFilterAdapter;
    private ExaminationOrganizationAdapter organizationAdapter;

    private StatusLayoutManager statusLayoutManager;

    /**
     * Both values go into the argument bundle as Serializable. The keys, including the spelling
     * "argument_fliter_list", must match the ones onCreate reads back.
     */
    public static ExaminationOrganizationFragment newInstance(
            BaseLocation location, ExaminationFilterList filterList) {
        ExaminationOrganizationFragment fragment = new ExaminationOrganizationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument_location", location);
        bundle.putSerializable("argument_fliter_list", filterList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through newInstance, because getArguments() is null when
        // no arguments were set.
        BaseLocation location = (BaseLocation) getArguments().getSerializable("argument_location");
        ExaminationFilterList filterList = (ExaminationFilterList) getArguments()
                .getSerializable("argument_fliter_list");
        // The module gets this fragment as the view together with both arguments, so the presenter
        // starts with the initial location and filters. After inject returns, the presenter field
        // is set.
        ExaminationOrganizationComponent.builder()
                .examinationOrganizationModule(new ExaminationOrganizationModule(this, location, filterList))
                .build().inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void requestOrganizations(BaseLocation location) {
        presenter.updateLocation(location);
    }

    @Override
    public void showSelectedSubFilter(ExaminationFilterList.SubFilter subFilter) {
        mTvSubOrganizationAll.setText(subFilter.getName());
        mTvSubOrganizationAll.setTag(subFilter);
        mTvSubOrganizationAll.setSelected(true);
    }

    @Override
    public void showError(String msg) {
        if (ListUtils.isEmpty(organizationAdapter.getData())) {
            if (statusLayoutManager.getCurrentStatus() == 3) {
                ToastUtils.showShort(msg);
            }
            statusLayoutManager.showErrorLayout();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void showSubFilters(List<ExaminationFilterList.SubFilter> subFilters) {
        subFilterAdapter.setNewData(subFilters);
        mLlOrganizationSubFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrganizations(List<ExaminationOrganization> organizationList, boolean newData) {
        if (newData) {
            organizationAdapter.setNewData(organizationList);
        } else {
            organizationAdapter.addData(organizationList);
        }
        statusLayoutManager.showSuccessLayout();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        organizationAdapter.setEnableLoadMore(enabled);
    }

    @Override
    public void loadMoreFailed() {
        organizationAdapter.loadMoreFail();
    }

    @Override
    public void showContent() {
        statusLayoutManager.showEmptyLayout();
    }

    @Override
    public void loadMoreComplete() {
        organizationAdapter.loadMoreComplete();
    }

    @Override
    public void hideSubFilter() {
        mLlOrganizationSubFilter.setVisibility(View.GONE);
        subFilterAdapter.setNewData(null);
        mTvSubOrganizationAll.setText(null);
        mTvSubOrganizationAll.setTag(null);
    }

    @Override
    public void refreshFilterAdapter() {
        filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSubFilterAdapter() {
        subFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_fragment_examination_origanization;
    }

    @Override
    public void loadMoreEnd() {
        organizationAdapter.loadMoreEnd();
    }

    @Override
    public void initView(final View view) {
        // Animates the sub-filter row inside its wrapping frame as it appears and disappears: 200
        // ms, with a 30 ms stagger on the neighbouring views that shift.
        LayoutTransition subFilterTransition = new LayoutTransition();
        subFilterTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 30);
        subFilterTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30);
        subFilterTransition.setDuration(200);
        mFlOrganizationSubFilterWrap.setLayoutTransition(subFilterTransition);

        mRvOrganizationFilter.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid's items come from the presenter's institution-type list, so the presenter must
        // already be injected when this runs.
        filterAdapter = new ExaminationOrganizationFilterAdapter(
                R.layout.hm_item_examination_organization_filter, presenter.getInstitutionTypes());
        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExaminationFilterList.InstitutionsTypeBean filter =
                        (ExaminationFilterList.InstitutionsTypeBean) adapter.getItem(position);
                presenter.selectInstitutionType(filter);
            }
        });
        mRvOrganizationFilter.setAdapter(filterAdapter);

        mRvSubOrganizationFilter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        subFilterAdapter = new ExaminationOrganizationSubFilterAdapter(
                R.layout.hm_item_examination_organization_sub_filter);
        subFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a specific sub-filter clears the label's selected state, which
                // showSelectedSubFilter and onClick set again.
                if (mTvSubOrganizationAll.isSelected()) {
                    mTvSubOrganizationAll.setSelected(false);
                }
                ExaminationFilterList.SubFilter subFilter =
                        (ExaminationFilterList.SubFilter) adapter.getItem(position);
                presenter.selectSubFilter(subFilter);
            }
        });
        mRvSubOrganizationFilter.setAdapter(subFilterAdapter);

        mRvOrganization.setLayoutManager(new LinearLayoutManager(mContext));
        organizationAdapter = new ExaminationOrganizationAdapter(R.layout.hm_item_examination_organization);
        // Load-more calls back into onLoadMoreRequested. It starts disabled and stays off until
        // the presenter calls setLoadMoreEnabled(true). disableLoadMoreIfNotFullPage also stops it
        // while the first page does not fill the list.
        organizationAdapter.setOnLoadMoreListener(this, mRvOrganization);
        organizationAdapter.setLoadMoreView(new MallLoadMoreView());
        organizationAdapter.disableLoadMoreIfNotFullPage();
        organizationAdapter.setEnableLoadMore(false);
        mRvOrganization.setAdapter(organizationAdapter);
        // One touch listener reports both row taps and scroll direction. Scrolling up hides the
        // sub-filter row and scrolling down shows it again, but only while the presenter has
        // sub-filters, so an empty row is never revealed.
        mRvOrganization.setOnTouchListener(new RecyclerItemClickListener(mContext, mRvOrganization) {
            @Override
            public void onScrollUp() {
                super.onScrollUp();
                if (presenter.hasSubFilters()) {
                    mLlOrganizationSubFilter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollDown() {
                super.onScrollDown();
                if (presenter.hasSubFilters()) {
                    mLlOrganizationSubFilter.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick(int position) {
                super.onClick(position);
                // The tapped position indexes the adapter's data, and the institution id opens its
                // package list.
                ExaminationOrganization organization = (ExaminationOrganization) organizationAdapter.getItem(position);
                // jump to instPackageActivity
                InstPackageActivity.start(mContext, organization.getInstId());
            }
        });

        // The status manager wraps the organization list and switches it between content, empty
        // and error layouts.
        statusLayoutManager = new StatusLayoutManager.StatusLayoutBuilder(mRvOrganization)
                .setEmptyText(R.string.hm_error_examination_organization_list_empty)
                .setEmptyImage(R.drawable.hm_empty_examination_organization)
                .setOnRetryListener(new RetryListener() {
                    @Override
                    public void onRetry(View view) {
                        super.onRetry(view);
                        presenter.reload();
                    }
                })
                .build();
        // First load of the list, made once the adapters and status manager exist so the
        // presenter's callbacks have views to update.
        presenter.reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with subscribe in onResume, so the presenter works only while the fragment is
        // resumed.
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks the presenter for the next page. The outcome comes back through showOrganizations,
        // loadMoreComplete, loadMoreEnd or loadMoreFailed.
        presenter.loadOrganizations(true, false);
    }

    @OnClick(R.id.tv_sub_organization_all)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sub_organization_all) {
            ExaminationFilterList.SubFilter subFilter = (ExaminationFilterList.SubFilter) mTvSubOrganizationAll.getTag();
            mTvSubOrganizationAll.setSelected(true);
            presenter.selectSubFilter(subFilter);
        }
    }

}
