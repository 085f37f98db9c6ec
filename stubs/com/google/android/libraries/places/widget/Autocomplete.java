// Stand-in for Google Places SDK Autocomplete: the picked place or error status travels in the result intent's extras.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    public static final String EXTRA_QUERY = "places/initial_query";
    public static final String EXTRA_NAME = "places/name";
    public static final String EXTRA_LATITUDE = "places/latitude";
    public static final String EXTRA_LONGITUDE = "places/longitude";
    public static final String EXTRA_STATUS = "places/status";

    private Autocomplete() {}

    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = intent.hasExtra(EXTRA_LATITUDE)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0)) : null;
        return new Place(intent.getStringExtra(EXTRA_NAME), latLng);
    }

    public static Status getStatusFromIntent(Intent intent) {
        Status status = intent.getParcelableExtra(EXTRA_STATUS);
        return status != null ? status : new Status(AutocompleteActivity.RESULT_ERROR);
    }

    public static final class IntentBuilder {
        private String initialQuery;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {}

        public IntentBuilder setInitialQuery(String query) {
            initialQuery = query;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class).putExtra(EXTRA_QUERY, initialQuery);
        }
    }
}
