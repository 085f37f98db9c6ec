/*
 * Turns the device's position and the stored location records into distance-tagged results, and
 * wraps repository fetches, geocoding and country filtering behind one use case. Location streams
 * from the provider are switch-mapped into repository queries, and each record's straight-line
 * distance is measured in whole metres. A missing permission, a mock fix, an error or an empty
 * repository usually yields the shared NO_LOCATION_AVAILABLE result rather than an error. The
 * permission check runs when a method is called, not when its stream is subscribed. Remote
 * refreshes pass through a synchronization check, and the stream from updateLocations is stored so
 * later non-forced calls share it.
 */
package com.talronor.clm.mobile.telmedex.location.domain

import android.location.Address
import android.location.Geocoder
import android.location.Location

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationProvider
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationRepository
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocationTrackResult
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract.TelmedexMemberUseCase
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval.TelmedexLocationSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract.ApplicationState
import com.talronor.clm.mobileapp.core.Architecture.ErrorHandler
import com.talronor.clm.mobileapp.core.Architecture.SchedulerApplier
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.data.synchronize.SynchronizationContract.SynchronizationUseCase
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Most public methods read the permission through the location provider first and pick a branch
 * once, so a grant given after the call does not change a stream already returned.
 */
class TelmedexLocationUseCase(
    private val schedulerApplier: SchedulerApplier,
    applicationState: ApplicationState,
    private val errorHandler: ErrorHandler,
    private val locationRepository: TelmedexLocationRepository,
    internal val locationProvider: TelmedexLocationProvider,
    private val synchronizationUseCase: SynchronizationUseCase,
    private val synchronizationLocationInterval: TelmedexLocationSynchronizationInterval,
    private val predicateFactory: PredicateFactory,
    private val memberUseCase: TelmedexMemberUseCase
) : UseCase(schedulerApplier, applicationState), TelmedexLocationContract.TelmedexLocationUseCase {

    /**
     * Prefix for the ClmLogger lines written by createClosestLocationObservable.
     */
    private val TAG = TelmedexLocationUseCase::class.java.simpleName

    /**
     * Holds the last stream built by updateLocations; it stays null until the first call and is
     * only replaced by a later call.
     */
    private var fetchObservable: Observable<Boolean>? = null

    override fun observeClosestLocation(nearbyRadiusMeters: Int): Observable<TelmedexLocationTrackResult> {
        // The branch is chosen here, at call time: for example, a caller that subscribes after
        // permission is granted still gets the single sentinel value.
        return if (isLocationPermissionGranted()) {
            locationProvider.observeUserLocation()
                .switchMap { userLocation ->
                    createClosestLocationObservable(userLocation, nearbyRadiusMeters)
                }.onErrorReturn {
                    // onErrorReturn emits the sentinel once and then completes, so any provider or
                    // repository error ends location tracking for this subscriber.
                    NO_LOCATION_AVAILABLE
                }
        } else {
            Observable.just(NO_LOCATION_AVAILABLE)
        }
    }

    /**
     * Same flow as observeClosestLocation, but it returns every location inside the radius instead
     * of only the nearest one.
     */
    override fun getClosestLocations(locationNearbyRadius: Double): Observable<List<TelmedexLocationTrackResult>> {
        return if (isLocationPermissionGranted()) {
            locationProvider.observeUserLocation()
                    .switchMap { userLocation ->
                        createClosestLocationsObservable(userLocation, locationNearbyRadius)
                    }.onErrorReturn {
                        listOf(NO_LOCATION_AVAILABLE)
                    }
        } else {
            Observable.just(listOf(NO_LOCATION_AVAILABLE))
        }
    }

    override fun getGoodLocations(
        locationNearbyRadius: Double,
        accuracy: Float
    ): Observable<List<TelmedexLocationTrackResult>> {
        return if (isLocationPermissionGranted()) {
            // switchMap drops earlier inner streams when new fixes arrive, like the other
            // observers.
            locationProvider.observeCorrectUserLocation()
                .switchMap { userLocation ->
                    when {
                        userLocation.isFromMockProvider -> Observable.just(
                            listOf(
                                NO_LOCATION_AVAILABLE
                            )
                        )
                        // For example, with accuracy 20, a 12 m fix is used directly, while a 35 m
                        // fix falls to the branch below.
                        userLocation.accuracy <= accuracy -> createClosestLocationsObservable(userLocation, locationNearbyRadius)
                        else -> {
                            // On a too-coarse first fix, this opens a second stream of fixes and
                            // evaluates each fix the same way, so results only come once a fix is
                            // accurate enough. This inner stream runs until the next outer fix
                            // replaces it.
                            locationProvider.observeCorrectUserLocation()
                                .flatMap {
                                    return@flatMap when {
                                        it.isFromMockProvider -> Observable.just(
                                            listOf(
                                                NO_LOCATION_AVAILABLE
                                            )
                                        )
                                        it.accuracy <= accuracy -> createClosestLocationsObservable(
                                            it,
                                            locationNearbyRadius
                                        )
                                        else -> Observable.just(listOf(NO_LOCATION_AVAILABLE))
                                    }
                                }
                        }
                    }
                }.onErrorReturn {
                    listOf(NO_LOCATION_AVAILABLE)
                }
        } else {
            Observable.just(listOf(NO_LOCATION_AVAILABLE))
        }
    }

    /**
     * The repository stream re-emits as records change, so the result is recomputed for the same
     * user fix each time.
     */
    private fun createClosestLocationsObservable(
        userLocation: Location,
        locationNearbyRadius: Double
    ) = locationRepository.observeLocations().map { locations ->
        if (locations.isNotEmpty()) {
            // Null records are skipped. If no record falls within the radius, the list is empty
            // rather than the sentinel; the sentinel list is returned only when the repository
            // list itself is empty.
            val locationList = mutableListOf<TelmedexLocationTrackResult>()
            locations.forEach {
                it?.let {
                    val distance = getDistanceBetweenMeters(
                        userLocation.latitude,
                        userLocation.longitude,
                        it
                    )
                    // The whole-metre distance is compared with a Double radius, so 499 passes a
                    // radius of 500.0. A record whose coordinates are both 0.0 gets distance 0 and
                    // therefore passes any non-negative radius.
                    if (distance <= locationNearbyRadius) {
                        locationList.add(
                            TelmedexLocationTrackResult(
                                it,
                                distance
                            )
                        )
                    }
                }
            }
            locationList
        } else {
            listOf(NO_LOCATION_AVAILABLE)
        }
    }

    /**
     * This is a one-shot variant: it uses the provider's last known fix instead of a live stream,
     * so it emits again only if the repository stream does.
     */
    override fun getClosestLocation(nearbyRadiusMeters: Int): Observable<TelmedexLocationTrackResult> {
        return if (isLocationPermissionGranted()) {
            locationProvider.getLastUserLocation()
                .flatMapObservable { userLocation ->
                    return@flatMapObservable createClosestLocationObservable(
                        userLocation,
                        nearbyRadiusMeters
                    )
                }.onErrorReturn {
                    NO_LOCATION_AVAILABLE
                }
        } else {
            Observable.just(NO_LOCATION_AVAILABLE)
        }
    }

    private fun createClosestLocationObservable(userLocation: Location, nearbyRadiusMeters: Int): Observable<TelmedexLocationTrackResult> {
        ClmLogger.log("$TAG | createClosestLocationObservable | $userLocation, $nearbyRadiusMeters")
        return locationRepository.getLocations()
            .map { locationList ->
                when {
                    // The mock check runs inside map, so every repository emission for a mocked
                    // fix gives the sentinel.
                    userLocation.isFromMockProvider -> NO_LOCATION_AVAILABLE
                    locationList.isNotEmpty() -> {
                        val lat = userLocation.latitude
                        val lng = userLocation.longitude
                        // A location without coordinates gets distance 0, so such locations are
                        // left out before minBy picks the closest one.
                        val closestLocation = locationList.filter { location ->
                            location.addressLatitude != 0.0 || location.addressLongitude != 0.0
                        }.minByOrNull { location ->
                            getDistanceBetweenMeters(lat, lng, location)
                        }
                        // If every record is filtered out for having no coordinates,
                        // closestLocation is null and the fallback result carries a null location
                        // with distance 0. The in-range flag uses strict less-than, so 500 m with
                        // a 500 m radius counts as out of range.
                        closestLocation?.let { location ->
                            val distMetersToLocation = getDistanceBetweenMeters(lat, lng, location)
                            ClmLogger.log(
                                "$TAG | createClosestLocationObservable | closestLocFound, dist: $distMetersToLocation, locName: ${location.name}, address: ${location.addressLatitude}, ${location.addressLongitude}"
                            )
                            TelmedexLocationTrackResult(
                                closestLocation, distMetersToLocation,
                                distMetersToLocation < nearbyRadiusMeters
                            )
                        } ?: TelmedexLocationTrackResult(closestLocation, 0)
                    }
                    else -> NO_LOCATION_AVAILABLE
                }
            }.doOnNext { }
    }

    /**
     * Without forceUpdate, any stream already built is returned, and publish().refCount() lets
     * concurrent subscribers share one fetch. With forceUpdate, a new stream is built and replaces
     * the stored one.
     */
    override fun updateLocations(forceUpdate: Boolean): Observable<Boolean> {
        if (!forceUpdate) {
            fetchObservable?.let {
                return it
            }
        }
        // The fetch only goes through when the synchronization check for TelmedexLocation decides
        // the configured interval requires it.
        return locationRepository.fetchCachedLocations()
            .compose(
                synchronizationUseCase.checkIfNeededObservable(
                    TelmedexLocation::class.java,
                    false,
                    synchronizationLocationInterval.interval
                )
            )
            .compose(schedulerApplier.changeToForegroundObservable())
            .compose(errorHandler.handleObservableError())
            .publish().refCount().apply { fetchObservable = this }
    }

    /**
     * Refreshes one record by id, switching to the foreground scheduler before the error handler
     * is applied, the same order updateLocations uses.
     */
    override fun updateLocation(locationId: Long): Completable {
        return locationRepository.fetchLocation(locationId)
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * Converts the map coordinate to plain latitude and longitude so public callers share the
     * private distance rule, including its 0 for records without coordinates.
     */
    override fun getDistanceBetweenMeters(latLng: LatLng, location: TelmedexLocation) =
        getDistanceBetweenMeters(latLng.latitude, latLng.longitude, location)

    /**
     * The country predicate combines the member's country with the caller's predicate, falling
     * back to the country alone when and() returns null.
     */
    override fun observeCountryLocationsList(predicate: Predicate?): Observable<List<TelmedexLocation>> {
        val defaultCustomerCountryPredicate = predicateFactory.equal(
                "addressCountry",
                memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
            )
        val countryPredicate = predicateFactory.run {
            if (predicate != null)
                and(defaultCustomerCountryPredicate, predicate) ?: defaultCustomerCountryPredicate
            else
                defaultCustomerCountryPredicate
        }
        // The country filter applies only without location permission. With permission, the
        // caller's predicate is passed as it is, possibly null.
        return if (!isLocationPermissionGranted()) {
            locationRepository.observeLocations(countryPredicate)
        } else {
            locationRepository.observeLocations(predicate)
        }
    }

    /**
     * Returns the great-circle distance in metres, truncated to Int. For example, 123.9 becomes
     * 123.
     */
    private fun getDistanceBetweenMeters(
        lat: Double,
        lng: Double,
        location: TelmedexLocation
    ): Int {
        // Location.distanceBetween writes its results into the passed array, and index 0 holds the
        // distance in metres.
        val f = FloatArray(1)
        // Only a record with both coordinates exactly 0.0 is skipped; a record with a single zero
        // coordinate is still measured.
        if (location.addressLatitude != 0.0 || location.addressLongitude != 0.0) {
            android.location.Location.distanceBetween(
                lat, lng,
                location.addressLatitude, location.addressLongitude, f
            )
            return f[0].toInt()
        }
        return 0
    }

    /**
     * zip waits for both the last fix and the record, and an error from either fails the Single,
     * since no fallback is attached here.
     */
    override fun getLocation(locationId: Long): Single<TelmedexLocationTrackResult> {
        return if (isLocationPermissionGranted()) {
            Single.zip(
                locationProvider.getLastUserLocation(),
                locationRepository.getLocation(locationId),
                BiFunction { userLocation: android.location.Location, location: TelmedexLocation ->
                    TelmedexLocationTrackResult(
                        location,
                        getDistanceBetweenMeters(
                            userLocation.latitude,
                            userLocation.longitude,
                            location
                        )
                    )
                }
            )
        } else {
            // Without permission, the record is still returned, but with distance 0.
            locationRepository.getLocation(locationId).map { TelmedexLocationTrackResult(it, 0) }
        }
    }

    /**
     * When a last fix is available, the caller's predicate alone is used and the country predicate
     * is ignored. If getting the fix fails for any reason, the code falls back to a list without
     * distances, where permission decides which predicate applies.
     */
    override fun observeCountryLocationsListWithDistance(predicate: Predicate?): Observable<List<TelmedexLocationTrackResult>> {
        val defaultCustomerCountryPredicate = predicateFactory.equal(
            "addressCountry",
            memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()
        )
        val countryPredicate = predicateFactory.run {
            if (predicate != null)
                and(defaultCustomerCountryPredicate, predicate) ?: defaultCustomerCountryPredicate
            else
                defaultCustomerCountryPredicate
        }

        return locationProvider.getLastUserLocation()
            .flatMapObservable { position ->
                getLocationWithDistance(
                    predicate, position
                )
            }
            .onErrorResumeNext { _: Throwable ->
                if (isLocationPermissionGranted()) {
                    observeLocationsWithFinalPredicate(predicate)
                } else {
                    observeLocationsWithFinalPredicate(countryPredicate)
                }
            }
    }

    /**
     * Every distance is 0 here, so ordering uses partnerName and then description. compareBy
     * places null values before non-null ones.
     */
    private fun observeLocationsWithFinalPredicate(predicate: Predicate?): Observable<List<TelmedexLocationTrackResult>> {
        return locationRepository.observeLocations(predicate).map { locations ->
            if (locations.isNotEmpty()) {
                val locationWithDistance = locations.map { location ->
                    TelmedexLocationTrackResult(
                        location,
                        0
                    )
                }
                    .sortedWith(
                        compareBy<TelmedexLocationTrackResult>(
                            { result -> result.location?.partnerName },
                            { result -> result.location?.description }
                        )
                    )
                locationWithDistance
            } else {
                emptyList()
            }
        }
    }

    /**
     * For example, distances 600, 1400, 2600 and 0 sort as 600, 1400, 2600, 0: 600 and 1400 both
     * round to 1 km, and the 1 km cap then puts 600 first. Two records at 1300 and 1400 tie on
     * both keys and are ordered by description.
     */
    private fun getLocationWithDistance(
        predicate: Predicate?,
        position: Location
    ): Observable<List<TelmedexLocationTrackResult>> {
        return locationRepository.observeLocations(predicate).map { locations ->
            if (locations.isNotEmpty()) {
                // Locations with a known distance come first, then by rounded kilometres,
                // by distance capped at 1 km and finally by description.
                val locationWithDistance = locations.map { location ->
                    TelmedexLocationTrackResult(
                        location,
                        getDistanceBetweenMeters(
                            position.latitude,
                            position.longitude, location
                        )
                    )
                }
                    .sortedWith(
                        compareBy<TelmedexLocationTrackResult> { result -> if (result.distanceMeters > 0) 0 else 1 }
                            .thenBy { result -> (result.distanceMeters / 1000.0).roundToInt() }
                            .thenBy { result -> min(result.distanceMeters, 1000) }
                            .thenBy { result -> result.location?.description }
                    )
                locationWithDistance
            } else {
                emptyList()
            }
        }
    }

    /**
     * The blocking Geocoder call is wrapped in a Single, and the scheduler helpers and error
     * handler are then composed in this order.
     */
    override fun getAddressFromLocation(location: Location, geocoder: Geocoder): Single<List<Address>> {
        return getAddressFromLocationSingle(location, geocoder)
            .compose(schedulerApplier.changeToForegroundSingle())
            .compose(schedulerApplier.startOnBackgroundSingle())
            .compose(errorHandler.handleSingleError())
    }

    /**
     * Asking for at most one result means the list has zero or one element. A null result becomes
     * an empty list, and any exception thrown by the geocoder is passed to onError.
     */
    private fun getAddressFromLocationSingle(location: Location, geocoder: Geocoder): Single<List<Address>> {
        return Single.create { emitter ->
            try {
                geocoder.getFromLocation(location.latitude, location.longitude, 1)?.let { emitter.onSuccess(it) }
                    ?: emitter.onSuccess(emptyList())
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    override fun getLastLocation(): Single<Location> {
       // Without permission, callers get an immediate error instead of a fix.
       return if (isLocationPermissionGranted()) locationProvider.getLastUserLocation() else Single.error(Throwable("NO LOCATION PERMISSION"))
    }

    override fun getLocationList(
        clmFilterPredicate: CLMFilterPredicate?,
        clmSortPredicate: CLMSortPredicate?
    ): Single<List<TelmedexLocation>> = locationRepository.getSingleLocations(
        clmFilterPredicate,
        clmSortPredicate
    )

    override fun getLocationList(predicate: Predicate): Single<List<TelmedexLocation>> =
        locationRepository.getSingleLocations(predicate)

    override fun observeLocationList(
        predicate: Predicate?,
        favouriteOnly: Boolean
    ): Observable<List<TelmedexLocation>> = locationRepository.observeLocations(predicate)

    override fun getLocationById(locationId: Long): Single<TelmedexLocation> = locationRepository.getLocation(locationId)

    override fun observeLocationById(locationId: Long): Observable<ClmOptional<TelmedexLocation>> = locationRepository.observeLocation(locationId)

    /**
     * Builds a fresh list by creating a new LatLng from the latitude and longitude of each
     * repository item, keeping their order.
     */
    override fun getJourneyPlannerLatLng(): Single<List<LatLng>> {
        return locationRepository.getJourneyPlannerLatLng().map { thisLatLng ->
            val destList = mutableListOf<LatLng>()
            thisLatLng.forEach {
                destList.add(LatLng(it.latitude, it.longitude))
            }
            return@map destList
        }
    }

    /**
     * An empty string stands for any failure: no permission, no geocoder result, a null country
     * code, or an error in the stream.
     */
    override fun getCurrentCountryCode(geocoder: Geocoder): Observable<String> {
        return if (isLocationPermissionGranted()) {
            locationProvider.observeUserLocation()
                .switchMap { userLocation ->
                    getObservableCountryCode(userLocation, geocoder)
                }
                .onErrorReturn {
                    ""
                }
        } else {
            Observable.just("")
        }
    }

    /**
     * Observable.just evaluates its argument right away, so the geocoder lookup runs when
     * switchMap handles the fix, on whatever thread emits it. An exception thrown there becomes an
     * error that getCurrentCountryCode turns into "".
     */
    private fun getObservableCountryCode(
        userLocation: Location,
        geocoder: Geocoder
    ) = Observable.just(
        geocoder.getFromLocation(userLocation.latitude, userLocation.longitude, 1)?.firstOrNull()?.countryCode ?: ""
    )

    override fun isLocationPermissionGranted(): Boolean = locationProvider.isLocationPermissionGranted()

    override fun isProviderEnabled(): Boolean = locationProvider.isProviderEnabled()

    companion object {
        // Shared sentinel with a null location and distance 0, which callers receive in place of a
        // real result.
        private val NO_LOCATION_AVAILABLE = TelmedexLocationTrackResult(null, 0)
    }

}
