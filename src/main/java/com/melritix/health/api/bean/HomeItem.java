/*
 * Represents one card in the home feed for the multi-type list adapter. It inherits its jump
 * target from PageJumpBean and reports its layout through getItemType.
 */
package com.melritix.health.api.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HomeItem extends PageJumpBean implements MultiItemEntity,Serializable{

    /**
     * The card layouts use small values, while the non-card rows (information, banner, ad) and the
     * unsupported marker use values from 1000 up.
     */
    public static final int CARD_NO_SUPPORT = 1000;
    public static final int CARD_IMAEG_TEXT = 1;
    public static final int CARD_TEXT = 2;
    public static final int CARD_MORE_IMAGE = 3;
    public static final int CARD_FROM = 4;
    public static final int INFORMATION = 1001;
    public static final int BANNER = 1002;
    public static final int AD = 1003;

    private int itemType;

    /**
     * Leaves itemType at 0, which matches none of the constants until setItemType is called.
     */
    public HomeItem() {
    }

    public HomeItem(int type) {
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
