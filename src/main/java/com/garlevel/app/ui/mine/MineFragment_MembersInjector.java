package com.garlevel.app.ui.mine;

public final class MineFragment_MembersInjector implements dagger.a<MineFragment> {

  /**
   * Writes the field directly, so presenter must stay non-private within this package.
   */
  public static void injectPresenter(MineFragment instance, MinePresenter presenter) {
    instance.presenter = presenter;
  }
}
