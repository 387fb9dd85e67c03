/*
 * Holds the server's answer to a computeTrade call. It carries preformatted amount strings for the
 * coupon, member card, payable and total amounts, plus the trade type. It also carries the chosen
 * or suggested coupon in OptimalBo, the host trade in HostTradeInfoBo and the priced goods as
 * ItemsBean entries. Amounts arrive as display strings, so no arithmetic is done on them here; the
 * only numeric deduction is OptimalBo.deductValue. Every member is a plain getter or setter with
 * no validation, so nulls pass through untouched.
 */
package com.garlevel.app.pay.bean;

import java.util.List;

public class ComputeResult {

    private HostTradeInfoBo hostTradeInfoBo;
    private OptimalBo optimalBo; //内层会有表示状态的数值，选择一种状态
    private String couponAmountStr; //选择的优惠券的金额
    private String groupCardAmountStr; //优惠会员卡金额
    private String payAmountStr; //需要支付的金额
    private String totalAmountStr;//price_tag 标签
    /**
     * Raw trade type number returned with the computation; this class attaches no meaning to its
     * values.
     */
    private int tradeType;

    /**
     * One entry per priced item; it may be null if the response omits it, since nothing here
     * initialises the list.
     */
    private List<ItemsBean> items;

    public String getCouponAmountStr() {
        return couponAmountStr;
    }

    public String getGroupCardAmountStr() {
        return groupCardAmountStr;
    }

    public HostTradeInfoBo getHostTradeInfoBo() {
        return hostTradeInfoBo;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public OptimalBo getOptimalBo() {
        return optimalBo;
    }

    public String getPayAmountStr() {
        return payAmountStr;
    }

    public String getTotalAmountStr() {
        return totalAmountStr;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setCouponAmountStr(String couponAmountStr) {
        this.couponAmountStr = couponAmountStr;
    }

    public void setGroupCardAmountStr(String groupCardAmountStr) {
        this.groupCardAmountStr = groupCardAmountStr;
    }

    public void setHostTradeInfoBo(HostTradeInfoBo hostTradeInfoBo) {
        this.hostTradeInfoBo = hostTradeInfoBo;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setOptimalBo(OptimalBo optimalBo) {
        this.optimalBo = optimalBo;
    }

    public void setPayAmountStr(String payAmountStr) {
        this.payAmountStr = payAmountStr;
    }

    public void setTotalAmountStr(String totalAmountStr) {
        this.totalAmountStr = totalAmountStr;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * 推荐使用优惠券的信息
     */
    public static class OptimalBo {
        /**
         * marginUserCouponId : 2
         * deductValue : 1
         * deductValueStr : ¥1
         * marginDeductValueStr : ¥1
         * userCouponId : 1
         * marginMinValueStr : ¥1
         * couponSelectStatus : 1
         */

        private int marginUserCouponId;
        /**
         * Numeric form of deductValueStr; the sample gives 1 alongside ¥1.
         */
        private int deductValue;
        private String deductValueStr;
        private String marginDeductValueStr;
        /**
         * Unlike marginUserCouponId, which is an int, this id is a String, so the two need a
         * conversion before they can be compared.
         */
        private String userCouponId;
        private String marginMinValueStr;
        /**
         * Holds one of the SelectStatus values below.
         */
        private int couponSelectStatus;

        public int getCouponSelectStatus() {
            return couponSelectStatus;
        }

        public int getDeductValue() {
            return deductValue;
        }

        public String getDeductValueStr() {
            return deductValueStr;
        }

        public String getMarginDeductValueStr() {
            return marginDeductValueStr;
        }

        public String getMarginMinValueStr() {
            return marginMinValueStr;
        }

        public int getMarginUserCouponId() {
            return marginUserCouponId;
        }

        public String getUserCouponId() {
            return userCouponId;
        }

        public void setCouponSelectStatus(int couponSelectStatus) {
            this.couponSelectStatus = couponSelectStatus;
        }

        public void setDeductValue(int deductValue) {
            this.deductValue = deductValue;
        }

        public void setDeductValueStr(String deductValueStr) {
            this.deductValueStr = deductValueStr;
        }

        public void setMarginDeductValueStr(String marginDeductValueStr) {
            this.marginDeductValueStr = marginDeductValueStr;
        }

        public void setMarginMinValueStr(String marginMinValueStr) {
            this.marginMinValueStr = marginMinValueStr;
        }

        public void setMarginUserCouponId(int marginUserCouponId) {
            this.marginUserCouponId = marginUserCouponId;
        }

        public void setUserCouponId(String userCouponId) {
            this.userCouponId = userCouponId;
        }

        /**
         * Values for couponSelectStatus; an int field defaults to 0, which matches none of them,
         * so an absent status reads as no known state.
         */
        public interface SelectStatus {
            int Available = 1;
            int NotAvailable = 2;
            int None = 3;
            int NotSelected = -1;
        }
    }

    /**
     * Describes the host trade tied to this computation: its id, market name and image URL; the id
     * has the same String type as ComputeRequest's hostTradeId.
     */
    public static class HostTradeInfoBo {
        private String hostTradeId;
        private String hostTradeMarketName;
        private String hostImgUrl;

        public String getHostImgUrl() {
            return hostImgUrl;
        }

        public String getHostTradeId() {
            return hostTradeId;
        }

        public String getHostTradeMarketName() {
            return hostTradeMarketName;
        }

        public void setHostImgUrl(String hostImgUrl) {
            this.hostImgUrl = hostImgUrl;
        }

        public void setHostTradeId(String hostTradeId) {
            this.hostTradeId = hostTradeId;
        }

        public void setHostTradeMarketName(String hostTradeMarketName) {
            this.hostTradeMarketName = hostTradeMarketName;
        }
    }

    public static class ItemsBean {

        /**
         * The count is a String, not a number, so parse it before any arithmetic.
         */
        private String goodsCount;
        private String goodsName;
        private String goodsPriceStr;
        private int skuId;
        private int suitType;
        private int subType;

        public String getGoodsCount() {
            return goodsCount;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPriceStr() {
            return goodsPriceStr;
        }

        public int getSkuId() {
            return skuId;
        }

        public int getSubType() {
            return subType;
        }

        public int getSuitType() {
            return suitType;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPriceStr(String goodsPriceStr) {
            this.goodsPriceStr = goodsPriceStr;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setSuitType(int suitType) {
            this.suitType = suitType;
        }
    }


    /**
     * A single item held apart from items; nothing in this class fills it, so it stays null until
     * setOrderItem is called.
     */
    private ItemsBean mOrderItem;

    public ItemsBean getOrderItem() {
        return mOrderItem;
    }

    public void setOrderItem(ItemsBean mOrderItem) {
        this.mOrderItem = mOrderItem;
    }
}
