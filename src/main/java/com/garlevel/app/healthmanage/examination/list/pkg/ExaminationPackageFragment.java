/*
 * Shows a paged two-column grid of examination packages with three sort tabs, a row of filter
 * types and a full filter popup, and hands each user choice to ExaminationPackagePresenter, which
 * answers through the ExaminationPackageContract.View methods here. The presenter is built in
 * onCreate from the location and filter arguments, so it exists before initView starts the first
 * refresh. Tapping a filter type opens the reused PackageFilterPopupWindow with that type's
 * sub-filters, while the filter tab opens FilterPopup with every type; while one popup is showing,
 * a tap meant for the other only closes it. Popup visibility travels as PopupWindowEvent so bgView
 * dims the list, and tapping bgView dismisses whichever popup is open.
 */
package com.garlevel.app.healthmanage.examination.list.pkg;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseFragment;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.UrlUtils;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExamFilter;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.ExaminationRequestSub;
import com.garlevel.app.healthmanage.bean.ExaminationSubFilter;
import com.garlevel.app.healthmanage.event.PackageListCityChangeEvent;
import com.garlevel.app.healthmanage.event.PopupWindowEvent;
import com.garlevel.app.healthmanage.examination.list.ExaminationListActivity;
import com.garlevel.app.healthmanage.examination.list.FilterPopup;
import com.garlevel.app.healthmanage.examination.list.pkg.adapter.PackageFilterTypeAdapter;
import com.garlevel.app.healthmanage.mall.GoodsAdapter;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * reset and applyLocation are the ExaminationListActivity.ListFilterCallback part of this class;
 * the rest serves the contract View and click handling.
 */
public class ExaminationPackageFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, ExaminationListActivity.ListFilterCallback, ExaminationPackageContract.View {


    private RecyclerView packageRecycler;
    private ConstraintLayout filterWrap;
    private TextView complexTab;
    private TextView priceTab;
    private TextView salesTab;
    private TextView filterTab;
    private RecyclerView filterRecycler;
    private View bgView;
    /**
     * Sort tab currently drawn bold and selected; selectTab stores whatever tab it is given, so
     * callers deselect the old tab before selecting the new one to leave this pointing at the new
     * tab.
     */
    private View selectedTab;

    private GoodsAdapter goodsAdapter;
    private PackageFilterTypeAdapter filterTypeAdapter;
    private PackageFilterPopupWindow packageFilterPopup;
    private FilterPopup filterPopup;
    private ImageView complexIcon;
    /**
     * Drawable id beside the price tab: price taps cycle it between the asc and desc drawables,
     * and choosing another tab or a new location puts it back to the default drawable.
     */
    private int priceIconRes;

    ExaminationPackagePresenter presenter;

    /**
     * onCreate reads both argument keys back; the presenter parses the filter string as a JSON
     * array of ExaminationRequestSub, so an empty or null string means no preset filters.
     */
    public static ExaminationPackageFragment newInstance(BaseLocation location, String filter) {
        Bundle args = new Bundle();
        ExaminationPackageFragment fragment = new ExaminationPackageFragment();
        args.putSerializable("argument_location", location);
        args.putString("filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Highlights the tapped type, redraws the row, then opens or closes the sub-filter popup for
     * it; parent ids 1 to 4 each report their own event key, and any other id reports nothing.
     */
    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExamFilter filter = (ExamFilter) adapter.getItem(position);
        filterTypeAdapter.setSelectedFilter(filter);
        adapter.notifyDataSetChanged();
        showSubFilterPopup(filter.getChildList());
        if (1 == filter.getParentId()) {
            UmengHelper.reportEventByKey(mContext, "checkList_crowd");
        } else if (2 == filter.getParentId()) {
            UmengHelper.reportEventByKey(mContext, "checkList_sex");
        } else if (3 == filter.getParentId()) {
            UmengHelper.reportEventByKey(mContext, "checkList_sort");
        } else if (4 == filter.getParentId()) {
            UmengHelper.reportEventByKey(mContext, "checkList_disease");
        }

    }

    /**
     * Dismissing a popup fires its dismiss listener, which hides bgView and refreshes the
     * highlighted states, so closing is all that is needed here.
     */
    @Override
    public void reset() {
        if (null != packageFilterPopup && packageFilterPopup.isShowing()) {
            packageFilterPopup.dismiss();
        }
        if (null != filterPopup && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    /**
     * Puts the tabs back to the state that presenter.onLocationChanged also sets, complex selected
     * and price icon at default, so the screen and the request agree on sort 0 before the reload
     * starts.
     */
    @Override
    public void applyLocation(BaseLocation location) {
        selectTab(false, selectedTab);
        priceIconRes = R.drawable.hm_exam_price_default;
        updatePriceIcon();
        selectTab(true, complexTab);
        presenter.onLocationChanged(location);
        EventBusManager.post(new PackageListCityChangeEvent(location));
    }

    /**
     * Shared by the complex, price and sales tabs; the view id it receives decides both the
     * reported event key and the sort type the presenter sends.
     */
    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(android.view.View v) {
            int id = v.getId();
            if (id == R.id.tv_price) {
                // Any state other than asc goes to asc, so from default the cycle is default, asc,
                // desc, asc; this follows the presenter, which sets sort type 1 first and then
                // alternates 1 and 2.
                priceIconRes = R.drawable.hm_exam_price_asc == priceIconRes ? R.drawable.hm_exam_price_desc : R.drawable.hm_exam_price_asc;
                UmengHelper.reportEventByKey(mContext, "checkList_price");
            } else {
                if (id == R.id.tv_complex) {
                    UmengHelper.reportEventByKey(mContext, "checkList_comprehensive");
                } else {
                    UmengHelper.reportEventByKey(mContext, "checkList_sales");
                }
                // Tapping the already selected complex or sales tab still reports the event but
                // reloads nothing; the price tab always reloads because every tap flips direction.
                if (selectedTab == v) {
                    return;
                }
                priceIconRes = R.drawable.hm_exam_price_default;
            }
            updatePriceIcon();
            presenter.onSortChanged(id);
            selectTab(false, selectedTab);
            selectTab(true, v);
        }
    }


    /**
     * Every tab passed here must be a TextView because of the typeface cast; the complex icon
     * stays selected only while the complex tab is the selected one, so selecting any other tab
     * clears it.
     */
    private void selectTab(boolean selected, android.view.View tab) {
        complexIcon.setSelected(selected && tab.getId() == R.id.tv_complex);
        tab.setSelected(selected);
        if(selected){
            ((TextView) tab).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            ((TextView) tab).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        selectedTab = tab;
    }

    /**
     * Called by PackageFilterPopupWindow on confirmation; when selected is false nothing changes.
     * Sends a one-item list so applySubFilters merges it with the other types already in the
     * request.
     */
    private void onSubFilterConfirmed(boolean selected, String outString, List<String> outIds) {
        if (selected) {
            List<ExaminationRequestSub> subs = new ArrayList<>();
            ExaminationRequestSub sub;
            // An empty summary means every sub-filter of this type was cleared: the type shows its
            // original name again and the child list is sent as null.
            if (TextUtils.isEmpty(outString)) {
                filterTypeAdapter.getSelectedFilter().setParentName(filterTypeAdapter.getSelectedFilter().getOriginalName());
                sub = new ExaminationRequestSub();
                sub.setParentId(filterTypeAdapter.getSelectedFilter().getParentId());
                // A null child list makes applySubFilters remove this parent id from the request;
                // for example clearing parent id 2 turns a request of ids 1 and 2 into one with id
                // 1 only.
                outIds = null;
            } else {
                filterTypeAdapter.getSelectedFilter().setParentName(outString);
                sub = new ExaminationRequestSub();
                sub.setParentId(filterTypeAdapter.getSelectedFilter().getParentId());
            }
            sub.setChildList(outIds);
            subs.add(sub);
            presenter.applySubFilters(subs, true);
            updateFilterSelection();
        }
    }

    /**
     * FilterPopup returns one display name per type position and the complete set of chosen
     * groups, so the request's whole filter list is replaced instead of merged.
     */
    private void onFilterConfirmed(boolean selected, List<String> filterNames, List<ExaminationRequestSub> outSubs) {
        if (selected) {
            updateFilterNames(filterNames);
            presenter.applySubFilters(outSubs, false);
            updateFilterSelection();
        }
    }

    /**
     * Opens the package's web page with hlsource=checklist added, and reports the one-based
     * position and the goods name, so the first item is reported as sequence "1".
     */
    private void onPackageItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        ExaminationPackage pack = (ExaminationPackage) adapter.getItem(position);
        String url = UrlUtils.addQueryParam(pack.getWebUrl(), "hlsource", "checklist");
        WebBridgeActivity.startWithUrl(getContext(), url);
        Map<String,String> params = new HashMap<>(2);
        params.putAll(UmengHelper.buildSeqParam(String.valueOf(position+1)));
        params.putAll(UmengHelper.buildNameParam(pack.getGoodsName()));
        UmengHelper.reportEventWithParams(mContext,"checkList_check",params);
    }

    private void showSubFilterPopup(List<ExaminationSubFilter> filters) {
        // While the full filter popup is open, tapping a type only closes that popup and opens
        // nothing.
        if (null != filterPopup && filterPopup.isShowing()) {
            filterPopup.dismiss();
            return;
        }
        if (null == packageFilterPopup) {
            // Created once and reused; later openings only swap in the tapped type's sub-filters,
            // and a tap while it shows cancels it. Dismissing it clears the highlighted type.
            packageFilterPopup = new PackageFilterPopupWindow(getContext(), filters, (ts, outString, outIds) -> onSubFilterConfirmed(ts, outString, outIds));
            packageFilterPopup.setOnDismissListener(() -> clearFilterSelection());

        } else if (!packageFilterPopup.isShowing()) {
            packageFilterPopup.updateSubFilters(filters);
        }
        packageFilterPopup.toggle(filterRecycler);
        // Posted after toggling so the event carries the state the popup actually ended in, which
        // keeps bgView in step.
        EventBusManager.post(new PopupWindowEvent(packageFilterPopup.isShowing()));
    }

    /**
     * Needs goodsAdapter and filterTypeAdapter to exist, so it runs from initView after both are
     * created; filterTab and bgView are handled by this class's onClick.
     */
    private void bindClickListeners() {
        TabClickListener listener = new TabClickListener();
        complexTab.setOnClickListener(listener);
        priceTab.setOnClickListener(listener);
        salesTab.setOnClickListener(listener);
        filterTab.setOnClickListener(this);
        goodsAdapter.setOnItemClickListener((adapter, view, position) -> onPackageItemClick(adapter, view, position));
        filterTypeAdapter.setOnItemClickListener((adapter, view, position) -> onFilterItemClick(adapter, view, position));
        bgView.setOnClickListener(this);
    }

    private void updatePriceIcon() {
        Drawable drawable = ContextCompat.getDrawable(mContext, priceIconRes);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so the
        // drawable's minimum size is set first; it goes in the right-hand slot.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        priceTab.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * The popup is built on its first opening from the presenter's current filter list; onClick
     * only calls this once that list is non-empty.
     */
    private void toggleFilterPopup() {

        if (null != packageFilterPopup && packageFilterPopup.isShowing()) {
            packageFilterPopup.dismiss();
            return;
        }

        if (null == filterPopup) {
            filterPopup = new FilterPopup(getContext(), presenter.getFilters(), (selected, filterNames, outSubs) -> onFilterConfirmed(selected, filterNames, outSubs));
            filterPopup.setOnDismissListener(() -> onFilterPopupDismissed());
        }

        // A showing popup is about to close, so the tab's highlight falls back to whether any
        // sub-filter is chosen; a closed popup is about to open, so the tab is highlighted at
        // once.
        if (filterPopup.isShowing()) {
            updateFilterSelection();
        } else {
            filterTab.setSelected(true);
        }

        filterPopup.toggle(filterTab);
    }

    /**
     * 筛选弹窗关闭后刷新筛选状态
     */
    private void onFilterPopupDismissed() {
        EventBusManager.post(new PopupWindowEvent(false));
        updateFilterSelection();
        filterTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 子筛选弹窗关闭后清除选中的筛选类型
     */
    private void clearFilterSelection() {
        EventBusManager.post(new PopupWindowEvent(false));
        filterTypeAdapter.setSelectedFilter(null);
        filterTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Goes through performClick and so through TabClickListener: the event is reported, and a
     * reload happens only when complex was not already the selected tab.
     */
    public void selectComplexTab() {
        complexTab.performClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_fragment_examination_package;
    }

    @Override
    public void initView(android.view.View v) {
        // Packages use a two-column grid and the filter types a four-column one.
        packageRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        goodsAdapter = new GoodsAdapter(1);
        goodsAdapter.setOnLoadMoreListener(this, packageRecycler);
        packageRecycler.setAdapter(goodsAdapter);
        filterRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        filterTypeAdapter = new PackageFilterTypeAdapter(R.layout.hm_item_examination_filter);
        filterTypeAdapter.bindToRecyclerView(filterRecycler);
        // The adapters are created before refresh so the presenter's callbacks have somewhere to
        // put their data; the click bindings and the initial complex selection follow.
        presenter.refresh();
        bindClickListeners();
        selectTab(true, complexTab);
    }

    @Override
    protected void findViews(android.view.View rootView) {
        super.findViews(rootView);
        packageRecycler = rootView.findViewById(R.id.rv_package);
        filterWrap = rootView.findViewById(R.id.ll_package_filter_wrap);
        complexTab = rootView.findViewById(R.id.tv_complex);
        priceTab = rootView.findViewById(R.id.tv_price);
        salesTab = rootView.findViewById(R.id.tv_sales);
        filterTab = rootView.findViewById(R.id.tv_filter);
        filterRecycler = rootView.findViewById(R.id.rv_filter);
        bgView = rootView.findViewById(R.id.bg_view);
        complexIcon = rootView.findViewById(R.id.iv_complex);
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // The empty and error layouts cover packageRecycler; showEmpty and showError switch to
        // them and showPackages switches back.
        return new StatusLayoutManager.Builder(packageRecycler)
                .setEmptyText(R.string.hm_error_examination_package_list_empty)
                .setEmptyImage(R.drawable.icon_empty_device);
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == R.id.tv_filter) {
            // The filter tab does nothing until filters have loaded with at least one type.
            if (!ListUtils.isEmpty(presenter.getFilters())) {
                toggleFilterPopup();
            }
        } else if (id == R.id.bg_view) {
            reset();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only filled when the fragment comes from newInstance; the presenter is
        // built here so initView can already call refresh on it.
        BaseLocation baseLocation = (BaseLocation) getArguments().getSerializable("argument_location");
        String filter = getArguments().getString("filter");
        presenter = new ExaminationPackagePresenter(this, baseLocation, filter);
        EventBusManager.register(this);
        UmengHelper.reportEventByKey(mContext, "checkList_enter");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any request still in flight and stops receiving events once the fragment goes
        // away.
        presenter.unsubscribe();
        EventBusManager.unregister(this);
    }

    /**
     * Receives the PopupWindowEvent posts made by this class once onCreate has registered it; the
     * dimming background shows only while a popup reports itself visible.
     */
    public void onEventMainThread(PopupWindowEvent event){
        bgView.setVisibility(event.isVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more request shows no loading indicator and appends results, using the page
        // number the presenter advanced after the last non-empty page.
        presenter.loadPackages(true,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the subscriptions drops responses that would arrive after the fragment stops,
        // so a list request cut off here is not shown later.
        presenter.unsubscribe();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Starts again from page 1 and fetches the filter types again.
        presenter.refresh();
    }

    @Override
    public void showError(String msg) {
        showErrorLayout(msg);
    }

    @Override
    public void showFilters(List<ExamFilter> filters) {
        // A null list also arrives when loading filters fails, so the type row is hidden both when
        // there are no types and when loading fails.
        if (ListUtils.isEmpty(filters)) {
            filterRecycler.setVisibility(android.view.View.GONE);
        } else {
            filterTypeAdapter.setNewData(filters);
            filterRecycler.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void showPackages(List<ExaminationPackage> packages, boolean needReset) {
        if (needReset) {
            goodsAdapter.setNewData(packages);
        } else {
            goodsAdapter.addData(packages);
        }
        // Any delivered page swaps the empty or error layout back to the list.
        showSuccessLayout();
    }

    @Override
    public void loadMoreFailed() {
        goodsAdapter.loadMoreFail();
    }

    @Override
    public void updateFilterNames(List<String> filterNames) {
        // Names are matched to adapter items by position, so the list must not be longer than the
        // row of types. An empty name puts back the type's original name, and a name equal to the
        // current one is skipped; for example names "" and "A、B" reset the first type and rename
        // the second.
        int size = filterNames.size();
        for (int i = 0; i < size; i++) {
            String filterName = filterNames.get(i);
            ExamFilter filter = filterTypeAdapter.getItem(i);
            if (TextUtils.isEmpty(filterName)) {
                filterName = filter.getOriginalName();
            } else if (filter.getParentName().equals(filterName)) {
                continue;
            }
            filter.setParentName(filterName);

        }
        filterTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        showEmptyLayout();
    }

    @Override
    public void loadMoreComplete() {
        goodsAdapter.loadMoreComplete();
    }

    @Override
    public void loadMoreEnd() {
        goodsAdapter.loadMoreEnd();
    }

    @Override
    public void updateFilterSelection() {
        // The tab is highlighted only when at least one chosen group in the request still has
        // child ids.
        filterTab.setSelected(presenter.hasSubFilters());
    }
}
