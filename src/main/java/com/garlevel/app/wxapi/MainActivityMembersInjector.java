/*
 * Writes a BannerPresenter into MainActivity's presenter field. The instance method draws one from
 * its provider, while the generated component calls the static form directly with a presenter it
 * has just built.
 */
package com.garlevel.app.wxapi;

public final class MainActivityMembersInjector implements dagger.MembersInjector<MainActivity> {
  private final javax.inject.Provider<BannerPresenter> presenterProvider;

  public MainActivityMembersInjector(javax.inject.Provider<BannerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMembers(instance, presenterProvider.get());
  }

  public static void injectMembers(MainActivity instance, BannerPresenter presenter) {
      instance.presenter = presenter;
  }
}
