/*
 * Coupon record that carries display flags and value fields, with its identity set only by
 * userCouponId. equals and hashCode both read that id alone, so list lookups, removals and hash
 * sets treat two instances with the same id as one coupon, even when their selected, checked or
 * enable flags differ.
 */
package com.garlevel.app.pay.bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class DiscountImpl implements Serializable {

    /**
     * unitType is expected to hold one of these three values; a coupon whose unitType was never
     * set holds 0, which matches none of them.
     */
    public static final int UNIT_TYPE_MONEY = 1;
    public static final int UNIT_TYPE_DISCOUNT = 2;
    public static final int UNIT_TYPE_COUNT = 3;

    private boolean isEnable;//是否可用
    private boolean isSelected;//是否被选中
    private String couponName;//名字
    private String desc;//优惠说明
    private double deduction;
    private boolean isChecked;

    private int userCouponId;//用户拥有的优惠券ID，优惠券唯一表示
    private double residualValue;
    private String unit;
    private int unitType; //'1,现金,2.折扣,3.计量'
    private String pkgIds;
    private long deadLine;//过期时间

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass is used rather than instanceof, so an instance of a subclass is never equal to
        // a DiscountImpl, even with the same id.
        if (obj == null || getClass() != obj.getClass())
            return false;

        DiscountImpl discountImpl = (DiscountImpl) obj;

        // Only the id is compared, so two coupons whose id was never set both hold 0 and count as
        // equal.
        return userCouponId == discountImpl.getUserCouponId();
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals: equal ids give equal
        // hashes, e.g. id 57 hashes to 57.
        return userCouponId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getCouponName() {
        return couponName;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public double getDeduction() {
        return deduction;
    }

    public String getDesc() {
        return desc;
    }

    public String getPkgIds() {
        return pkgIds;
    }

    public double getResidualValue() {
        return residualValue;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setPkgIds(String pkgIds) {
        this.pkgIds = pkgIds;
    }

    public void setResidualValue(double residualValue) {
        this.residualValue = residualValue;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }
}
