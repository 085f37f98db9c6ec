// Stand-in for Google Maps SDK Marker: keeps its title, alpha and tag; nothing is drawn.
package com.google.android.gms.maps.model;

public final class Marker {
    private String title;
    private float alpha = 1f;
    private Object tag;
    private boolean removed;

    public Marker(MarkerOptions options) {
        title = options.title;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    /**
     * Ignores the icon, unlike the Maps SDK, which redraws the marker with it.
     */
    public void setIcon(BitmapDescriptor icon) {
        if (removed) throw new IllegalArgumentException("Unmanaged descriptor");
    }

    public float getAlpha() { return alpha; }

    public void setAlpha(float alpha) { this.alpha = alpha; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public void remove() { removed = true; }
}
