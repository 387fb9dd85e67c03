/*
 * Holds the footer state of the post-publishing screen: the chosen circle, the text naming who to
 * remind, that person's id, and a flag for cancelling the @ input.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

public class PublishInvitationFooter {
    private String mRemindWhoSee;
    private String mSelectCircle;
    /**
     * Starts as "" rather than null, unlike the other two strings, so reading it before any
     * selection gives empty text.
     */
    private String mRemindWhoSeeId="";
    /**是否取消@who输入*/
    private boolean cancelRemindWhoSeeText = false;

    public String getmRemindWhoSee() {
        return mRemindWhoSee;
    }

    public String getmRemindWhoSeeId() {
        return mRemindWhoSeeId;
    }

    public String getmSelectCircle() {
        return mSelectCircle;
    }

    public void setmRemindWhoSee(String mRemindWhoSee) {
        this.mRemindWhoSee = mRemindWhoSee;
    }

    public void setmRemindWhoSeeId(String mRemindWhoSeeId) {
        this.mRemindWhoSeeId = mRemindWhoSeeId;
    }

    public void setmSelectCircle(String mSelectCircle) {
        this.mSelectCircle = mSelectCircle;
    }

    /**
     * This is the only constructor. It takes the circle first and the remind text second, the
     * reverse of the field order above.
     */
    public PublishInvitationFooter(String mSelectCircle, String mRemindWhoSee) {
        this.mSelectCircle = mSelectCircle;
        this.mRemindWhoSee = mRemindWhoSee;
    }

    public boolean isCancelRemindWhoSeeText() {
        return cancelRemindWhoSeeText;
    }

    public void setCancelRemindWhoSeeText(boolean cancelRemindWhoSeeText) {
        this.cancelRemindWhoSeeText = cancelRemindWhoSeeText;
    }
}
