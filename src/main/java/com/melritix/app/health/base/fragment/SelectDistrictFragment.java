/*
 * Two-list picker over a province list passed in through arguments: the left list shows provinces,
 * the right list shows the cities of the selected province. initView binds the click listeners,
 * reads the list and the starting indices, and highlights and scrolls to the starting province and
 * city. Clicking a province only swaps the city list. Clicking a city reports the province's index
 * and the city's position to the listener, if one is set.
 */
package com.melritix.app.health.base.fragment;

import android.os.Bundle;

import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.io.Serializable;
import java.util.List;

public class SelectDistrictFragment extends BaseFragment {
    private OnDistrictSelectedListener listener;

    private CustomRecyclerView parentRecyclerView;
    private CustomRecyclerView cityRecyclerView;

    private List<? extends ProvinceInfo> provinceList;
    private int provinceIndex;
    private int cityIndex;

    public static SelectDistrictFragment newInstance(List<? extends ProvinceInfo> provinceList, int provinceIndex,
                                                     int cityIndex, int title) {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the caller must pass an implementation such as
        // ArrayList; otherwise the cast throws ClassCastException.
        bundle.putSerializable("info_key", (Serializable) provinceList);
        bundle.putInt("province_index", provinceIndex);
        bundle.putInt("city_index", cityIndex);
        bundle.putInt("title", title);
        SelectDistrictFragment selectDistrictFragment = new SelectDistrictFragment();
        selectDistrictFragment.setArguments(bundle);
        return selectDistrictFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_district;
    }

    public void setListener(OnDistrictSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        parentRecyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.parent_recycler_view);
        cityRecyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.city_recycler_view);
        parentRecyclerView.initLayoutManager(1, false);
        cityRecyclerView.initLayoutManager(1, false);
        bindListeners();
        initArguments();
        refreshCityList();
    }

    private void initArguments() {
        provinceList = (List<ProvinceInfo>) getArguments().getSerializable("info_key");
        // Both indices default to 0 when their key is missing.
        provinceIndex = getArguments().getInt("province_index", 0);
        cityIndex = getArguments().getInt("city_index", 0);
        // For a non-empty list, refreshProvinceSelection already fills the city list once before
        // initView calls refreshCityList.
        if (!ListUtils.isEmpty(provinceList)) {
            parentRecyclerView.addData(R.layout.item_select_district_view, provinceList);
            refreshProvinceSelection();
        }
    }

    private void bindListeners() {
        parentRecyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                ProvinceInfo itemInfo = (ProvinceInfo) (adapter.getItem(position));
                parentRecyclerView.setSelectedObject(itemInfo);
                // notifyDataSetChanged redraws the rows so the new highlight shows.
                parentRecyclerView.getAdapter().notifyDataSetChanged();
                cityRecyclerView.clearData();
                cityRecyclerView.addData(R.layout.item_select_district_view, itemInfo.getCity_list());
                cityRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        cityRecyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                ProvinceInfo.CityInfo cityInfo = (ProvinceInfo.CityInfo) adapter.getItem(position);
                cityRecyclerView.setSelectedObject(cityInfo);
                cityRecyclerView.getAdapter().notifyDataSetChanged();
                cityInfo.setProvinceInfo((ProvinceInfo) parentRecyclerView.getSelectObject());
                // This local shadows the field, which keeps its starting value. indexOf uses
                // equals and gives -1 when the linked province is not in the list.
                int provinceIndex = (provinceList.indexOf(cityInfo.getProvinceInfo()));
                if (listener != null) {
                    // position is the row within the city list now shown.
                    listener.onDistrictSelected(provinceIndex, position);
                }
            }
        });
    }

    private void refreshCityList() {
        cityRecyclerView.clearData();
        // provinceList must be non-empty, provinceIndex must index it, and cityIndex must index
        // that province's city list, or get throws IndexOutOfBoundsException.
        cityRecyclerView.addData(R.layout.item_select_district_view, provinceList.get(provinceIndex).getCity_list());
        cityRecyclerView.setSelectedObject(provinceList.get(provinceIndex).getCity_list().get(cityIndex));
        // Scrolling brings the preselected row into view when it lies below the first screen.
        cityRecyclerView.scrollToPosition(cityIndex);
        cityRecyclerView.refresh();
    }

    private void refreshProvinceSelection() {
        parentRecyclerView.setSelectedObject(provinceList.get(provinceIndex));
        parentRecyclerView.scrollToPosition(provinceIndex);
        parentRecyclerView.refresh();
        refreshCityList();
    }

    public interface OnDistrictSelectedListener {
        void onDistrictSelected(int provinceIndex, int cityIndex);
    }
}
