/*
 * Snapshot of the user's sign-in state. updateSignInStatus in the fragment builds the sign-in
 * strip from signList and picks the button text with hasSigned. showSignInStatus hands the whole
 * object to SignInSuccessPopup. firstSign and hasOtherAward are plain flags with no logic here.
 */
package com.garlevel.app.welfare.bean;

import java.util.List;

public class SignInStatus {

    /**
     * This is the only signStatus value that hasSigned treats as false.
     */
    private static final int SIGN_IN_HAS_SIGNED = 0;

    private String shareImgUrl;
    private int signCoins;
    private int signCount;
    private List<SignInRecord> signList;
    private int signStatus;
    private String smallImgUrl;

    private boolean firstSign;
    private boolean hasOtherAward;

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public int getSignCoins() {
        return signCoins;
    }

    public int getSignCount() {
        return signCount;
    }

    public List<SignInRecord> getSignList() {
        return signList;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    /**
     * Returns true for any signStatus other than 0. For example, 1 gives true and 0 gives false. A
     * fresh object has signStatus 0, so it reports false until setSignStatus runs.
     */
    public boolean hasSigned() {
        return signStatus != SIGN_IN_HAS_SIGNED;
    }

    public boolean isFirstSign() {
        return firstSign;
    }

    public boolean isHasOtherAward() {
        return hasOtherAward;
    }

    public void setFirstSign(boolean firstSign) {
        this.firstSign = firstSign;
    }

    public void setHasOtherAward(boolean hasOtherAward) {
        this.hasOtherAward = hasOtherAward;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public void setSignCoins(int signCoins) {
        this.signCoins = signCoins;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignList(List<SignInRecord> signList) {
        this.signList = signList;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }
}
