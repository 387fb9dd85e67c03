/*
 * Wires the activity's presenter. The builder requires an AddressAddModule and creates a
 * CommonDataModule with its no-argument constructor when none is given. initialize wraps the
 * service and data-manager providers in DoubleCheck so each is created once per component. inject
 * then builds a presenter from the module's view and the cached data manager and sets it on the
 * activity.
 */
package com.garlevel.app.common.address.add;

import com.garlevel.app.common.CommonDataManager;
import com.garlevel.app.common.CommonDataModule;
import com.garlevel.app.common.CommonDataModule_ProvideCommonDataManagerFactory;
import com.garlevel.app.common.CommonDataModule_ProvideCommonServiceFactory;
import com.garlevel.app.common.CommonService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAddressAddComponent implements AddressAddComponent {
  private Provider<CommonService> provideCommonServiceProvider;

  private Provider<CommonDataManager> provideCommonDataManagerProvider;

  private final AddressAddModule addressAddModule;

  private DaggerAddressAddComponent(
      CommonDataModule commonDataModuleParam,
      AddressAddModule addressAddModuleParam) {
    this.addressAddModule = addressAddModuleParam;
    initialize(commonDataModuleParam, addressAddModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not scoped: each call builds a new presenter, while the data manager it receives is shared
   * within this component.
   */
  private AddressAddPresenter getAddressAddPresenter() {
    return new AddressAddPresenter(
        AddressAddModule_ProvideAddressAddContractViewFactory.provideAddressAddContractView(
            addressAddModule),
        provideCommonDataManagerProvider.get());
  }

  private void initialize(CommonDataModule commonDataModuleParam, AddressAddModule addressAddModuleParam) {
    // The service provider is set first because the data-manager factory takes it as a dependency.
    this.provideCommonServiceProvider =
        DoubleCheck.provider(
            CommonDataModule_ProvideCommonServiceFactory.create(commonDataModuleParam));
    this.provideCommonDataManagerProvider =
        DoubleCheck.provider(
            CommonDataModule_ProvideCommonDataManagerFactory.create(
                commonDataModuleParam, provideCommonServiceProvider));
  }

  @Override
  public void inject(AddressAddActivity addressAddActivity) {
    injectAddressAddActivity(addressAddActivity);
  }

  private AddressAddActivity injectAddressAddActivity(AddressAddActivity instance) {
    AddressAddActivity_MembersInjector.injectMPresenter(instance, getAddressAddPresenter());
    return instance;
  }

  public static final class Builder {
    private AddressAddModule addressAddModule;

    private CommonDataModule commonDataModule;

    private Builder() {
    }

    public AddressAddComponent build() {
      if (commonDataModule == null) {
        this.commonDataModule = new CommonDataModule();
      }
      // Throws IllegalStateException if addressAddModule was never called.
      Preconditions.checkBuilderRequirement(addressAddModule, AddressAddModule.class);
      return new DaggerAddressAddComponent(commonDataModule, addressAddModule);
    }

    public Builder addressAddModule(AddressAddModule addressAddModule) {
      this.addressAddModule = Preconditions.checkNotNull(addressAddModule);
      return this;
    }

    public Builder commonDataModule(CommonDataModule commonDataModule) {
      this.commonDataModule = Preconditions.checkNotNull(commonDataModule);
      return this;
    }
  }
}
