/*
 * A list row for an order that a multi-type RecyclerView adapter can show, holding money amounts
 * as raw strings and formatting them only when read. getItemType marks every Order with
 * OrderDetail.MULTIPLEITEM_TYPE_ORDER, and getTag turns orderStatus and goodsType into a small tag
 * number.
 */
package com.garlevel.app.pay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melritix.app.health.base.utils.StringUtils;
import com.garlevel.app.pay.PayTypes;

import java.io.Serializable;

public class Order implements MultiItemEntity, Serializable {

    /**
     * The three money fields are stored exactly as set; only their getters pass them through
     * StringUtils.formatMoney, so the stored value and the returned value can differ.
     */
    private String actualMoney;
    private String createTime;
    private String deductibleMoney;

    private String goodsTitle;
    private String goodsDesc;
    private String goodsDetail;
    private int goodsType;
    private int id;

    private String goodsId;
    private String goodsImgUrl;

    private String orderMoney;
    private int orderStatus;
    private String orderId;
    private int quantity;
    private String statusName;
    /**
     * Boxed so it can be null, unlike the int orderStatus; the getter returns it as is.
     */
    private Integer subStatus;

    private String typeName;

    private int userRate;
    private String userRateText;
    private String webUrl;

    public String getActualMoney() {
        return StringUtils.formatMoney(actualMoney);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeductibleMoney() {
        return StringUtils.formatMoney(deductibleMoney);
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // Fixed value 1 for every Order, whatever its fields hold; the MultiItemEntity adapter
        // uses it to pick a view type, distinct from OrderBusinessBean, which returns 2.
        return OrderDetail.MULTIPLEITEM_TYPE_ORDER;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderMoney() {
        return StringUtils.formatMoney(orderMoney);
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getStatusName() {
        return statusName;
    }

    public Integer getSubStatus() {
        return subStatus;
    }

    /**
     * Maps orderStatus, and in one branch goodsType, to a tag of 2, 3 or 4; statuses not listed
     * fall through to 4. Traces: status 50 gives 3, status 30 gives 2, status 7 gives 4.
     */
    public int getTag() {
        // This branch is checked first, so statuses 4 and 50 return 3 before goodsType is looked
        // at.
        if (4 == orderStatus || 50 == orderStatus) {
            return 3;
        } else if (1 == orderStatus || 20 == orderStatus) {
            // For status 1 or 20 the result is 2 only when goodsType is 100 and
            // PayTypes.isStandardGoods also returns true for it; any other goods type, e.g. 3,
            // gives 3.
            if (PayTypes.isStandardGoods(goodsType) && 100 == goodsType) {
                return 2;
            }
            return 3;
        } else if (0 == orderStatus || 5 == orderStatus || 30 == orderStatus || 6 == orderStatus) {
            return 2;
        }

        return 4;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUserRate() {
        return userRate;
    }

    public String getUserRateText() {
        return userRateText;
    }

    public String getWebUrl() {
        return webUrl;
    }


    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeductibleMoney(String deductibleMoney) {
        this.deductibleMoney = deductibleMoney;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubStatus(Integer subStatus) {
        this.subStatus = subStatus;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserRate(int userRate) {
        this.userRate = userRate;
    }

    public void setUserRateText(String userRateText) {
        this.userRateText = userRateText;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
