/*
 * Defines the contract between the home welfare presenter and its screen. View2 lists the
 * callbacks the presenter drives for sign-in state, head and foot banners, gold coins and company
 * goods, plus toast and message output. Presenter adds nothing beyond BasePresenter.
 * HomeWelfarePresenter calls these view methods from its subscription callbacks.
 */
package com.garlevel.app.welfare.home;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.welfare.bean.CompanyGoods;
import com.garlevel.app.welfare.bean.CompanyGoodsDTO;
import com.garlevel.app.welfare.bean.GoldCoinAndBalance;
import com.garlevel.app.welfare.bean.SignInStatus;

import java.util.List;

public interface HomeWelfareContract {


    interface View2 extends LoadingView {

        /**
         * 签到相关
         * @param status
         */
        void showSignInStatus(SignInStatus status);

        /**
         * Receives every sign-in status the presenter loads, changes after a sign-in, or falls
         * back to on error, so it must also handle a default status built without server data.
         */
        void updateSignInStatus(SignInStatus status);

        void showSignInHint(boolean visible);

        void showSignInAward(String msg);

        void showToast(String content);

        /**
         * 头部Banner相关
         * @param banners
         */
        void showHeadBanners(List<BannerItem> banners);

        void hideHeadBanners();

        /**
         * The presenter uses this for failures of the coin, balance and sign-in requests, not for
         * head banners, which use hideHeadBanners.
         */
        void showHeadError();

        /**
         * 金币和余额相关
         * @param goldCoinAndBalance
         */
        void showGoldCoins(GoldCoinAndBalance goldCoinAndBalance);


        /**
         * 底部Banner相关
         * @param banners
         */
        void showFootBanners(List<BannerItem> banners);

        void showFootError();



        /**
         * 公司商品相关
         */
        void showCompanyGoods(CompanyGoodsDTO companyGoods);

        void showCompanyGoodsList(List<CompanyGoods> companyGoodsList);

        void hideCompanyGoods();

        void showMessage(String messaegUrl);
    }

    interface Presenter extends BasePresenter {

    }
}
