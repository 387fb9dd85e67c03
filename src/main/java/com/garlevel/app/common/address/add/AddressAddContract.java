/*
 * Defines both sides of the address screen: the view gets the loaded provinces, errors and
 * success, and the presenter loads cities and adds or edits an address.
 */
package com.garlevel.app.common.address.add;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.common.city.bean.CommonCity;

import java.util.List;

public interface AddressAddContract {

  interface View extends LoadingView {
    /**
     * showPicker is the flag given to loadCity, handed back unchanged.
     */
    void loadCitySuccess(boolean showPicker, List<CommonCity> provinceList);
    void showError(String msg);
    void showSuccess();
  }

  interface Presenter extends BasePresenter {
    void loadCity(boolean showPicker);
    void addAddress(Address address);
    void editAddress(Address address);
  }

}
