/*
 * Loads a province, city and district hierarchy from an asset XML file into lookup tables for
 * subclasses. parseProvinceData() parses the file with SAX through CascadeXmlHandler and takes the
 * first district of the first city of the first province as the default selection. It then builds
 * provinceNames in file order, plus name-keyed maps from province to city names, from city to
 * district names and from district to zip code. Subclasses must call it before reading these
 * fields.
 */
package com.garlevel.app.shop.cascade.activity;

import android.app.Activity;
import android.content.res.AssetManager;

import com.garlevel.app.shop.cascade.model.City;
import com.garlevel.app.shop.cascade.model.District;
import com.garlevel.app.shop.cascade.model.Province;
import com.garlevel.app.shop.cascade.parser.CascadeXmlHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public abstract class BaseActivity extends Activity {
	
	protected String[] provinceNames;//省份名字集合

	protected String currentProvince;//当前选中的省区
	protected String currentCity;//当前选中的市区
	/**
	 * Keyed by city name, so if two cities share a name, the one parsed later replaces the earlier
	 * list.
	 */
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();//市区字符串集合
	protected Map<String, String[]> districtMap = new HashMap<String, String[]>();//地区字符串集合
	/**
	 * Keyed by district name only; for duplicate names the last zip code parsed wins.
	 */
	protected Map<String, String> zipCodeMap = new HashMap<String, String>(); //地区与邮编的对应集合

	protected String currentDistrict = ""; //当前选中的地区
	protected String currentZipCode = ""; //当前选中的邮编
	protected void parseProvinceData() {
		AssetManager am = getAssets();
		try {
			InputStream is = am.open("province_data.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			CascadeXmlHandler handler = new CascadeXmlHandler();
			saxParser.parse(is, handler);
			is.close();
			List<Province> provinceList = handler.getDataList();
			// The defaults come from the first entry at each level, matching the wheels' initial
			// index 0.
			if (provinceList != null && !provinceList.isEmpty()) {
				currentProvince = provinceList.get(0).getName();
				List<City> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					currentCity = cityList.get(0).getName();
					List<District> districtList = cityList.get(0).getDistrictList();
					currentDistrict = districtList.get(0).getName();
					currentZipCode = districtList.get(0).getZipcode();
				}
			}

			// The arrays keep XML order, so index i on a wheel is provinceNames[i] and the i-th
			// entry of each mapped array.
			if (provinceList != null) {
				provinceNames = new String[provinceList.size()];
				for (int i = 0; i < provinceList.size(); i++) {
					provinceNames[i] = provinceList.get(i).getName();
					List<City> cityList = provinceList.get(i).getCityList();
					String[] cityNames = new String[cityList.size()];
					for (int j = 0; j < cityList.size(); j++) {
						cityNames[j] = cityList.get(j).getName();
						List<District> districtList = cityList.get(j).getDistrictList();
						String[] distrinctNameArray = new String[districtList
								.size()];
						District[] distrinctArray = new District[districtList
								.size()];
						for (int k = 0; k < districtList.size(); k++) {
							District district = new District(districtList.get(k).getName(), districtList.get(k).getZipcode());
							zipCodeMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
							distrinctArray[k] = district;
							distrinctNameArray[k] = district.getName();
						}
						districtMap.put(cityNames[j], distrinctNameArray);
					}
					cityMap.put(provinceList.get(i).getName(), cityNames);
				}
			}

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
