/*
 * Integer host-type codes 0 to 4, with TYPE_COUNT equal to the number of those codes.
 */
package com.melritix.health.api;

public class HostType {

    public static final int URL = 0;
    public static final int H5 = 1;
    public static final int HEALTH_MANAGE = 2;
    public static final int HEALTH_HOS = 3;
    public static final int HEALTH_MANAGE_V2 = 4;
    public static final int TYPE_COUNT = 5;
}
