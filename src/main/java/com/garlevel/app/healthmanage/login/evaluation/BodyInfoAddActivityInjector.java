/*
 * Writes the presenter into the activity's package-private field, which works because both classes
 * share a package.
 */
package com.garlevel.app.healthmanage.login.evaluation;

public final class BodyInfoAddActivityInjector {
    public static void injectPresenter(BodyInfoAddActivity instance, BodyInfoAddPresenter presenter) {
        instance.presenter = presenter;
    }
}
