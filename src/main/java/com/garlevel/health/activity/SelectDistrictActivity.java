/*
 * Lets the user pick a province and then one of its cities from two lists, and hands both
 * positions back to the caller. show() packs the province list and the starting indexes into the
 * intent. onCreate() reads them back, marks the starting province and city as selected, and fills
 * both lists through loadData(). Tapping a province swaps the city list to that province's cities.
 * Tapping a city stores the province and city positions in the result under the same keys used for
 * input, then closes the screen.
 */
package com.garlevel.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlevel.app.R;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.List;

public class SelectDistrictActivity extends BaseActivity {
	/**
	 * These keys are shared by the launching intent and the result intent, so the caller reads
	 * back the same keys it sent.
	 */
	public static final String PROVINCE_INDEX = "province_index";
	public static final String CITY_INDEX = "city_index";
	public static final int REQUEST_CODE = 17;
	/**
	 * These view fields stay null until ViewUtils.inject fills them from the layout ids in
	 * onCreate.
	 */
	@ViewInject(R.id.title_layout) private CommonTitle mTitleLayout;
	@ViewInject(R.id.province_recycler_view) private BaseRecyclerView mProvinceRecyclerView;
	@ViewInject(R.id.city_recycler_view) private BaseRecyclerView mCityRecyclerView;
	private List<ProvinceInfo> mProvinceList;
	private int mProvinceIndex, mCityIndex;

	/**
	 * The list must be a Serializable implementation such as ArrayList, or the cast throws
	 * ClassCastException. Both indexes must be valid for the list and for that province's cities,
	 * because onCreate indexes with them directly.
	 */
	public static void show(Context context, List<ProvinceInfo> provinceinfos, int provinceIndex, int cityIndex) {
		IntentManager.startActivity(context, new Intent(context, SelectDistrictActivity.class)
				.putExtra("info_key", (Serializable) provinceinfos)
				.putExtra(PROVINCE_INDEX, provinceIndex)
				.putExtra(CITY_INDEX, cityIndex), REQUEST_CODE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_district);
		// Injection must follow setContentView so the ids can be found, and must precede
		// updateTitlebar(), which uses mTitleLayout.
		ViewUtils.inject(this);

		updateTitlebar();
		
		mProvinceList = (List<ProvinceInfo>) getIntent().getSerializableExtra("info_key");
		mProvinceIndex = getIntent().getIntExtra(PROVINCE_INDEX, 0);
		mCityIndex = getIntent().getIntExtra(CITY_INDEX, 0);

		mProvinceRecyclerView.initListLayout(1);
		mProvinceRecyclerView.initItemLayout(R.layout.item_select_district_view);
		// With provinceIndex 2 and cityIndex 0, the province at list index 2 and the first city of
		// that province start as the selected objects.
		mProvinceRecyclerView.setSelectedObject(mProvinceList.get(mProvinceIndex));
		mProvinceRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(BaseRecyclerView.BaseAdapter adapter, int position) {
				ProvinceInfo provinceinfo = (ProvinceInfo) adapter.getItemObject(position);
				// The city list is replaced with the tapped province's cities. The province
				// adapter is then notified so its rows rebind with the new selection.
				mProvinceRecyclerView.setSelectedObject(provinceinfo);
				mCityRecyclerView.setAdapterList(provinceinfo.getCity_list());
				mProvinceRecyclerView.getAdapter().notifyDataSetChanged();
			}
		});

		mCityRecyclerView.initListLayout(1);
		mCityRecyclerView.initItemLayout(R.layout.item_select_district_view);
		mCityRecyclerView.setSelectedObject(mProvinceList.get(mProvinceIndex).getCity_list().get(mCityIndex));
		mCityRecyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(BaseRecyclerView.BaseAdapter adapter, int position) {
				ProvinceInfo.CityInfo cityinfo = (ProvinceInfo.CityInfo) adapter.getItemObject(position);
				// The tapped city is tied to the currently selected province, which is the
				// province its list was filled from, so both result positions refer to the same
				// province.
				cityinfo.setProvinceInfo((ProvinceInfo) mProvinceRecyclerView.getSelectObject());
				setResult(RESULT_OK, new Intent()
						.putExtra(PROVINCE_INDEX, mProvinceRecyclerView.getAdapter().getItemPosition(cityinfo.getProvinceInfo()))
						.putExtra(CITY_INDEX, adapter.getItemPosition(cityinfo)));
				// setResult comes before finish so the caller receives RESULT_OK with both
				// positions.
				finish();
			}
		});

		loadData();
	}

	@Override
	public void updateTitlebar() {
		// Only the left button acts. It closes the screen without calling setResult, so the caller
		// gets the platform's default canceled result.
		mTitleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
			@Override
			public void onRight2Clicked(View view, View rightView) {
				
			}
			
			@Override
			public void onRightClicked(View view, View rightView) {
			}
			
			@Override
			public void onLeftClicked(View view, View leftView) {
				finish();
			}
		});
	}

	private void loadData() {
		// This runs last in onCreate, after both selections are set, and shows the starting
		// province's cities.
		mProvinceRecyclerView.setAdapterList(mProvinceList);
		mCityRecyclerView.setAdapterList(mProvinceList.get(mProvinceIndex).getCity_list());
	}
}
