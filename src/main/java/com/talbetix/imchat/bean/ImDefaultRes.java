/*
 * Holds default chat resources set by the host: avatar and image background ids, an image save
 * path, left and right bubble backgrounds, and an optional avatar condition that maps a group
 * member to an int. The bubble backgrounds start from the library's own drawables, and the other
 * ids start at zero.
 */
package com.talbetix.imchat.bean;

import com.ixrelor.imkit.entity.GroupInfo;
import com.talbetix.imchat.R;

public class ImDefaultRes {

    private int avatarId;//默认头像资源ID
    private int specialAvatarId;
    private int imgBgId;//默认图片背景ID
    private String imgSavePath;//图片保存地址

    private int chatLeftBgId = R.drawable.im_chat_left_bg;

    private int chatRightBgId= R.drawable.im_chat_right_bg;


    private AvatarCondition avatarCondition;//头像显示特殊条件

    public AvatarCondition getAvatarCondition() {
        return avatarCondition;
    }

    public int getAvatarId() {
        return avatarId;
    }

    public int getChatLeftBgId() {
        return chatLeftBgId;
    }

    public int getChatRightBgId() {
        return chatRightBgId;
    }

    public int getImgBgId() {
        return imgBgId;
    }

    public String getImgSavePath() {
        return imgSavePath;
    }

    /**
     * Zero means unset, so the default avatar id is copied in and returned. Once copied, later
     * setAvatarId calls no longer change it unless setSpecialAvatarId is called.
     */
    public int getSpecialAvatarId() {
        if(specialAvatarId == 0){
            specialAvatarId = avatarId;
        }
        return specialAvatarId;
    }

    public void setAvatarCondition(AvatarCondition avatarCondition) {
        this.avatarCondition = avatarCondition;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public void setChatLeftBgId(int chatLeftBgId) {
        this.chatLeftBgId = chatLeftBgId;
    }

    public void setChatRightBgId(int chatRightBgId) {
        this.chatRightBgId = chatRightBgId;
    }

    public void setImgBgId(int imgBgId) {
        this.imgBgId = imgBgId;
    }

    public void setImgSavePath(String imgSavePath) {
        this.imgSavePath = imgSavePath;
    }

    public void setSpecialAvatarId(int specialAvatarId) {
        this.specialAvatarId = specialAvatarId;
    }

    /**
     * Supplied by callers to compute an int for each group member from that member's data.
     */
    public interface AvatarCondition{
        int match(GroupInfo.Member member);
    }
}
