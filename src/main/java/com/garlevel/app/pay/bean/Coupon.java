/*
 * Describes one coupon as listed by listTradeCoupons: its user coupon id, name, deduction type,
 * preformatted deduction and minimum amounts, rule text, status, end time and a usability flag.
 * The class extends PageJumpBean and implements Serializable, and it keeps amounts and the end
 * time as display strings.
 */
package com.garlevel.app.pay.bean;

import com.melritix.health.api.bean.PageJumpBean;

import java.io.Serializable;

/**
 * Description :
 * 优惠券信息
 */

public class Coupon extends PageJumpBean implements Serializable {
    /**
     * userCouponId : 1
     * couponName : 抵用券
     * couponDeductType : 2
     * deductValueStr : ¥10.5
     * deductMinValueStr : ¥100
     * couponRule : string
     * status : 1
     * endTimeStr : 2018-08-12 17:06:00
     */
    private String userCouponId;
    private String couponName;
    private int couponDeductType;
    private String deductValueStr;
    private String deductMinValueStr;
    private String couponRule;
    /**
     * Raw status number; the sample shows 1, and no constants are defined for it here.
     */
    private int status;
    private String endTimeStr;
    /**
     * Integer flag read through isCanUse; getCanUse returns the raw value.
     */
    private int canUse;

    public int getCanUse() {
        return canUse;
    }

    /**
     * Values for couponDeductType: 1 is Normal and 2 is Discount; any other number matches
     * neither.
     */
    public interface DeductType {
        int Normal = 1;
        int Discount = 2;
    }

    public int getCouponDeductType() {
        return couponDeductType;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public String getDeductMinValueStr() {
        return deductMinValueStr;
    }

    public String getDeductValueStr() {
        return deductValueStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public String getUserCouponId() {
        return userCouponId;
    }


    /**
     * True only for 1; 0, the int default, or 2 or any other value means not usable.
     */
    public boolean isCanUse() {
        return canUse == 1;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    public void setCouponDeductType(int couponDeductType) {
        this.couponDeductType = couponDeductType;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public void setDeductMinValueStr(String deductMinValueStr) {
        this.deductMinValueStr = deductMinValueStr;
    }

    public void setDeductValueStr(String deductValueStr) {
        this.deductValueStr = deductValueStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }
}
