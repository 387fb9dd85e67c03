/*
 * Turns SAX start-element events into a tree of provinces, cities and districts. It keeps the
 * newest province and city so that each nested child is attached to the element enclosing it, and
 * getDataList returns the built list.
 */
package com.garlevel.app.shop.cascade.parser;

import com.garlevel.app.shop.cascade.model.City;
import com.garlevel.app.shop.cascade.model.District;
import com.garlevel.app.shop.cascade.model.Province;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads province_data.xml: province elements holding city elements holding district elements,
 * each with a name attribute; a district also carries its zipcode.
 */
public class CascadeXmlHandler extends DefaultHandler {

	private List<Province> provinceList = new ArrayList<Province>();
	private Province province;
	private City city;

	public List<Province> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("province")) {
			province = new Province();
			// Province and city names come from the first attribute by position, while districts
			// read their attributes by name.
			province.setName(attributes.getValue(0));
			provinceList.add(province);
		} else if (qName.equals("city")) {
			city = new City();
			city.setName(attributes.getValue(0));
			// Relies on city elements lying inside a province and district elements lying inside a
			// city, because the latest ones seen are taken as the parents.
			province.getCityList().add(city);
		} else if (qName.equals("district")) {
			city.getDistrictList().add(new District(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}
}
