// Stand-in for Google Maps SDK BitmapDescriptor: nothing is drawn, so it holds no image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {}
}
