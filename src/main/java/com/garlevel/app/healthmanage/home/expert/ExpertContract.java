package com.garlevel.app.healthmanage.home.expert;

import com.garlevel.app.healthmanage.bean.Expert;

import java.util.List;

/**
 * The experts of a chat session (or the user's own): listed, or the empty state.
 */
public interface ExpertContract {

    interface ExpertView {
        void showEmpty();

        void showExperts(List<Expert> experts);

        void setLoadingIndicator(boolean active);
    }
}
