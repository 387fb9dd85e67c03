/*
 * Shows a two-column drop-down picker where the left list holds top-level entries (provinces) and
 * the right list holds the children of the selected entry. The constructor fills the left column
 * and preselects the first entry if it has children. Tapping a left entry swaps the right list.
 * Tapping a right entry marks it selected, reports it to the listener and dismisses the window.
 * highlightLocation aligns both columns and their scroll positions with a given location, and
 * moves a located city to the front of the first group.
 */
package com.garlevel.app.healthmanage.examination.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.DropDownPopupWindow;
import com.melritix.view.recycler.decoration.RoundCornerItemDecoration;
import com.garlevel.app.common.city.adapter.CityAdapter;
import com.garlevel.app.common.city.adapter.ProvinceAdapter;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BaseLocation;

import java.util.List;

public class CityPopupWindow extends DropDownPopupWindow {

    private View backgroundView;
    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;

    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;

    public interface CityClickListener {
        void onCityClick(CommonCity city);
    }

    /**
     * Receives the city tapped in the right column. It is only called for a non-null item, just
     * before the window dismisses.
     */
    private CityClickListener listener;

    public CityPopupWindow(Context context, List<CommonCity> list, CityClickListener listener) {
        // A null or empty list is rejected because list.get(0) is read below to preselect the
        // first entry.
        if (ListUtils.isEmpty(list)) {
            throw new IllegalArgumentException("The arguments cityList must not be empty");
        }

        this.listener = listener;

        final View view = LayoutInflater.from(context).inflate(R.layout.hm_ppw_examination_city, null);
        setContentView(view);

        backgroundView = view.findViewById(R.id.view_background);
        provinceRecycler = (RecyclerView) view.findViewById(R.id.left_recycler_view);
        cityRecycler = (RecyclerView) view.findViewById(R.id.right_recycler_view);

        // Must run before setNewData, because the two adapters are only created inside setupViews.
        setupViews(context);

        provinceAdapter.setNewData(list);

        // The first entry is preselected only when it has children. Otherwise the right column
        // starts empty and nothing is marked in the left column.
        if (!ListUtils.isEmpty(list.get(0).getChildren())) {
            provinceAdapter.setSelectLeft(list.get(0));
            cityAdapter.setNewData(list.get(0).getChildren());
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.FeedMoreAnimation);
    }

    private void setupViews(final Context context) {
        // The background view sits inside the content layout, so a tap on the dimmed area outside
        // the lists closes the window.
        backgroundView.setOnClickListener(this::onBackgroundClick);

        provinceRecycler.setLayoutManager(new LinearLayoutManager(context));
        RoundCornerItemDecoration decor = new RoundCornerItemDecoration(provinceRecycler);
        // The corner radius is 6dp converted to pixels for the current screen density.
        decor.setCornerRadius(ConvertUtils.dp2px(6));
        provinceRecycler.addItemDecoration(decor);

        provinceAdapter = new ProvinceAdapter();
        provinceAdapter.setOnItemClickListener(this::onProvinceItemClick);
        provinceAdapter.bindToRecyclerView(provinceRecycler);

        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        cityAdapter = new CityAdapter();
        cityAdapter.setOnItemClickListener(this::onCityItemClick);
        cityRecycler.setAdapter(cityAdapter);
    }

    private void onCityItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem may return null. The selection is still updated, but the listener is skipped in
        // that case.
        CommonCity city = (CommonCity) adapter.getItem(position);

        cityAdapter.setSelectedCity(city);
        cityAdapter.notifyDataSetChanged();

        if (city != null) {
            listener.onCityClick(city);
        }

        // Dismisses after every city tap, which fires any dismiss listener the owner has set.
        dismiss();
    }

    private void onBackgroundClick(View v) {
        dismiss();
    }

    private void onProvinceItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommonCity selectCity = (CommonCity) adapter.getItem(position);
        CommonCity currentCity = provinceAdapter.getSelectedItem();

        // Tapping the entry that is already selected returns early, so the right list and its
        // scroll position stay as they are.
        if (selectCity.equals(currentCity)) {
            return;
        }

        // Both the index and the item are recorded, as in highlightLocation, and the adapter is
        // then redrawn to move the highlight.
        provinceAdapter.setSelectIndex(position);
        provinceAdapter.setSelectLeft(selectCity);
        provinceAdapter.notifyDataSetChanged();
        // Replaces the right list with the tapped entry's children. The city selection held in
        // cityAdapter is left untouched.
        cityAdapter.setNewData(selectCity.getChildren());
    }

    /**
     * Show/hide the PopupWindow according to the present state.
     *
     * @param anchor PopupWindow的锚点
     */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();

        } else {
            showAsDropDown(anchor);
        }
    }

    /**
     * location must be non-null, because its city is the one searched for. currentLocation is
     * optional, and its city is pinned to the top of the first group. The search walks groups in
     * order and stops at the first match. When nothing matches, both columns keep their current
     * selection.
     */
    public void highlightLocation(BaseLocation location, @Nullable BaseLocation currentLocation) {
        final CommonCity locationCity = currentLocation == null ? null : currentLocation.getCommonCity();
        boolean hasCurrentCity = locationCity != null;
        final CommonCity selectedCity = location.getCommonCity();

        boolean isFound = false;

        CommonCity foundProvince = null;
        CommonCity foundCity = null;
        int provinceIndex = -1;
        int cityIndex = -1;

        List<CommonCity> provinces = provinceAdapter.getData();
        int provinceCount = provinces.size();

        for (int i = 0; i < provinceCount; i++) {
            if (isFound) {
                break;
            }

            CommonCity province = provinces.get(i);
            List<CommonCity> cities = province.getChildren();

            if (ListUtils.isEmpty(cities)) {
                continue;
            }

            // Only runs when the first group has children, since an empty group hits the continue
            // above before this check, and i is 0 only once.
            if (hasCurrentCity && i == 0) {
                //将定位城市放到第一组的首位
                if (!cities.contains(locationCity)) {
                    // Mutates the group's own children list inside the adapter data, so the
                    // insertion persists across later calls. The list must be mutable.
                    cities.add(0, locationCity);
                    cityAdapter.setLocationCity(locationCity);

                } else {
                    // An equal entry is moved rather than added again, so there are no duplicates.
                    // For example, [A, B, C] with B located becomes [B, A, C].
                    CommonCity city = cities.remove(cities.indexOf(locationCity));

                    cities.add(0, city);
                    cityAdapter.setLocationCity(city);
                }
                cityAdapter.notifyDataSetChanged();
            }

            int citySize = cities.size();

            for (int j = 0; j < citySize; j++) {
                CommonCity city = cities.get(j);

                // A match needs both equality and the same parent code, so an equal city filed
                // under a different parent is skipped.
                if (city.equals(selectedCity) && city.getParentCode() == selectedCity.getParentCode()) {
                    foundProvince = province;
                    foundCity = city;
                    provinceIndex = i;
                    cityIndex = j;
                    isFound = true;
                    // Leaves only the inner loop. The outer loop stops on its next pass through
                    // the isFound check.
                    break;
                }
            }
        }

        if (isFound) {
            provinceAdapter.setSelectIndex(provinceIndex);
            provinceAdapter.setSelectLeft(foundProvince);
            provinceAdapter.notifyDataSetChanged();

            // Reloads the found group's children so that cityIndex points into the same list the
            // right column shows.
            cityAdapter.setNewData(foundProvince.getChildren());
            cityAdapter.setSelectedCity(foundCity);
            cityAdapter.notifyDataSetChanged();

            // Scrolls both columns so the highlighted entries are visible when the window opens.
            provinceRecycler.scrollToPosition(provinceIndex);
            cityRecycler.scrollToPosition(cityIndex);
        }
    }
}
