/*
 * Wraps one BaseLocation in a public field, which the constructor sets from its argument.
 */
package com.garlevel.app.healthmanage.event;

import com.garlevel.app.healthmanage.bean.BaseLocation;

public class PackageListCityChangeEvent {
    public BaseLocation location;

    public PackageListCityChangeEvent(BaseLocation location) {
        this.location = location;
    }
}
