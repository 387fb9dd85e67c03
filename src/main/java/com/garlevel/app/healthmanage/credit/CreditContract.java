package com.garlevel.app.healthmanage.credit;

import com.garlevel.app.healthmanage.bean.Credit;

/**
 * The credit screen: the score, grade and tips from the server over the five-point chart.
 */
public interface CreditContract {

    interface CreditView {
        void hideCredit();

        void showCredit(Credit credit);

        void setLoadingIndicator(boolean active);
    }

    interface Presenter {
        void start();

        void subscribe();

        void unsubscribe();

        Credit getCredit();

        void setCredit(Credit credit);
    }
}
