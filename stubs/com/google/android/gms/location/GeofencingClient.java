// Stand-in for Play services GeofencingClient: on adding, fires the initial ENTER for the StubLocation position.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class GeofencingClient {
    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        Location here = StubLocation.current();
        // Only an immediate initial ENTER is sent; Play services also delivers later transitions
        // and initial EXIT or DWELL triggers.
        if (here == null || (request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) == 0) return Tasks.forResult(null);
        ArrayList<String> entered = new ArrayList<>();
        float[] distance = new float[1];
        for (Geofence geofence : request.geofences) {
            Geofence.Region region = (Geofence.Region) geofence;
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), region.latitude, region.longitude, distance);
            if ((region.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0 && distance[0] <= region.radius) entered.add(region.requestId);
        }
        try {
            if (!entered.isEmpty()) pendingIntent.send(context, 0, GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_ENTER, entered, here));
            return Tasks.forResult(null);
        } catch (PendingIntent.CanceledException e) {
            return Tasks.forException(e);
        }
    }
}
