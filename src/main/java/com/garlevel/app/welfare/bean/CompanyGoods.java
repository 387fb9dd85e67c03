/*
 * Plain data holder for one goods entry of a company mall, with a getter and a setter for each
 * field and no checks. The fragment shows a list of these in the company goods grid through
 * WelfareCompanyGoodsAdapter. Unset int fields read as 0 and unset strings read as null.
 */
package com.garlevel.app.welfare.bean;

public class CompanyGoods {

    private int companyGoodsId;
    private String exchangePrize;
    /**
     * The fragment opens this address in WebBridgeActivity when the matching grid item is tapped.
     */
    private String goodsDetailUrl;
    private int goodsId;
    /**
     * Kept as a plain string; nothing here loads or checks it.
     */
    private String goodsImg;
    private String goodsShowName;
    private int typeId;

    public int getCompanyGoodsId() {
        return companyGoodsId;
    }

    public String getExchangePrize() {
        return exchangePrize;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsShowName() {
        return goodsShowName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setCompanyGoodsId(int companyGoodsId) {
        this.companyGoodsId = companyGoodsId;
    }

    public void setExchangePrize(String exchangePrize) {
        this.exchangePrize = exchangePrize;
    }

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public void setGoodsShowName(String goodsShowName) {
        this.goodsShowName = goodsShowName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
