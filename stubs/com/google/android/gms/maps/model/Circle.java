// Stand-in for Google Maps SDK Circle.
package com.google.android.gms.maps.model;

public final class Circle {
    private final double radius;

    public Circle(CircleOptions options) {
        radius = options.radius;
    }

    public double getRadius() {
        return radius;
    }
}
