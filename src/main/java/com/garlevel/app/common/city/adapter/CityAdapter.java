/*
 * Binds CommonCity items to rows of a city list, bolding and marking the selected city and showing
 * a location marker on the located city. The selected and located cities are held in fields set
 * from outside. The setters only store them, so rows change only when they are next bound.
 */
package com.garlevel.app.common.city.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.common.R;
import com.garlevel.app.common.city.bean.CommonCity;

/**
 * 城市列表适配器
 */
public class CityAdapter extends BaseQuickAdapter<CommonCity, BaseViewHolder> {

    private CommonCity mSelectedCity;
    private CommonCity mLocationCity;

    public CityAdapter() {
        this(R.layout.common_item_city);
    }

    public CityAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonCity item) {
        TextView tvCity = helper.getView(R.id.city_name);
        boolean isSelected = item.equals(mSelectedCity);
        // The item must equal the located city and also share its parent code, so an item that
        // equals it but has a different parent code gets no marker.
        boolean isLocationCity = mLocationCity != null && item.equals(mLocationCity)
                && item.getParentCode() == mLocationCity.getParentCode();
        tvCity.setText(item.getName());
        tvCity.setSelected(isSelected);
        tvCity.setTypeface(isSelected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface
                .NORMAL));
        // setGone shows the view when the flag is true and removes it from layout when false, so
        // the check icon appears only on the selected row.
        helper.setGone(R.id.iv_city_selected, isSelected);
        int locationImageId = R.id.iv_location_city;
        if (isLocationCity) {
            helper.setGone(locationImageId, true);
        } else {
            helper.setGone(locationImageId, false);
        }
    }

    public void setLocationCity(CommonCity locationCity) {
        this.mLocationCity = locationCity;
    }

    public void setSelectedCity(CommonCity selectedCity) {
        this.mSelectedCity = selectedCity;
    }

    public CommonCity getSelectedCity() {
        return mSelectedCity;
    }
}
