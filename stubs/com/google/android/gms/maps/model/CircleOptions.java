// Stand-in for Google Maps SDK CircleOptions.
package com.google.android.gms.maps.model;

/**
 * Maps SDK keeps all; here only radius.
 */
public final class CircleOptions {
    double radius;

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }
}
