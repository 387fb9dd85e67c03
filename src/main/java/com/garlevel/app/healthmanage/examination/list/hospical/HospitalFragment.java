/*
 * Shows a paged list of examination hospitals with two sort tabs and a filter popup, and passes
 * each user action to an injected HospitalListPresenter. The presenter reports back through
 * HospitalContract.View2. onCreate builds the component from the argument location and injects the
 * presenter. initView then sets up the adapter, triggers the first refresh and selects the complex
 * tab. The filter popup and a background view stay in step through PopupWindowEvent posts: true
 * when the popup opens, false when it is dismissed.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationHospital;
import com.garlevel.app.healthmanage.bean.ExaminationRequestSub;
import com.garlevel.app.healthmanage.event.PopupWindowEvent;
import com.garlevel.app.healthmanage.examination.list.ExaminationListActivity;
import com.garlevel.app.healthmanage.examination.list.FilterPopup;
import com.garlevel.app.healthmanage.examination.list.hospical.pkg.InstPackageActivity;
import com.garlevel.app.statuslayoutmanager.config.StatusLayoutConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HospitalFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, ExaminationListActivity.ListFilterCallback, HospitalContract.View2 {
    /**
     * Key under which newInstance stores the location that onCreate reads back.
     */
    private static final String ARG_LOCATION = "argument_location";

    private TextView complexTab;
    private TextView salesTab;
    private TextView filterView;
    /**
     * The highlighted tab; initView sets it before any listener is bound, so tab clicks never see
     * null.
     */
    private View selectedTab;
    private ShadowLayout shadowLayout;
    private HospitalAdapter adapter;
    private ImageView complexIcon;

    @Inject
    HospitalListPresenter presenter;
    private View backgroundView;
    private RecyclerView recyclerView;
    private FilterPopup filterPopup;

    /**
     * Create the fragment through this factory: onCreate reads the location from the arguments
     * bundle, which is otherwise absent.
     */
    public static HospitalFragment newInstance(BaseLocation location) {
        HospitalFragment fragment = new HospitalFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_LOCATION, location);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindListeners() {
        TabClickListener tabClickListener = new TabClickListener();
        complexTab.setOnClickListener(tabClickListener);
        salesTab.setOnClickListener(tabClickListener);
        filterView.setOnClickListener(this);
        adapter.setOnItemClickListener(this::onHospitalClick);
        backgroundView.setOnClickListener(this);
    }

    /**
     * The popup is created once and reused, seeded with the presenter's filters. Opening
     * highlights the filter view. Closing by a second tap sets the highlight from whether child
     * categories are applied, and toggle then opens or cancels.
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new FilterPopup(getContext(), presenter.getFilters(), this::onFilterSure);
            filterPopup.setOnDismissListener(this::onPopupDismiss);
        }
        if (filterPopup.isShowing()) {
            updateFilterState();
        } else {
            filterView.setSelected(true);
        }
        filterPopup.toggle(filterView);
    }

    /**
     * Highlighted only when the presenter has child categories applied, so the highlight reflects
     * the applied filter.
     */
    private void updateFilterState() {
        filterView.setSelected(presenter.hasChildCategories());
    }

    /**
     * Posting false hides the background view through onEventMainThread.
     */
    private void onPopupDismiss() {
        updateFilterState();
        EventBusManager.post(new PopupWindowEvent(false));
    }

    /**
     * Only dismisses the popup; the dismiss listener then updates the filter state and hides the
     * background view.
     */
    @Override
    public void reset() {
        if (filterPopup != null
                && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    @Override
    public void applyLocation(BaseLocation location) {
        presenter.changeArea(location);
    }

    @Override
    public void showError(String message) {
        showErrorLayout(message);
    }

    @Override
    public void showHospitals(List<ExaminationHospital> data, boolean refreshing) {
        if (refreshing) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        showSuccessLayout();
    }

    @Override
    public void loadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        showEmptyLayout();
    }

    @Override
    protected StatusLayoutConfig createStatusLayoutConfig() {
        return new StatusLayoutConfig(recyclerView).setEmptyText(R.string.hm_error_examination_organization_list_empty)
                .setEmptyImage(R.drawable.icon_empty_institution);
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    /**
     * Goes through performClick so that the same event report and already-selected check apply as
     * for a real tap.
     */
    public void clickComplexTab() {
        complexTab.performClick();
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The event is reported on every tap, including a tap on the already-selected tab,
            // before the duplicate check returns.
            if (view.getId() == R.id.tv_complex) {
                UmengHelper.reportEventByKey(mContext, "hospitallist_comprehensive");
            } else {
                UmengHelper.reportEventByKey(mContext, "hospitallist_sales");
            }
            if (selectedTab == view) {
                return;
            }
            // Deselect first, then select: updateTabs records its tab as selectedTab each time, so
            // this order leaves the new tab recorded and the complex icon matching it.
            updateTabs(false, selectedTab);
            updateTabs(true, view);
            // The tab's view id is passed as the sort key.
            presenter.changeSort(view.getId());
        }
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        shadowLayout = view.findViewById(R.id.shadow_layout);
        recyclerView = view.findViewById(R.id.rv_organization);
        complexTab = view.findViewById(R.id.tv_complex);
        salesTab = view.findViewById(R.id.tv_sales);
        filterView = view.findViewById(R.id.tv_filter);
        backgroundView = view.findViewById(R.id.bg_view);
        complexIcon = view.findViewById(R.id.iv_complex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_fragment_examination_hospital;
    }

    @Override
    public void initView(View contentView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HospitalAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        // Refresh, tab selection and listener binding run after the adapter exists, since the view
        // callbacks write into it.
        presenter.refresh();
        updateTabs(true, complexTab);

        bindListeners();
    }

    private void updateTabs(boolean selected, View tab) {
        // complexIcon follows the complex tab only: it is lit when the complex tab is selected and
        // cleared by any other call.
        complexIcon.setSelected(selected && (tab.getId() == R.id.tv_complex));
        tab.setSelected(selected);
        if (selected) {
            ((TextView) tab).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            ((TextView) tab).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        selectedTab = tab;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_filter) {
            // With no filters, the popup is neither created nor shown.
            if (!ListUtils.isEmpty(presenter.getFilters())) {
                showFilterPopup();
            }
        } else if (id == R.id.bg_view) {
            // Tapping the background view closes the popup.
            reset();
        }
    }

    private void onFilterSure(boolean changed, List<String> parentNames, List<ExaminationRequestSub> childList) {
        // Confirms with no change do nothing; otherwise the presenter gets the selected ids per
        // group, which FilterPopup leaves null when no group has a tick.
        if (changed) {
            presenter.changeCategories(childList);
            updateFilterState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before injection, because the module takes this view and the location from the
        // arguments.
        BaseLocation location = (BaseLocation) getArguments().getSerializable(ARG_LOCATION);

        // Each fragment builds its own component, so it gets its own presenter and repository.
        DaggerHospitalComponent.builder().module(new HospitalListModule(this, location))
                .build().inject(this);

        // Paired with unregister in onDestroy, so PopupWindowEvent reaches onEventMainThread only
        // while the fragment exists.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(PopupWindowEvent event) {
        // Visible while a filter popup is open, and gone once the popup is dismissed.
        backgroundView.setVisibility(event.isVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when more items are needed; the request is passed to the
        // presenter.
        presenter.requestHospitals(true, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's subscribe and unsubscribe follow onStart and onStop.
        presenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    private void onHospitalClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the hospital's package screen by station id and reports the tap with a 1-based
        // position (position 0 is sent as "1") plus the hospital name.
        ExaminationHospital item = (ExaminationHospital) adapter.getItem(position);
        InstPackageActivity.start(mContext, item.getStationId());

        Map<String, String> values = new HashMap<>(2);
        values.putAll(UmengHelper.buildSeqParam(String.valueOf(position + 1)));
        values.putAll(UmengHelper.buildNameParam(item.getStationName()));
        UmengHelper.reportEventWithParams(mContext, "hospitallist_hos", values);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.refresh();
    }
}
