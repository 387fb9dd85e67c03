/*
 * Holds per-user state: a user id, two URLs and six boolean flags, readable and writable through
 * plain accessors. Equality and hashing use the user id alone. Two instances for the same user
 * therefore count as one in hash-based collections even when their flags or URLs differ.
 */
package com.garlevel.app.auth.bean;

import java.io.Serializable;

public class UserExtraInfo implements Serializable {

    private String assessUrl;
    /**
     * On a new instance every boolean flag starts false and every String starts null until its
     * setter runs.
     */
    private boolean isAgreement;
    private String selectPlanUrl;
    private boolean isServicePackage;
    private boolean isSelectPlan;
    private String userId;
    private boolean isHeightWeight;
    private boolean isInitialInfo;
    private boolean hasJumpedBindService;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass() instead of using instanceof means a subclass instance never equals
        // a base instance, which keeps equals symmetric.
        if (obj == null || !obj.getClass().equals(this.getClass())) return false;
        UserExtraInfo userExtraInfo = (UserExtraInfo) obj;
        // Equality depends on userId alone and ignores every flag and URL. A null userId equals
        // only another null userId.
        return userId == null ? userExtraInfo.getUserId() == null : userId.equals(userExtraInfo.getUserId());
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null userId hashes to 0, and two instances with userId "a" but
        // different flags get the same hash.
        return userId == null ? 0 : userId.hashCode();
    }

    public String getAssessUrl() {
        return assessUrl;
    }

    public String getSelectPlanUrl() {
        return selectPlanUrl;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAgreement() {
        return isAgreement;
    }

    public boolean isHasJumpedBindService() {
        return hasJumpedBindService;
    }

    public boolean isHeightWeight() {
        return isHeightWeight;
    }

    public boolean isInitialInfo() {
        return isInitialInfo;
    }

    public boolean isSelectPlan() {
        return isSelectPlan;
    }

    public boolean isServicePackage() {
        return isServicePackage;
    }

    public void setAgreement(boolean agreement) {
        isAgreement = agreement;
    }

    public void setAssessUrl(String assessUrl) {
        this.assessUrl = assessUrl;
    }

    public void setHasJumpedBindService(boolean hasJumpedBindService) {
        this.hasJumpedBindService = hasJumpedBindService;
    }

    public void setHeightWeight(boolean heightWeight) {
        isHeightWeight = heightWeight;
    }

    public void setInitialInfo(boolean initialInfo) {
        isInitialInfo = initialInfo;
    }

    public void setSelectPlan(boolean selectPlan) {
        isSelectPlan = selectPlan;
    }

    public void setSelectPlanUrl(String selectPlanUrl) {
        this.selectPlanUrl = selectPlanUrl;
    }

    public void setServicePackage(boolean servicePackage) {
        isServicePackage = servicePackage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
