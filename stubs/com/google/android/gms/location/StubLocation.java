// Part of the Play services location stand-in: the device position, from system property stub.location=lat,lng (unset: none).
package com.google.android.gms.location;

import android.location.Location;

public final class StubLocation {
    public static final String PROPERTY = "stub.location";

    private StubLocation() {}

    public static Location current() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) return null;
        String[] parts = value.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
