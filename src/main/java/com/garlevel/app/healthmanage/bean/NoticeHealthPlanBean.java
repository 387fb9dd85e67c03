/*
 * Holds one health-plan notice: its text, image address, creation time in raw and display form,
 * and a jump target made of skipType plus skipValue. skipValue is stored as a String while the
 * SKIP_VALUE_ constants are ints, so a caller comparing them must convert one side first.
 */
package com.garlevel.app.healthmanage.bean;

public class NoticeHealthPlanBean {
    //跳转类型 1:h5，2:客户端
    public static final int SKIP_TYPE_H5 = 1;
    public static final int SKIP_TYPE_NATIVE = 2;
    //客户端下需要的特定参数跳转值
    public static final int SKIP_VALUE_NEW_PLAN = 1; //最新的
    public static final int SKIP_VALUE_UN_COMPLETE = 2; //未完成的
    // 内容
    private String content;
    // 消息创建时间
    private String gmtCreatetime;
    // 用户Id
    private String userId;
    // 图片地址
    private String imgUrl;
    // 消息创建时间显示
    private String createTimeStr;
    // 跳转类型，见常量值
    private int skipType;
    //跳转值
    private String skipValue;

    public String getContent() {
        return content;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSkipType() {
        return skipType;
    }

    /**
     * Returns the raw String the setter stored; nothing here checks it against the SKIP_VALUE_
     * constants or against skipType.
     */
    public String getSkipValue() {
        return skipValue;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSkipValue(String skipValue) {
        this.skipValue = skipValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
