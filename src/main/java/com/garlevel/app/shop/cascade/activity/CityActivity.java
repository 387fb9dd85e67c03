/*
 * Lets the user pick a province, city and district on three linked wheels and returns the choice.
 * onCreate() sets up the window and views, then initWheels() parses the data and fills the wheels.
 * Changing the province refills the city wheel and resets it to the first city, which in turn
 * refills the district wheel. Changing the city refills only the districts, and changing the
 * district updates the district and zip code. Confirm sends the four current values back and
 * closes.
 */
package com.garlevel.app.shop.cascade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garlevel.app.R;
import com.garlevel.app.shop.widget.OnWheelChangedListener;
import com.garlevel.app.shop.widget.WheelView;
import com.garlevel.app.shop.widget.adapter.ArrayWheelAdapter;

public class CityActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

	private WheelView provinceWheel; //省区滚轮
	private WheelView cityWheel; //市区滚轮
	private WheelView districtWheel; //地区滚轮
	private Button confirmButton; //确定按钮
	
	/**
	 * 布局中组件的实例化方法
	 */
	private void findViews() {
		provinceWheel = (WheelView) findViewById(R.id.id_province);
		cityWheel = (WheelView) findViewById(R.id.id_city);
		districtWheel = (WheelView) findViewById(R.id.id_district);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
	}
	
	/**
	 * 设置组件的监听器
	 */
	private void setListeners() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		districtWheel.addChangingListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * 初始化三个滚轮的数据
	 */
	private void initWheels(){
		// Must come first, because provinceNames and the maps are empty until parsing.
		parseProvinceData();
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceNames));
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		districtWheel.setVisibleItems(7);
		updateCities();
		updateDistricts();
	}
	
	/**
	 * 根据当前选中的城市更新地区滚轮
	 */
	private void updateDistricts() {
		// Relies on currentProvince being set already, which updateCities does before it calls
		// this.
		int pCurrent = cityWheel.getCurrentItem();
		currentCity = cityMap.get(currentProvince)[pCurrent];
		String[] areas = districtMap.get(currentCity);

		// A one-item placeholder keeps the adapter from getting a null array.
		if (areas == null) {
			areas = new String[] { "" };
		}
		districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// The wheel resets to the first district, and the current district and zip code are taken
		// from that entry.
		districtWheel.setCurrentItem(0);
		currentDistrict = districtMap.get(currentCity)[0];
		currentZipCode = zipCodeMap.get(currentDistrict);
	}

	/**
	 * 根据当前选中的省份更新市区滚轮
	 */
	private void updateCities() {
		int pCurrent = provinceWheel.getCurrentItem();
		// The wheel index maps into provinceNames because the adapter was built from that array.
		currentProvince = provinceNames[pCurrent];
		String[] cities = cityMap.get(currentProvince);
		if (cities == null) {
			cities = new String[] { "" };
		}
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Resetting to index 0 before updateDistricts ensures the district lookup uses the first
		// city of the newly chosen province.
		cityWheel.setCurrentItem(0);
		updateDistricts();
	}


	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {//如果是省区滚轮，当有新的值传递时执行更新城市方法
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		} else if (wheel == districtWheel) {
			// newValue indexes the current city's district names, the same array the district
			// wheel's adapter shows.
			currentDistrict = districtMap.get(currentCity)[newValue];
			currentZipCode = zipCodeMap.get(currentDistrict);
		} 
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns the choice as the extras "province", "city", "region" and "ZipCode", with result
		// code 28672.
		case R.id.btn_confirm://点击完成按钮
			Intent intent = new  Intent();
			intent.putExtra("province", currentProvince);
			intent.putExtra("city", currentCity);
			intent.putExtra("region", currentDistrict);
			intent.putExtra("ZipCode",currentZipCode);
			setResult(28672 ,intent );
			finish();
			break;	
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if window features are requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ctiy);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();  //获取LayoutParams对象
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);   //获得窗口管理器对象
		// On a 1080-pixel-wide display this gives 1026 pixels, since the cast cuts off any
		// fraction.
		params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.95);  //设置窗口宽度为屏幕的0.95
		window.setAttributes(params);
		findViews();
		setListeners();
		initWheels();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
