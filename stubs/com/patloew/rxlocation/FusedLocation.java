// Stand-in for RxLocation's FusedLocation: emits the StubLocation position once per request interval while it is set.
package com.patloew.rxlocation;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.StubLocation;

import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public class FusedLocation {
    FusedLocation() {}

    public Observable<Location> updates(LocationRequest request) {
        return Observable.interval(0, request.getInterval(), TimeUnit.MILLISECONDS)
                .flatMapMaybe(tick -> {
                    Location location = StubLocation.current();
                    return location == null ? Maybe.<Location>empty() : Maybe.just(location);
                });
    }
}
