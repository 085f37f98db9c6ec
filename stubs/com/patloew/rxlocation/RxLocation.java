// Stand-in for RxLocation (patloew): location updates come from the Play services location stand-in.
package com.patloew.rxlocation;

import android.content.Context;

public class RxLocation {
    private final FusedLocation location = new FusedLocation();

    public RxLocation(Context context) {}

    public FusedLocation location() {
        return location;
    }
}
