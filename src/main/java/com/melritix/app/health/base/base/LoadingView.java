/*
 * View contract: turns a loading indicator on or off.
 */
package com.melritix.app.health.base.base;

public interface LoadingView {

    void setLoadingIndicator(boolean active);

}
