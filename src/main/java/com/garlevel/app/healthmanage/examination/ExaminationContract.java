package com.garlevel.app.healthmanage.examination;

import com.garlevel.app.healthmanage.bean.ReservationPackage;

import java.util.List;

/**
 * The packages a bought check-up (the user's coupon) may be booked with.
 */
public interface ExaminationContract {

    interface ExaminationPackageView {
        void setLoadingIndicator(boolean loadingIndicator);

        void showPackages(List<ReservationPackage> packages);

        void onRefreshComplete();
    }

    interface Presenter {
        void setUserCouponId(String userCouponId);

        void loadPackages();

        void subscribe();

        void unsubscribe();
    }
}
