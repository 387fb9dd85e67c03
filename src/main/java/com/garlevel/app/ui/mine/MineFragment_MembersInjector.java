/*
 * Sets MineFragment's presenter field, either from a provider through injectMembers or directly
 * through the static injectPresenter that DaggerMineComponent calls.
 */
package com.garlevel.app.ui.mine;

public final class MineFragment_MembersInjector implements dagger.MembersInjector<MineFragment> {
  private final javax.inject.Provider<MinePresenter> presenterProvider;

  public MineFragment_MembersInjector(javax.inject.Provider<MinePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MineFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MineFragment instance, MinePresenter presenter) {
    instance.presenter = presenter;
  }
}
