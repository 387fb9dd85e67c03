/*
 * Carries the result of a purchase check: canBuy says whether buying may go ahead, alongside a
 * message and the zh_url string. canBuy stays false until it is set.
 */
package com.melritix.health.api.modules.shop.bean;

public class ShopCanBuy {
	private boolean canBuy;
	private String mes;
	private String zh_url;


	public String getMes() {
		return mes;
	}

	public String getZh_url() {
		return zh_url;
	}

	public boolean isCanBuy() {
		return canBuy;
	}

	public void setCanBuy(boolean canBuy) {
		this.canBuy = canBuy;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public void setZh_url(String zh_url) {
		this.zh_url = zh_url;
	}
}
