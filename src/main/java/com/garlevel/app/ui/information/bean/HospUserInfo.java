/*
 * Serializable, mutable record of one user's profile, account flags and departments, filled
 * through its setters and read through its getters with no validation, so any field may be null or
 * zero until set. Two nested classes, DeptListBean and AuthDeptListBean, have identical fields and
 * accessors but are separate types, so a list of one cannot be assigned to the other's property.
 * getHideMobile is the only derived value; it masks the middle digits of the stored mobile string.
 * Several fields are declared after their accessors, which has no effect on behavior in Java.
 */
package com.garlevel.app.ui.information.bean;

import java.io.Serializable;
import java.util.List;

public class HospUserInfo implements Serializable{
    /**
     * Starts at 0 explicitly and changes only through setLocalOperationAttention; nothing else in
     * this class reads or writes it.
     */
    private int localOperationAttention = 0;

    private String shareInviteUrl;
    private String authImg;
    private String hlDeptId;
    /**
     * The is-prefixed flags here and below are plain ints, not booleans, so each is returned
     * exactly as set and callers compare the number themselves.
     */
    private int isPushSecret;
    private String regUserId;
    private String shortName;
    private String gmtModifiedText;
    private int isSecret;
    private int isShowAddFriendView;
    private String userId;
    private String role;
    private String authId;
    private String hlDeptName;
    private String qrcode;
    private String deptName;
    private String department;
    private String stationId;
    private String authStates;
    private String authTime;
    private String authUrl;
    private int isAdmin;
    private String gmtCreatetime;
    private int isFriend;
    private String userName;
    private String stationName;
    private int userType;
    /**
     * Read and written only by isIsLoginIm and setIsLoginIm; the accessors isLoginIm and
     * setLoginIm use the separate loginIm field, so a value set through one pair is not seen by
     * the other.
     */
    private boolean isLoginIm;
    private String userPosition;
    private int roleId;
    private String mobile;
    /**
     * Backs isAddClicked and setAddClicked; nothing else in this class sets it, and it starts
     * false.
     */
    private boolean isAddClicked;

    /**
     * Stored as given by setDeptList and returned as the same list object by getDeptList, so
     * changes made through either reference are shared.
     */
    private List<DeptListBean> deptList;

    /**
     * Defaults to 0 until setId is called, so 0 cannot be told apart from an unset id here.
     */
    private int id;

    private String honorName;
    private String honorImg;


    /**
     * Department entry held in deptList; each field is set and returned unchanged, with ints
     * defaulting to 0 and strings to null until set.
     */
    public static class DeptListBean {
        private int deptId;
        private String deptName;
        private String gmtCreatetime;
        private String gmtModifytime;
        private int id;
        private int parentid;
        private String stationId;

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getGmtCreatetime() {
            return gmtCreatetime;
        }

        public String getGmtModifytime() {
            return gmtModifytime;
        }

        public int getId() {
            return id;
        }

        public int getParentid() {
            return parentid;
        }

        public String getStationId() {
            return stationId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setGmtCreatetime(String gmtCreatetime) {
            this.gmtCreatetime = gmtCreatetime;
        }

        public void setGmtModifytime(String gmtModifytime) {
            this.gmtModifytime = gmtModifytime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }
    }

    /**
     * Builds the masked number in one regex pass: in each match of eleven digits in a row the
     * first three and last four are kept and the four between become asterisks. Example:
     * 13812345678 becomes 138****5678, and a twelve-digit run 123456789012 becomes 123****89012
     * because only its first eleven digits match. A string with no eleven consecutive digits is
     * returned unchanged. A null mobile makes the call throw NullPointerException, since
     * replaceAll is invoked on it.
     */
    public String getHideMobile() {
        String hideMobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return hideMobile;
    }

    /**
     * Stored and returned as the same list object, like deptList, but typed with AuthDeptListBean,
     * so the two department lists are filled independently.
     */
    private List<AuthDeptListBean> authDeptList;

    /**
     * Same fields and accessors as DeptListBean, kept as its own type for authDeptList; a change
     * to one class's fields does not carry over to the other.
     */
    public static class AuthDeptListBean {
        private int deptId;
        private String deptName;
        private String gmtCreatetime;
        private String gmtModifytime;
        private int id;
        private int parentid;
        private String stationId;

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getGmtCreatetime() {
            return gmtCreatetime;
        }

        public String getGmtModifytime() {
            return gmtModifytime;
        }

        public int getId() {
            return id;
        }

        public int getParentid() {
            return parentid;
        }

        public String getStationId() {
            return stationId;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setGmtCreatetime(String gmtCreatetime) {
            this.gmtCreatetime = gmtCreatetime;
        }

        public void setGmtModifytime(String gmtModifytime) {
            this.gmtModifytime = gmtModifytime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }
    }

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

    /**
     * Independent of localOperationAttention; setting one never changes the other.
     */
    private int attentionType;

    public boolean isLoginIm() {
        return loginIm;
    }

    /**
     * Writes loginIm only; a caller reading isIsLoginIm afterwards still sees the old isLoginIm
     * value.
     */
    public void setLoginIm(boolean loginIm) {
        this.loginIm = loginIm;
    }

    private boolean loginIm;

    public String getShareInviteUrl() {
        return shareInviteUrl;
    }

    public void setShareInviteUrl(String shareInviteUrl) {
        this.shareInviteUrl = shareInviteUrl;
    }

    public String getAuthImg() {
        return authImg;
    }

    public void setAuthImg(String authImg) {
        this.authImg = authImg;
    }

    public String getHlDeptId() {
        return hlDeptId;
    }

    public void setHlDeptId(String hlDeptId) {
        this.hlDeptId = hlDeptId;
    }

    public int getIsPushSecret() {
        return isPushSecret;
    }

    public void setIsPushSecret(int isPushSecret) {
        this.isPushSecret = isPushSecret;
    }

    public String getRegUserId() {
        return regUserId;
    }

    public void setRegUserId(String regUserId) {
        this.regUserId = regUserId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getGmtModifiedText() {
        return gmtModifiedText;
    }

    public void setGmtModifiedText(String gmtModifiedText) {
        this.gmtModifiedText = gmtModifiedText;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    public int getIsShowAddFriendView() {
        return isShowAddFriendView;
    }

    public void setIsShowAddFriendView(int isShowAddFriendView) {
        this.isShowAddFriendView = isShowAddFriendView;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getHlDeptName() {
        return hlDeptName;
    }

    public void setHlDeptName(String hlDeptName) {
        this.hlDeptName = hlDeptName;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getAuthStates() {
        return authStates;
    }

    public void setAuthStates(String authStates) {
        this.authStates = authStates;
    }

    public String getAuthTime() {
        return authTime;
    }

    public void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getGmtCreatetime() {
        return gmtCreatetime;
    }

    public void setGmtCreatetime(String gmtCreatetime) {
        this.gmtCreatetime = gmtCreatetime;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public boolean isIsLoginIm() {
        return isLoginIm;
    }

    public void setIsLoginIm(boolean isLoginIm) {
        this.isLoginIm = isLoginIm;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DeptListBean> deptList) {
        this.deptList = deptList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * This top-level gmtModifytime is separate from each nested department's gmtModifytime;
     * setting one leaves the others untouched.
     */
    private String gmtModifytime;

    public String getGmtModifytime() {
        return gmtModifytime;
    }

    public void setGmtModifytime(String gmtModifytime) {
        this.gmtModifytime = gmtModifytime;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public String getHonorImg() {
        return honorImg;
    }

    public void setHonorImg(String honorImg) {
        this.honorImg = honorImg;
    }

    /**
     * Returns the raw number; getHideMobile gives the masked form.
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * Stores the number unchanged; getHideMobile masks it on every call rather than caching a
     * masked copy, so a later setMobile is reflected immediately.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    /**
     * Declared after its accessors; stored and returned unchanged, and nothing here derives it
     * from userName or any other field.
     */
    private String firstLetter;

    public boolean isAddClicked() {
        return isAddClicked;
    }

    /**
     * The parameter is named addClicked, so the assignment reaches the isAddClicked field without
     * a this prefix.
     */
    public void setAddClicked(boolean addClicked) {
        isAddClicked = addClicked;
    }

    public List<AuthDeptListBean> getAuthDeptList() {
        return authDeptList;
    }

    public void setAuthDeptList(List<AuthDeptListBean> authDeptList) {
        this.authDeptList = authDeptList;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Declared after its accessors; null until setReason is called.
     */
    private String reason;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getLocalOperationAttention() {
        return localOperationAttention;
    }

    public void setLocalOperationAttention(int localOperationAttention) {
        this.localOperationAttention = localOperationAttention;
    }
}
