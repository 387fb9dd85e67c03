/*
 * Business view of an order's detail: a status and its name, two info lists, a process list of
 * GeneResult steps, a time point, and button data kept as a raw JSON string. It implements
 * MultiItemEntity and always reports OrderDetail.MULTIPLEITEM_TYPE_BUSINESS as its item type.
 */
package com.garlevel.app.pay.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 订单业务描述，各订单单独一套业务类型
 * 包括订单操作按钮、订单操作日志
 */
public class OrderBusinessBean implements MultiItemEntity {

    /**
     * Status codes are grouped by kind of order and the groups overlap: 1 is both
     * ORDER_BUSINESS_INQUIRY_WAIT_PAY and ORDER_BUSINESS_MEDICAL_EXAM_WAIT_EXAM, so a status
     * number alone does not say which constant it matches.
     */
    public static final int ORDER_BUSINESS_INQUIRY_WAIT_PAY = 1;
    public static final int ORDER_BUSINESS_INQUIRY_NOT_ASKED = 2;
    public static final int ORDER_BUSINESS_INQUIRY_CLOSED = 5;
    public static final int ORDER_BUSINESS_GENE_HAVE_REPORT = 6;
    public static final int ORDER_BUSINESS_MEDICAL_EXAM_WAIT_EXAM = 1;
    public static final int ORDER_BUSINESS_MEDICAL_EXAM_HAVE_REPORT = 10;
    /**
     * Key names as Strings; buttonJsonStr is stored unparsed, and nothing in this class reads
     * these keys.
     */
    public static final String JSON_KEY_TYPE = "skipType";
    public static final String JSON_KEY_URL = "skipUrl";
    public static final String JSON_KEY_ROUTER = "androidWapUrl";
    public static final String JSON_KEY_NAME = "buttonName";

    public static final int BUTTON_SKIP_TYPE_URL = 1;
    public static final int BUTTON_SKIP_TYPE_PDF = 2;
    public static final int BUTTON_SKIP_TYPE_ROUTER = 3;

    private String buttonJsonStr;
    private int goodsType;
    private List<OrderBusinessParam> orderInfoList;
    /**
     * 开单超时时间点
     */
    private long outTime;
    /**
     * Null until set; the getter returns this list itself, and each GeneResult's status is
     * compared against the GeneResult constants.
     */
    private List<GeneResult> processList;
    private int status;
    private String statusName;
    private List<OrderBusinessParam> userInfoList;

    public String getButtonJsonStr() {
        return buttonJsonStr;
    }

    public int getGoodsType() {
        return goodsType;
    }

    @Override
    public int getItemType() {
        // Fixed value 2 for every instance, whatever status or goodsType hold.
        return OrderDetail.MULTIPLEITEM_TYPE_BUSINESS;
    }

    public List<OrderBusinessParam> getOrderInfoList() {
        return orderInfoList;
    }

    public long getOutTime() {
        return outTime;
    }

    public List<GeneResult> getProcessList() {
        return processList;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public List<OrderBusinessParam> getUserInfoList() {
        return userInfoList;
    }

    public void setButtonJsonStr(String buttonJsonStr) {
        this.buttonJsonStr = buttonJsonStr;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setOrderInfoList(List<OrderBusinessParam> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public void setProcessList(List<GeneResult> processList) {
        this.processList = processList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setUserInfoList(List<OrderBusinessParam> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
