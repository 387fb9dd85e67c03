/*
 * Holds one service entry and passes it between Android components as a Parcelable. itemType picks
 * one of three service kinds, and status is read against that kind's own constants, because the
 * sets reuse the same numbers. getTag turns the pair into a tag from 1 to 4. writeToParcel and the
 * Parcel constructor must handle the eight fields in the same order, and CREATOR joins them when a
 * Parcel is unpacked.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 对应于首页的「我的服务」模块
 */
public class MyService implements Parcelable {
    /**
     * Lets Android rebuild instances from a Parcel: createFromParcel hands off to the Parcel
     * constructor, and newArray returns an array of the requested size whose slots are all null.
     */
    public static final Creator<MyService> CREATOR = new Creator<MyService>() {
        @Override
        public MyService createFromParcel(Parcel in) {
            return new MyService(in);
        }

        @Override
        public MyService[] newArray(int size) {
            return new MyService[size];
        }
    };

    /**
     * 风险评估
     */
    public static final int ITEM_TYPE_RISK_ASSESSMENT = 4;
    /**
     * 体检预约
     */
    public static final int ITEM_TYPE_MEDICAL_EXAMINATION = 10;
    /**
     * 基因检测
     */
    public static final int ITEM_TYPE_DNA_TESTING = 11;

    // 风险评估的状态
    /**
     * 待预约
     */
    public static final int STATUS_RISK_TO_CONFIRMED = 0;
    /**
     * 待评估
     */
    public static final int STATUS_RISK_TO_EVALUATION = 1;
    /**
     * 已评估
     */
    public static final int STATUS_RISK_COMPLETE = 2;
    /**
     * 预约失败
     */
    public static final int STATUS_RISK_FAILED = -1;

    // 体检预约的状态
    /**
     * 待预约
     */
    public static final int STATUS_TO_APPOINTMENT = 0;
    /**
     * 已预约
     */
    public static final int STATUS_RESERVED = 1;
    /**
     * 预约过期
     */
    public static final int STATUS_EXPIRED = 2;

    // 基因检测的状态
    /**
     * 绑定套餐
     */
    public static final int STATUS_BIND = 1;

    /**
     * 创建时间(体检预约/基因检测)
     */
    private String createTime;
    /**
     * 服务类型：风险评估:4，体检预约：10，基因检测：11
     */
    private int itemType;
    /**
     * 体检预约：套餐名称，标题。  基因检测：基因名称，标题。风险评估：本地写死
     */
    private String moduleName;
    /**
     * 预约时间(体检预约)
     */
    private String reserveTime;
    /**
     * 状态：见上面status的状态
     */
    private int status;
    /**
     * 状态名称：如：风险评估（待预约、待评估、已评估、预约失败），体检预约（待预约、已预约、预约过期），基因检测（绑定套餐）
     */
    private String statusName;
    private int userModuleId;
    private String moduleImgUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side shifts every later read and corrupts the restored object.
     */
    protected MyService(Parcel in) {
        createTime = in.readString();
        itemType = in.readInt();
        moduleName = in.readString();
        reserveTime = in.readString();
        status = in.readInt();
        statusName = in.readString();
        userModuleId = in.readInt();
        moduleImgUrl = in.readString();
    }

    /**
     * Leaves strings null and ints 0, so a fresh instance has itemType 0, which getTag maps to 4.
     */
    public MyService() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getItemType() {
        return itemType;
    }

    public String getModuleImgUrl() {
        return moduleImgUrl;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * 不同的服务类型和状态，返回不同的 Tag，其余情况为 4。
     */
    public int getTag() {
        // Every branch assigns a value from 1 to 4. Trace: itemType 10 with status 1 gives 3;
        // itemType 4 with status -1 gives 1; itemType 4 with status 0 reaches the last risk branch
        // and gives 4; itemType 11 with status 0 gives 4.
        int tag;
        if (itemType == ITEM_TYPE_RISK_ASSESSMENT) {
            // 风险评估
            if (status == STATUS_RISK_FAILED) {
                tag = 1;
            } else if (status == 4 || status == STATUS_RISK_TO_EVALUATION) {
                tag = 2;
            } else if (status == STATUS_RISK_COMPLETE) {
                tag = 3;
            } else {
                tag = 4;
            }
        } else if (itemType == ITEM_TYPE_MEDICAL_EXAMINATION) {
            // 体检预约
            if (status == STATUS_TO_APPOINTMENT) {
                tag = 2;
            } else if (status == STATUS_RESERVED) {
                tag = 3;
            } else {
                tag = 4;
            }
        } else if (itemType == ITEM_TYPE_DNA_TESTING) {
            // 基因检测
            if (status == STATUS_BIND) {
                tag = 3;
            } else {
                tag = 4;
            }

        } else {
            tag = 4;
        }

        return tag;
    }

    public int getUserModuleId() {
        return userModuleId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setModuleImgUrl(String moduleImgUrl) {
        this.moduleImgUrl = moduleImgUrl;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setUserModuleId(int userModuleId) {
        this.userModuleId = userModuleId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the only content flag
        // Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here; writeString records them and readString gives null back.
        dest.writeString(createTime);
        dest.writeInt(itemType);
        dest.writeString(moduleName);
        dest.writeString(reserveTime);
        dest.writeInt(status);
        dest.writeString(statusName);
        dest.writeInt(userModuleId);
        dest.writeString(moduleImgUrl);
    }
}
