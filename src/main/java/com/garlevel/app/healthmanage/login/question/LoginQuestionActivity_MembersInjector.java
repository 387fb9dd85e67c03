/*
 * Dagger members injector for the activity: injectMembers does nothing, and injectPresenter writes
 * the presenter into the activity's package-private field for the component.
 */
package com.garlevel.app.healthmanage.login.question;

import dagger.MembersInjector;

public final class LoginQuestionActivity_MembersInjector implements MembersInjector<LoginQuestionActivity> {
    @Override
    public void injectMembers(LoginQuestionActivity instance) {
    }

    public static void injectPresenter(LoginQuestionActivity instance, LoginQuestionPresenter presenter) {
        instance.presenter = presenter;
    }
}
