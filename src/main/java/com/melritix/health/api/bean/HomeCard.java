/*
 * Describes one home-feed card as a HomeItem whose item type starts at 1000 and is then driven by
 * setPlate_type. Most fields are plain storage read through getters. The nested enums give named
 * int codes, but only PlanType is used inside the class, where it bounds the plate types that are
 * accepted.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页卡片信息
 */
public class HomeCard extends HomeItem implements Serializable {

    private String brief;
    private String card_title;
    private int bottom_type;
    private int card_id;
    private int show_location;
    private String special_img_url;
    private String bottom_desc;
    private int plate_type;
    private int title_type;
    private int card_href_type;
    private int text_color;
    private String card_from_user;
    private List<String> card_img_list;

    /**
     * Starts every card at item type 1000, the same value setPlate_type falls back to, so a card
     * whose plate type is never set keeps type 1000.
     */
    public HomeCard() {
        super(1000);
    }

    public String getBottom_desc() {
        return bottom_desc;
    }

    public int getBottom_type() {
        return bottom_type;
    }

    public String getBrief() {
        return brief;
    }

    public String getCard_from_user() {
        return card_from_user;
    }

    public int getCard_href_type() {
        return card_href_type;
    }

    public int getCard_id() {
        return card_id;
    }

    public List<String> getCard_img_list() {
        return card_img_list;
    }

    public String getCard_title() {
        return card_title;
    }

    public int getPlate_type() {
        return plate_type;
    }

    public int getShow_location() {
        return show_location;
    }

    public String getSpecial_img_url() {
        return special_img_url;
    }

    public int getText_color() {
        return text_color;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setBottom_desc(String bottom_desc) {
        this.bottom_desc = bottom_desc;
    }

    public void setBottom_type(int bottom_type) {
        this.bottom_type = bottom_type;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCard_from_user(String card_from_user) {
        this.card_from_user = card_from_user;
    }

    public void setCard_href_type(int card_href_type) {
        this.card_href_type = card_href_type;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public void setCard_img_list(List<String> card_img_list) {
        this.card_img_list = card_img_list;
    }

    public void setCard_title(String card_title) {
        this.card_title = card_title;
    }

    /**
     * Keeps plate_type and the item type set through setItemType equal after every call, so the
     * value chosen here also decides the card's type as a HomeItem.
     */
    public void setPlate_type(int plate_type) {
        // Only 1 through 4 (IMAGE_TEXT to FROM) are accepted; for example 3 sets both to 3, while
        // 0 or 7 sets both to 1000.
        if(plate_type < PlanType.IMAGE_TEXT.getPlanType() || plate_type > PlanType.FROM.getPlanType()) {
            this.plate_type = 1000;
            this.setItemType(1000);
        } else {
            this.plate_type = plate_type;
            this.setItemType(plate_type);
        }
    }

    public void setShow_location(int show_location) {
        this.show_location = show_location;
    }

    public void setSpecial_img_url(String special_img_url) {
        this.special_img_url = special_img_url;
    }

    public void setText_color(int text_color) {
        this.text_color = text_color;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    /**
     * Named codes 0 to 2 read with getBottomType; bottom_type stores a raw int and is never
     * checked against them here.
     */
    public enum BottomType {
        DEFAULT(0),
        VISIBLE(1),
        GONE(2);

        private int mBottomType;

        BottomType(int bottomType) {
            mBottomType = bottomType;
        }

        public int getBottomType() {
            return mBottomType;
        }
    }

    /**
     * Named codes 0 to 2 read with getTitleType; setTitle_type stores any int without checking it
     * against them.
     */
    public enum TitleType {
        DEFAULT(0),
        CENTER(1),
        LEFT(2);

        private int mTitleType;

        TitleType(int titleType) {
            mTitleType = titleType;
        }

        public int getTitleType() {
            return mTitleType;
        }
    }

    /**
     * The range check in setPlate_type names IMAGE_TEXT and FROM directly, so a new constant with
     * a code outside 1 to 4 is still rejected there and mapped to 1000.
     */
    public enum PlanType {
        IMAGE_TEXT(1),
        TEXT(2),
        MORE_IMAGE(3),
        FROM(4);

        private int mPlanType;

        PlanType(int planType) {
            mPlanType = planType;
        }

        public int getPlanType() {
            return mPlanType;
        }
    }

    /**
     * Named codes 0 to 2 read with getTextColor; text_color stores a raw int and is not checked
     * against them.
     */
    public enum TextColor {
        DEFAULT(0),
        BLANK(1),
        WHITE(2);

        private int mTextColor;

        TextColor(int textColor) {
            mTextColor = textColor;
        }

        public int getTextColor() {
            return mTextColor;
        }
    }
}
