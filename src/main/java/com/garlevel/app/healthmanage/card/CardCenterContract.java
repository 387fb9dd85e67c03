/*
 * Declares what the card center screen and its presenter ask of each other. The view gets the
 * first page or its empty and error states, later pages, and the load-more footer's failed, ended
 * and complete states. The presenter is driven by refresh, load more and the screen's pause and
 * resume.
 */
package com.garlevel.app.healthmanage.card;

import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.HMCard;

import java.util.List;

/**
 * 卡券中心
 */
public class CardCenterContract {

    /**
     * isNewData true replaces the list (first page), false appends a later page.
     */
    public interface CardCenterView extends LoadingView {
        void showEmpty();

        void showError(String msg);

        void showCards(List<HMCard> data, boolean isNewData);

        void onLoadMoreFailed();

        /**
         * Sent when no further page is expected, either after a short page or after an empty later
         * page.
         */
        void onLoadMoreEnd();

        void onLoadMoreComplete();
    }

    public interface Presenter {
        void refresh();

        void loadMore();

        void pause();

        void resume();
    }
}
