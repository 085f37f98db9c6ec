// Stand-in for Google Places SDK Autocomplete: there is no search screen, so no place is picked and a result
// carries neither a place nor a status.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    private Autocomplete() {}

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(null, null);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(AutocompleteActivity.RESULT_ERROR);
    }

    public static final class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {}

        public IntentBuilder setInitialQuery(String query) {
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
