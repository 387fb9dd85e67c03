/*
 * Sets the presenter field of GeneBindActivity directly. This works because that field is
 * package-private and this class is in the same package; the component calls the static method.
 */
package com.garlevel.app.healthmanage.gene.bind;

public final class GeneBindActivity_MembersInjector implements dagger.MembersInjector<GeneBindActivity> {
    public static void injectPresenter(
            GeneBindActivity instance, GeneBindPresenter presenterParam) {
        instance.presenter = presenterParam;
    }

    // Injection goes through injectPresenter, called by the component.
    @Override
    public void injectMembers(GeneBindActivity instance) {
    }
}
