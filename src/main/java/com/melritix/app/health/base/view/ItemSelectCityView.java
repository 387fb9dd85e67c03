/*
 * Binds one city row, showing its name in blue when it is the recycler view's selected object and
 * in black2 otherwise.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemSelectCityView extends CustomRecyclerItemView {

	private TextView cityName;

	public ItemSelectCityView(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	public void initView() {
		cityName = (TextView) findViewById(R.id.city_name);
	}

	@Override
	public void bindData(Object object) {
		CircleHomePageData data = (CircleHomePageData) object;
		ProvinceInfo.CityInfo info = (ProvinceInfo.CityInfo) data.getData();
		cityName.setText(info.getName());
		// This is a reference comparison: only the very same CityInfo instance counts as selected,
		// not an equal copy.
		if (getRecyclerView().getSelectObject() == data.getData()) {
			cityName.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
		} else {
			cityName.setTextColor(ContextCompat.getColor(getContext(), R.color.black2));
		}
	}

}
