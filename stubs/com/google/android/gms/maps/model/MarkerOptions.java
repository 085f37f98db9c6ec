// Stand-in for Google Maps SDK MarkerOptions: only the title is kept, as nothing is drawn.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    String title;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        return this;
    }
}
