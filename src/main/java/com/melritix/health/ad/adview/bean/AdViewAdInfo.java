/*
 * Holds one ad entry as fastjson reads it from a response, and is kept in the ad list of
 * AdViewInfo. It has no logic: each field is filled through its setter and read back unchanged
 * through its getter. The JSON object under the key "native" is read into a nested
 * AdViewNativeAdInfo instead of a plain string.
 */
package com.melritix.health.ad.adview.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class AdViewAdInfo {

    private String abi;
    /**
     * Primitive int, so a response without this key leaves it at 0 rather than null; the same
     * holds for at.
     */
    private int act;
    private String adIcon;
    private String adLogo;
    private String adi;
    private String aic;
    private String al;
    /**
     * Stays null when the key is absent, so callers must check before iterating; ec behaves the
     * same way.
     */
    private List<String> api;
    private String apn;
    private String as;
    private String ast;
    private int at;
    private String ate;
    private String ati;
    private String dl;
    private List<String> ec;
    private String fallback;
    /**
     * native is a reserved word in Java and cannot be a field name, so the annotation binds that
     * JSON key to this field.
     */
    @JSONField(name = "native")
    private AdViewNativeAdInfo nativeAdInfo;
    private String posId;
    private String xs;

    public String getAbi() {
        return abi;
    }

    public int getAct() {
        return act;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdLogo() {
        return adLogo;
    }

    public String getAdi() {
        return adi;
    }

    public String getAic() {
        return aic;
    }

    public String getAl() {
        return al;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every other
     * holder of this bean.
     */
    public List<String> getApi() {
        return api;
    }

    public String getApn() {
        return apn;
    }

    public String getAs() {
        return as;
    }

    public String getAst() {
        return ast;
    }

    public int getAt() {
        return at;
    }

    public String getAte() {
        return ate;
    }

    public String getAti() {
        return ati;
    }

    public String getDl() {
        return dl;
    }

    public List<String> getEc() {
        return ec;
    }

    public String getFallback() {
        return fallback;
    }

    public AdViewNativeAdInfo getNativeAdInfo() {
        return nativeAdInfo;
    }

    public String getPosId() {
        return posId;
    }

    public String getXs() {
        return xs;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public void setAic(String aic) {
        this.aic = aic;
    }

    public void setAl(String al) {
        this.al = al;
    }

    /**
     * Keeps the caller's list reference as it is; later changes to that list show through getApi.
     */
    public void setApi(List<String> api) {
        this.api = api;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public void setAte(String ate) {
        this.ate = ate;
    }

    public void setAti(String ati) {
        this.ati = ati;
    }

    public void setDl(String dl) {
        this.dl = dl;
    }

    public void setEc(List<String> ec) {
        this.ec = ec;
    }

    public void setFallback(String fallback) {
        this.fallback = fallback;
    }

    public void setNativeAdInfo(AdViewNativeAdInfo nativeAdInfo) {
        this.nativeAdInfo = nativeAdInfo;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setXs(String xs) {
        this.xs = xs;
    }
}
