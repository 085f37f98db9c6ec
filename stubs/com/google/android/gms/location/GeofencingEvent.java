// Stand-in for Play services GeofencingEvent, read from the extras GeofencingClient (or a test) puts in the intent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    static final String EXTRA_ERROR = "gms_error_code";
    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_GEOFENCES = "com.google.android.location.intent.extra.geofence_list";
    static final String EXTRA_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> geofences = new ArrayList<>();
    private final Location location;

    private GeofencingEvent(Intent intent) {
        errorCode = intent.getIntExtra(EXTRA_ERROR, -1);
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_GEOFENCES);
        // Rebuilt geofences carry only the ID and transition, with zero position and radius; Play
        // services returns the geofences as registered.
        if (ids != null) for (String id : ids) geofences.add(new Geofence.Region(id, 0, 0, 0, transition));
        location = intent.getParcelableExtra(EXTRA_LOCATION);
    }

    static Intent toIntent(int transition, ArrayList<String> requestIds, Location location) {
        return new Intent().putExtra(EXTRA_TRANSITION, transition).putStringArrayListExtra(EXTRA_GEOFENCES, requestIds).putExtra(EXTRA_LOCATION, location);
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return intent == null ? null : new GeofencingEvent(intent);
    }

    public boolean hasError() { return errorCode != -1; }

    public int getErrorCode() { return errorCode; }

    public int getGeofenceTransition() { return transition; }

    public List<Geofence> getTriggeringGeofences() { return geofences; }

    public Location getTriggeringLocation() { return location; }
}
