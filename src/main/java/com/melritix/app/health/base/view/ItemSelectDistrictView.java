/*
 * Binds one row of a province or city list, naming the row from whichever type it carries and
 * marking the recycler view's selected object, compared by reference.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemSelectDistrictView extends CustomRecyclerItemView {

	private View selectedMark;
	private TextView districtText;

	public ItemSelectDistrictView(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	public void initView() {
		selectedMark = findViewById(R.id.district_selected);
		districtText = (TextView) findViewById(R.id.district_text);
	}

	@Override
	public void bindData(Object object) {
		CircleHomePageData data = (CircleHomePageData) object;
		Object obj = data.getData();
		// Any other payload type leaves the text empty.
		String name = "";
		if (obj instanceof ProvinceInfo) {
			ProvinceInfo info= (ProvinceInfo) obj;
			name = info.getName();
		} else if(obj instanceof ProvinceInfo.CityInfo){
			ProvinceInfo.CityInfo cityInfo = (ProvinceInfo.CityInfo) obj;
			name = cityInfo.getName();
		}
		districtText.setText(name);
		// A selected province gets the visible mark and an opaque white background. A selected
		// city gets only the blue text, keeping the transparent background and the hidden mark.
		if (getRecyclerView().getSelectObject() == obj) {
			if (obj instanceof ProvinceInfo) {
				selectedMark.setVisibility(VISIBLE);
				setBackgroundColor(0xffffffff);
			} else {
				selectedMark.setVisibility(INVISIBLE);
				setBackgroundColor(0x00000000);
			}
			districtText.setTextColor(getResources().getColor(R.color.design_blue));
		} else {
			// Every branch sets the mark, the background and the colour, so a recycled row never
			// keeps the look of an earlier selection.
			selectedMark.setVisibility(INVISIBLE);
			setBackgroundColor(0x00000000);
			districtText.setTextColor(getResources().getColor(R.color.black2));
		}
	}
}
