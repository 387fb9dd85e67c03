/*
 * Describes one service module's detail view: item type, a status code with its name, remark,
 * report URL, and module icon, name and URL. It also holds three lists: timeline nodes as
 * GeneBean, and user and test information as ChildBean name/value pairs. The outer class and
 * GeneBean each define their own status constants, with different values for completion, so each
 * set applies only to its own status field. All lists are stored and returned as given, so a list
 * never set comes back null.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

public class ServiceDetail {

    private String remark;

    /**
     * Equals GeneBean.STATUS_COMPLETE (1), not the outer STATUS_COMPLETE (2).
     */
    public static final int PROCESS_STATUS_COMPELE = 1;

    /**
     * Constants for the status field with values -1, 0, 1 and 2; a freshly built instance has
     * status 0, which matches STATUS_CONFIRM.
     */
    public static final int STATUS_CONFIRM = 0;

    public static final int STATUS_EVALUATION = 1;

    public static final int STATUS_FAILED = -1;

    public static final int STATUS_COMPLETE = 2;

    private int itemType;

    private int status;

    private String statusName;

    /** 时间轴节点 */
    private List<GeneBean> geneList;

    private int userModuleId;

    private String reportUrl;

    /** 模块图标 */
    private String moduleImgUrl;

    /** 模块名称 */
    private String moduleName;

    /** 模块url */
    private String moduleUrl;

    /** 用户信息 */
    private List<ChildBean> userInfoList;

    /** 检测信息 */
    private List<ChildBean> testInfoList;

    /**
     * Returns the stored list itself; it is null until setGeneList is called, and changes made
     * through it alter this bean.
     */
    public List<GeneBean> getGeneList() {
        return geneList;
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

    public String getModuleUrl() {
        return moduleUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public List<ChildBean> getTestInfoList() {
        return testInfoList;
    }

    public List<ChildBean> getUserInfoList() {
        return userInfoList;
    }

    public int getUserModuleId() {
        return userModuleId;
    }

    public void setGeneList(List<GeneBean> geneList) {
        this.geneList = geneList;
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

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTestInfoList(List<ChildBean> testInfoList) {
        this.testInfoList = testInfoList;
    }

    public void setUserInfoList(List<ChildBean> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public void setUserModuleId(int userModuleId) {
        this.userModuleId = userModuleId;
    }

    /** 时间轴节点 */
    public static class GeneBean {
        /**
         * Node status values -1, 0 and 1 for processStatus; completion is 1 here but 2 in the
         * outer class, so a completed node never equals ServiceDetail.STATUS_COMPLETE.
         */
        public static final int STATUS_NORMAL = 0;

        public static final int STATUS_COMPLETE = 1;

        public static final int STATUS_ERROR = -1;

        /**
         * A new node starts at 0, which is STATUS_NORMAL.
         */
        private int processStatus;

        private String processTitle;

        public int getProcessStatus() {
            return processStatus;
        }

        public String getProcessTitle() {
            return processTitle;
        }

        public void setProcessStatus(int processStatus) {
            this.processStatus = processStatus;
        }

        public void setProcessTitle(String processTitle) {
            this.processTitle = processTitle;
        }
    }

    /**
     * One label/value pair, the element type of both the user information and test information
     * lists.
     */
    public static class ChildBean {
        private String name;

        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
