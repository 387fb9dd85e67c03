/*
 * Describes one circle as listed to the user, combining data fields with display flags that only
 * drive the list UI. Counts and status are held as strings. The ints isred and istop hold 1 or 0,
 * matching HAS_MESSAGE/NO_MESSAGE and ISTOP/NOTTOP. status holds the JoinStatus strings, and type
 * holds the Type ints. Equality and hash both depend only on id, so id must be set before an
 * instance is compared or put in a hash-based collection.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * 圈子列表
 */
public class MyCircle implements Serializable {
    /** 有消息 1*/
    public static final int HAS_MESSAGE = 1;
    /** 置顶 1*/
    public static final int ISTOP = 1;
    /** 不置顶 0*/
    public static final int NOTTOP = 0;
    /** 没有消息 0*/
    public static final int NO_MESSAGE = 0;
    //字段含义
    /**ID*/
    private String id;
    /** circle名**/
    private String circle;
    /**circle描述*/
    private String descp;
    /**circle图片url*/
    private String img_url;
    /**circle下的贴子个数*/
    private String tz_count;
    /**circle下的成员个数*/
    private String qy_count;
    /**0->未加入,1->已加入*/
    private String status;
    /**是否允许提问 false不允许(隐藏title提问按钮) true允许(展示title提问按钮)*/
    private boolean isadmin;
    /** 是否有消息 0->没有 1->有*/
    private int isred;
    /** 是否置顶1置顶 0不置顶*/
    private int istop;
    // 非数据库字段
    /**是否显示行业的翻页图标*/
    private boolean isShowType;
    /**是否显示 我的圈子中的详情操作按钮图标*/
    private boolean isShowOperation;
    /**是否显示圈子消息提示*/
    private boolean isShowMessageNotify;
    /**是否显示置顶图标*/
    private boolean isShowTop;
    /** 排序类型 0->推荐列表 1->最近列表**/
    private int type;



    public String getId() {
        return id;
    }

    public String getCircle() {
        return circle;
    }

    public String getDescp() {
        return descp;
    }


    public String getImg_url() {
        return img_url;
    }


    public String getTz_count() {
        return tz_count;
    }

    public String getQy_count() {
        return qy_count;
    }


    /**
     * Compared against the JoinStatus strings "1" and "0", not ints, so string equality is needed.
     */
    public String getStatus() {
        return status;
    }

    public boolean isadmin() {
        return isadmin;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the raw int, where 1 matches HAS_MESSAGE and 0 matches NO_MESSAGE; setIsred rejects
     * no other value.
     */
    public int getIsred() {
        return isred;
    }

    /**
     * Returns the raw int to compare with ISTOP or NOTTOP; setIstop accepts any value.
     */
    public int getIstop() {
        return istop;
    }

    public boolean isShowType() {
        return isShowType;
    }

    public boolean isShowOperation() {
        return isShowOperation;
    }

    public boolean isShowMessageNotify() {
        return isShowMessageNotify;
    }

    public boolean isShowTop() {
        return isShowTop;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }


    public void setDescp(String descp) {
        this.descp = descp;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setIsadmin(boolean isadmin) {
        this.isadmin = isadmin;
    }

    public void setTz_count(String tz_count) {
        this.tz_count = tz_count;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setShowType(boolean isShowType) {
        this.isShowType = isShowType;
    }

    public void setShowOperation(boolean isShowOperation) {
        this.isShowOperation = isShowOperation;
    }

    public void setQy_count(String qy_count) {
        this.qy_count = qy_count;
    }

    public void setShowTop(boolean showTop) {
        isShowTop = showTop;
    }


    public void setShowMessageNotify(boolean showMessageNotify) {
        isShowMessageNotify = showMessageNotify;
    }

    public void setIsred(int isred) {
        this.isred = isred;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    /**
     * 列表type值
     */
    public class Type {
        /**1=》最近列表*/
        public static final int NEAREST = 1;
        /** 0=》推荐列表 */
        public static final int RECOMMEND = 0;
    }
    /**
     * 加入答题状态
     */
    public class JoinStatus {
        /** 已经加入答题 1*/
        public static final String JOIN = "1";
        /** 0->未加入*/
        public static final String UNJOIN = "0";
    }


    @Override
    public int hashCode() {
        // 17 * 31 is the constant 527, so the result is 527 plus id's hash. A null id throws
        // NullPointerException here.
        return 17 * 31 + id.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        }else if(o == null || getClass() != o.getClass() ) {
            result = false;
        }else {
            MyCircle myCircle = (MyCircle) o;
            // Returns directly rather than through result. Fields such as status or istop are
            // ignored, so two copies of one circle with different counts are equal. A null id on
            // this object throws NullPointerException, while a null id on the other object gives
            // false.
            return id.equals(myCircle.getId());
        }
        return result;
    }
}
