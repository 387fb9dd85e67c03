/*
 * Supplies the view from MyServiceModule, and throws a NullPointerException with the message below
 * if the module returns null.
 */
package com.garlevel.app.healthmanage.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyServiceViewFactory
    implements Factory<MyServiceContract.MyServiceContractView> {
  private MyServiceModule module;

  public MyServiceViewFactory(MyServiceModule module) {
    this.module = module;
  }

  public static MyServiceContract.MyServiceContractView provideView(MyServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MyServiceContract.MyServiceContractView get() {
    // Used when the factory serves as a provider; the component calls the static provideView
    // directly instead.
    return provideView(module);
  }
}
