/*
 * Describes an unpaid trade: preformatted amount strings (original, total, coupon, group card,
 * pay), trade id, status, title and type, remaining time, reservation-date validity with its toast
 * text, card fields, and a list of SkuListBean lines. Amounts are stored and returned as text, so
 * no arithmetic happens here. Three negative SKU_ID_* constants give codes for sku ids, and
 * validity is exposed as a boolean derived from an int flag.
 */
package com.garlevel.app.pay.bean;

import java.util.List;

public class UnPaidOrderNew {

    /**
     * All three codes are negative; nothing in this class assigns or checks them, so a SkuListBean
     * holds whatever skuId it was given.
     */
    public static final int SKU_ID_NORMAL = -1;//普通商品
    public static final int SKU_ID_CARD = -2;//普通资源卡
    public static final int SKU_ID_COUPON = -3;//优惠券

    /**
     * The amount fields are display strings that are independent of one another; nothing here
     * checks that the coupon, group-card and pay amounts add up to the original or total.
     */
    private String couponAmountStr;
    private String groupCardAmountStr;
    private String invalidReserveDateToast;
    private int cardType;
    /**
     * Starts at 1, so isReserveDateValid() reports true until setIsReserveDateValid is called with
     * another value.
     */
    private int isReserveDateValid = 1;

    private String originalAmountStr;
    private String payAmountStr;

    private String paySuccessTargetUrl;
    private List<SkuListBean> skuList;

    /**
     * Stored as given; this class never counts it down, so it keeps the value it had when it was
     * set.
     */
    private int timeRemaining;

    private String totalAmountStr;

    private String tradeId;
    private int tradeStatus;
    private String tradeTitle;
    private int tradeType;

    private String userCardBindType;

    public int getCardType() {
        return cardType;
    }

    public String getCouponAmountStr() {
        return couponAmountStr;
    }

    public String getGroupCardAmountStr() {
        return groupCardAmountStr;
    }

    public String getInvalidReserveDateToast() {
        return invalidReserveDateToast;
    }

    public String getOriginalAmountStr() {
        return originalAmountStr;
    }

    public String getPayAmountStr() {
        return payAmountStr;
    }

    public String getPaySuccessTargetUrl() {
        return paySuccessTargetUrl;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public int getTimeRemaining() {
        return timeRemaining;
    }

    public String getTotalAmountStr() {
        return totalAmountStr;
    }

    public String getTradeId() {
        return tradeId;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public String getTradeTitle() {
        return tradeTitle;
    }

    public int getTradeType() {
        return tradeType;
    }

    public String getUserCardBindType() {
        return userCardBindType;
    }

    /**
     * True only for exactly 1: 0 gives false, and so does any other number such as 2 or -1.
     */
    public boolean isReserveDateValid() {
        return isReserveDateValid == 1;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCouponAmountStr(String couponAmountStr) {
        this.couponAmountStr = couponAmountStr;
    }

    public void setGroupCardAmountStr(String groupCardAmountStr) {
        this.groupCardAmountStr = groupCardAmountStr;
    }

    public void setInvalidReserveDateToast(String invalidReserveDateToast) {
        this.invalidReserveDateToast = invalidReserveDateToast;
    }

    /**
     * Stores the raw int, but the boolean reader turns every value other than 1 into false, so the
     * original number cannot be read back.
     */
    public void setIsReserveDateValid(int isReserveDateValid) {
        this.isReserveDateValid = isReserveDateValid;
    }

    public void setOriginalAmountStr(String originalAmountStr) {
        this.originalAmountStr = originalAmountStr;
    }

    public void setPayAmountStr(String payAmountStr) {
        this.payAmountStr = payAmountStr;
    }

    public void setPaySuccessTargetUrl(String paySuccessTargetUrl) {
        this.paySuccessTargetUrl = paySuccessTargetUrl;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public void setTimeRemaining(int timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public void setTotalAmountStr(String totalAmountStr) {
        this.totalAmountStr = totalAmountStr;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public void setTradeTitle(String tradeTitle) {
        this.tradeTitle = tradeTitle;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserCardBindType(String userCardBindType) {
        this.userCardBindType = userCardBindType;
    }

    /**
     * One line of the trade: a goods name, a count, a price string, and int codes for sku id, sub
     * type and suit type; each defaults to 0 or null until set.
     */
    public static class SkuListBean {
        private int goodsCount;

        private String goodsName;
        private String goodsPriceStr;

        /**
         * May carry one of the outer SKU_ID_* negative codes; any other value is stored unchanged.
         */
        private int skuId;
        private int subType;
        private int suitType;

        public int getGoodsCount() {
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

        public void setGoodsCount(int goodsCount) {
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
}
