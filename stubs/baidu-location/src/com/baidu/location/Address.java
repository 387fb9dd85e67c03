// Stand-in for the Baidu location SDK's address of a fix (not served): no fix, so no address.
package com.baidu.location;

public class Address {
    public final String address;

    public Address(String address) {
        this.address = address;
    }
}
