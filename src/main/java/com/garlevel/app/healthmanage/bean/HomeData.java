/*
 * Builds the ordered home feed list: information items first, a banner slotted in near the top,
 * and cards placed by their show_location. Everything is computed once in the constructor through
 * handleData and addCard, and getData returns that same list. The bannerIndex worked out in
 * handleData is the offset that getCardIndex adds to each card's location.
 */
package com.garlevel.app.healthmanage.bean;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.bean.AdResponse;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.health.api.bean.HomeBanner;
import com.melritix.health.api.bean.HomeCard;
import com.melritix.health.api.bean.HomeItem;

import java.util.ArrayList;
import java.util.List;

public class HomeData {

    /**
     * Inserting at this index needs at least two items already in mData. Otherwise the banner is
     * added at the end of mData.
     */
    public static final int BANNER_INDEX = 2;

    private HomeBanner mHomeBanner;
    private List<HomeCard> mCardList;
    private List<HealthInformationInfo> mInfoList;
    private List<HomeItem> mData;

    public HomeData(int index, List<AdResponse> bannerList, List<HomeCard> cardList, List<HealthInformationInfo> infoList) {
        if (!ListUtils.isEmpty(bannerList)) {
            mHomeBanner = new HomeBanner(bannerList);
        }

        mCardList = cardList;
        mInfoList = infoList;
        mData = new ArrayList<>();

        handleData(index);
    }

    /**
     * bannerIndex is 2 when more than two info items exist, 1 for one or two, and 0 for none, plus
     * 1 when a banner is inserted. Example: five info items and a banner give mData [i0, i1,
     * banner, i2, i3, i4] and bannerIndex 3.
     */
    private void handleData(int index) {
        int bannerIndex = 0;
        if (!ListUtils.isEmpty(mInfoList)) {
            if (mInfoList.size() > BANNER_INDEX) {
                bannerIndex = 2;
            } else {
                bannerIndex = 1;
            }
            mData.addAll(mInfoList);
        }

        if (null != mHomeBanner) {
            mData.add(Math.min(BANNER_INDEX, mData.size()), mHomeBanner);
            bannerIndex++;
        }

        if (!ListUtils.isEmpty(mCardList)) {
            addCard(bannerIndex, index);
        }
    }

    /**
     * Without info items, every card is appended in order and show_location is ignored. Otherwise
     * cards are taken from the head of mCardList one at a time and inserted at getCardIndex, or
     * appended when that index equals the current size. The first card whose index lies beyond the
     * end stops the loop, and it and the cards after it are left out of mData.
     */
    private void addCard(int bannerIndex, int index) {
        if(ListUtils.isEmpty(mInfoList)){
            mData.addAll(mCardList);
            return;
        }

        int size = mData.size();
        int cardIndex = getCardIndex(bannerIndex, index);
        while (cardIndex <= size){
            if(cardIndex == size){
                mData.add(mCardList.get(0));
            }else {
                mData.add(cardIndex, mCardList.get(0));
            }
            // Removes from the very list passed to the constructor, since mCardList is not a copy;
            // getCardIndex always reads the head.
            mCardList.remove(0);

            if(ListUtils.isEmpty(mCardList)){
                return;
            }

            size = mData.size();
            cardIndex = getCardIndex(bannerIndex, index);
        }

    }

    /**
     * Reads only the first card, so mCardList must be non-empty. The value is show_location - 1 -
     * index + bannerIndex: with show_location 4, index 0 and bannerIndex 3 it is 6, and with index
     * 2 it is 4.
     */
    public int getCardIndex(int bannerIndex, int index){
        int cardIndex = mCardList.get(0).getShow_location() - 1 - index + bannerIndex;
        return cardIndex;
    }

    public List<HomeItem> getData(){
        return mData;
    }

}
