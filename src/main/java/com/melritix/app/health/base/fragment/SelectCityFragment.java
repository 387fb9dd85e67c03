/*
 * Two-list city picker: the left list shows provinces fetched through ApiManager, the right list
 * shows the cities of the chosen province. The name given to newInstance seeds a placeholder
 * selection. After the provinces load, the matching city is found and copied with a location
 * suffix to the head of the first province. Both lists are then redrawn and the listener gets the
 * selection. On a network error or a failed response the listener gets the placeholder.
 * setListener must be called before the load ends or a city is clicked, because each callback
 * calls the listener without a null check.
 */
package com.melritix.app.health.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melritix.app.base.R;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityProvinceInfo;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

public class SelectCityFragment extends BaseFragment {
    private CustomRecyclerView provinceRecyclerView;
    private CustomRecyclerView cityRecyclerView;
    /**
     * Set by the lookups; refreshRecyclerViews reads cityIndex as the position in provinceList.
     */
    private int provinceIndex;
    private int cityIndex;

    private String selectedCityName;
    private List<CommunityProvinceInfo> provinceList;
    /**
     * Starts as an empty city so the error callbacks have an object to report; initView fills in
     * its name.
     */
    private CommunityProvinceInfo.CommunityCityInfo selectedCity = new CommunityProvinceInfo.CommunityCityInfo();
    private OnCitySelectedListener listener;
    /**
     * Only stored here and read back through getShowAll.
     */
    private boolean showAll;

    public static SelectCityFragment newInstance(String selectCity) {
        Bundle args = new Bundle();
        SelectCityFragment fragment = new SelectCityFragment();
        args.putString("select_city", selectCity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_city;
    }

    public void setListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public void initView() {
        // An absent or empty argument gives the placeholder the default_city string as its name.
        selectedCityName = getArguments().getString("select_city");
        if (TextUtils.isEmpty(selectedCityName)) {
            selectedCity.setCity_name(getString(R.string.default_city));
        } else {
            selectedCity.setCity_name(selectedCityName);
        }
        provinceRecyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.province_recycler_view);
        cityRecyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.city_recycler_view);
        provinceRecyclerView.initLayoutManager(1, false);
        cityRecyclerView.initLayoutManager(1, false);

        provinceRecyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                CommunityProvinceInfo communityProvinceInfo = (CommunityProvinceInfo) adapter.getItem(position);
                provinceRecyclerView.setSelectedObject(communityProvinceInfo);
                provinceRecyclerView.getAdapter().notifyDataSetChanged();
                // A province click only swaps the city list; the selection and the indices stay as
                // they were.
                cityRecyclerView.clearData();
                cityRecyclerView.addData(R.layout.item_select_city_view, communityProvinceInfo.getCity_list());
                cityRecyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        cityRecyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                CommunityProvinceInfo.CommunityCityInfo cityInfo = (CommunityProvinceInfo.CommunityCityInfo) adapter.getItem(position);
                // Ties the clicked city to the highlighted province, so getProvinceInfo is set
                // before the listener sees it.
                cityInfo.setProvinceInfo((ProvinceInfo) provinceRecyclerView.getSelectObject());
                selectedCity = cityInfo;
                listener.onCitySelected(cityInfo);
                cityRecyclerView.setSelectedObject(cityInfo);
                // Stores that province's position in provinceList, or -1 if it is not there.
                cityIndex = provinceList.indexOf(cityInfo.getProvinceInfo());
                cityRecyclerView.refresh();
            }
        });

        loadProvinces();
    }

    public void selectCityByName(String cityName) {
        // Does nothing until provinces have loaded. A null or unmatched name falls back to the
        // default city.
        if (!ListUtils.isEmpty(provinceList)) {
            if (cityName == null) {
                selectedCity = findCityByName(getString(R.string.default_city));
            } else {
                selectedCity = findCityByName(cityName);
                if (selectedCity == null) {
                    selectedCity = findCityByName(getString(R.string.default_city));
                }
            }
            refreshRecyclerViews();
        }
    }

    public CommunityProvinceInfo.CommunityCityInfo findCityByName(String cityName) {
        CommunityProvinceInfo.CommunityCityInfo cityInfo = null;
        // cityName is compared with equals first, so it must not be null.
        if (cityName.equals("沙坪坝市")) {
            cityName = "重庆";
        }
        int pcount = provinceList.size();
        // Scans the provinces in order, and within each its cities in order. The first city whose
        // name contains cityName wins, so "Xi" matches "Xi'an" before any later city. A hit sets
        // cityIndex to the province position i and provinceIndex to the city position j, links the
        // city to its province and makes it selectedCity. An empty name or no hit returns null.
        if (!TextUtils.isEmpty(cityName)) {
            for (int i = 0; i < pcount; i++) {
                int cCount = provinceList.get(i).getClist().size();
                for (int j = 0; j < cCount; j++) {
                    CommunityProvinceInfo provinceInfo = provinceList.get(i);
                    cityInfo = provinceInfo.getClist().get(j);
                    if (cityInfo.getCity_name().contains(cityName)) {
                        cityIndex = i;
                        provinceIndex = j;
                        cityInfo.setProvinceInfo(provinceInfo);
                        selectedCity = cityInfo;
                        return cityInfo;
                    }
                }
            }
        }
        return null;
    }

    // 将当前定位城市放到首个省份的城市列表首位
    private CommunityProvinceInfo.CommunityCityInfo addCurrentLocationCity(ProvinceInfo.CityInfo currentCity) {
        CommunityProvinceInfo.CommunityCityInfo cloneCity = new CommunityProvinceInfo.CommunityCityInfo();
        cloneCity.setCity_code(currentCity.getCode());
        // indexOf uses equals, so a city equal to currentCity is removed from the first province
        // before the copy goes in. Example: first province [A, B, C] with currentCity equal to B
        // gives [B's name plus suffix, A, C]. Requires a non-empty provinceList.
        int cloneSameNameIndex = provinceList.get(0).getClist().indexOf(currentCity);
        if (cloneSameNameIndex != -1) {
            provinceList.get(0).getClist().remove(cloneSameNameIndex);
        }
        cloneCity.setCity_name(currentCity.getName() + getString(R.string.location_city));
        cloneCity.setProvinceInfo(provinceList.get(0));
        provinceList.get(0).getClist().add(0, cloneCity);
        // Both indices point at the copy: first province, first city.
        provinceIndex = 0;
        cityIndex = 0;
        return cloneCity;
    }

    private void refreshRecyclerViews() {
        provinceRecyclerView.clearData();
        provinceRecyclerView.addData(R.layout.item_select_province_view, provinceList);
        // cityIndex must be a valid position in provinceList here.
        provinceRecyclerView.setSelectedObject(provinceList.get(cityIndex));
        provinceRecyclerView.refresh();

        cityRecyclerView.clearData();
        cityRecyclerView.addData(R.layout.item_select_city_view, provinceList.get(cityIndex).getCity_list());
        cityRecyclerView.setSelectedObject(selectedCity);
        cityRecyclerView.refresh();
    }

    public void loadProvinces() {
        ApiManager.getInitialize().requestHealthCommunityProvinceAndCity(new JsonListener<CommunityProvinceInfo>() {
            @Override
            public void onError(VolleyError error) {
                listener.onCitySelected(selectedCity);
            }

            @Override
            public void onSuccess(Object obj) {
                provinceList = (List<CommunityProvinceInfo>) obj;
                selectCityByName(selectedCityName);
                if (!TextUtils.isEmpty(selectedCityName)) {
                    // The located city is copied to the head of the first province only when a
                    // name was passed in.
                    selectedCity = addCurrentLocationCity(selectedCity);
                }
                refreshRecyclerViews();
                listener.onCitySelected(selectedCity);
            }

            @Override
            public void onFail(JSONObject result) {
                listener.onCitySelected(selectedCity);
            }
        });
    }

    public CommunityProvinceInfo.CommunityCityInfo getSelectedCity() {
        return selectedCity;
    }

    public boolean getShowAll() {
        return showAll;
    }

    public interface OnCitySelectedListener {
        void onCitySelected(CommunityProvinceInfo.CommunityCityInfo cityInfo);
    }
}
