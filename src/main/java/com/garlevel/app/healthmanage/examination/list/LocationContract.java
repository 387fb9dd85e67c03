/*
 * Pairs the location presenter with the view callbacks it drives: current and saved location, a
 * pending location in another area, the city list and errors.
 */
package com.garlevel.app.healthmanage.examination.list;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.healthmanage.bean.BaseLocation;

import java.util.List;

public interface LocationContract {
    interface Presenter extends BasePresenter {
    }

    interface View2 extends LoadingView {
        void showLocation(BaseLocation currentLocation);

        void showError(String message);

        void showCities(List<CommonCity> list);

        /**
         * Receives true when no stored location was found and false once one is shown.
         */
        void showCitiesState(boolean flag);

        void showSavedLocation(BaseLocation location);

        void showCitiesError(String message);

        void showPendingLocation(BaseLocation pendingLocation);
    }
}
