package com.garlevel.app.wxapi;

public final class MainActivityMembersInjector implements dagger.MembersInjector<MainActivity> {
  public static void injectMembers(MainActivity instance, BannerPresenter presenter) {
      // The field is written directly, so it must stay visible within this package.
      instance.presenter = presenter;
  }
}
