/*
 * Presenter contract: subscribe starts its work and unsubscribe stops it.
 */
package com.melritix.app.health.base.base;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();

}
