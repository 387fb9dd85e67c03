/*
 * Describes a purchase: quantity, coupon, goods name and image, price, specification text and id,
 * a group card and its bind type, plus a list of added items. Each added item is an AddItem, an
 * inner class of this one, so it is tied to an enclosing H5OrderSpecification. Every member is a
 * plain getter or setter with no checks.
 */
package com.garlevel.app.pay.bean;

import java.io.Serializable;
import java.util.List;

public class H5OrderSpecification implements Serializable {

    /**
     * Fields of an interface are implicitly public static final; both codes are Strings, the same
     * type as tradeGroupCardBindType.
     */
    public interface CardBindType {

        String STAFF = "1";
        String FAMILY = "2";
    }

    /**
     * As a non-static inner class, an AddItem must be created from an existing
     * H5OrderSpecification (outer.new AddItem()) and keeps a reference to it; when an AddItem is
     * serialized that outer object is written with it, which works because the outer class is
     * Serializable too.
     */
    public class AddItem implements Serializable {
        /**
         * Starts at 1 rather than 0, so an item that never has setCount called counts as one unit.
         */
        private int count = 1;
        private String skuId;
        private int spuId;
        private String standardItemId;
        private String stationId;

        public int getCount() {
            return count;
        }

        public String getSkuId() {
            return skuId;
        }

        public int getSpuId() {
            return spuId;
        }

        public String getStandardItemId() {
            return standardItemId;
        }

        public String getStationId() {
            return stationId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSpuId(int spuId) {
            this.spuId = spuId;
        }

        public void setStandardItemId(String standardItemId) {
            this.standardItemId = standardItemId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }
    }

    private int buynum;
    private int couponId;
    private String goodsName;
    private int groupUserCardId;
    private String listSmallImage;
    private String orderId;
    private double priceMoney;
    /**
     * Null until setSetAddsList is called; the getter returns this same list rather than a copy.
     */
    private List<AddItem> setAddsList;

    private String specifications;
    private String specificationsId;

    /**
     * Same String type as the CardBindType codes; the setter accepts any String without checking
     * it against them.
     */
    private String tradeGroupCardBindType;

    public int getBuynum() {
        return buynum;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGroupUserCardId() {
        return groupUserCardId;
    }

    public String getListSmallImage() {
        return listSmallImage;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPriceMoney() {
        return priceMoney;
    }

    public List<AddItem> getSetAddsList() {
        return setAddsList;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getSpecificationsId() {
        return specificationsId;
    }

    public String getTradeGroupCardBindType() {
        return tradeGroupCardBindType;
    }

    public void setBuynum(int buynum) {
        this.buynum = buynum;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGroupUserCardId(int groupUserCardId) {
        this.groupUserCardId = groupUserCardId;
    }

    public void setListSmallImage(String listSmallImage) {
        this.listSmallImage = listSmallImage;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPriceMoney(double priceMoney) {
        this.priceMoney = priceMoney;
    }

    public void setSetAddsList(List<AddItem> setAddsList) {
        this.setAddsList = setAddsList;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setSpecificationsId(String specificationsId) {
        this.specificationsId = specificationsId;
    }

    public void setTradeGroupCardBindType(String tradeGroupCardBindType) {
        this.tradeGroupCardBindType = tradeGroupCardBindType;
    }
}
