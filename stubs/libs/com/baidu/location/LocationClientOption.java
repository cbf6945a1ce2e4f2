// Stand-in for Baidu location's com.baidu.location.LocationClientOption: what a fix should carry.
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    /** true: the fix carries the address (country, province, city...), from Android's Geocoder. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
