/*
 * Declares the contract between the store home screen and its presenter. The presenter loads the
 * first data and further pages. The view receives the header sections, the package list and one of
 * three outcomes for each page request.
 */
package com.garlevel.app.healthmanage.mall;

import android.content.Context;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;

import java.util.List;

public class MallContract {

    interface MallView extends LoadingView {
        void showNavigation(List<BannerItem> data);

        void showBanners(List<BannerItem> data);

        void showWelfare(List<BannerItem> data);

        void showPackages(List<ExaminationPackage> data);

        /**
         * Exactly one of these three callbacks is expected to end each loadMore request;
         * MallFragment maps them to adapter load-more states and footer visibility.
         */
        void onLoadMoreFailed();

        void onLoadMoreEnd();

        void onLoadMoreComplete();
    }

    interface MallPresenter extends BasePresenter {

        void setContext(Context context);

        void loadData();

        void loadMore();
    }
}
