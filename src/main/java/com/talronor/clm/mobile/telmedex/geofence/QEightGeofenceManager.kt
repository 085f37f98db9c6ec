package com.talronor.clm.mobile.telmedex.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import com.talronor.clm.mobile.telmedex.geofence.config.QEightGeofenceRadiusInMeters
import com.talronor.clm.mobile.telmedex.geofence.exception.QEightGeofenceException
import com.talronor.clm.mobile.telmedex.geofence.exception.QEightPermissionNotGranted
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract.TelmedexLocationUseCase
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.util.LogUtils
import com.talronor.clm.mobile.telmedex.util.realm.notification.TelmedexLocalNotificationContract
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.location.LocationContract.LocationProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import java.util.Date

/**
 * A class which manages geofencing process.
 * It calculates the nearest locations and is adding them to Geofence API.
 **/
class QEightGeofenceManager(private val locationUseCase: TelmedexLocationUseCase,
                            private val notificationUseCase: TelmedexLocalNotificationContract.TelmedexLocalNotificationUseCase,
                            private val locationProvider: LocationProvider) {


    private val TAG : String = QEightGeofenceManager::class.java.simpleName
    private var disposables = CompositeDisposable()

    /**
     * Start geofencing process
     * @param listener interface which provides error messages in case of failure
     * @param context application context
     */
    fun start(context: Context, listener: Q8GeofenceListener?=null){

        ClmLogger.log("QEightGeofenceManager | start()")
        LogUtils.log(TAG, "Q8Geofence - start()", "BEFORE")
        // A failed parameter refresh is swallowed, so the zip still runs on whatever parameter
        // getParameter returns.
        notificationUseCase
                .updateParameter(GEOFENCE_RADIUS_CODE)
                .onErrorComplete()
                .andThen( Single.zip(notificationUseCase.getParameter(GEOFENCE_RADIUS_CODE),
                        locationUseCase.getLastLocation(),
                        locationUseCase.getLocationList(),
                    Function3(::GeofenceModel)))
                .subscribeWith(object : DisposableSingleObserver<GeofenceModel>(){
                    override fun onSuccess(t: GeofenceModel) {

                        // With an empty store list the listener is never called and nothing is
                        // registered.
                        if(t.locations.isNotEmpty()) {
                            // A missing or non-numeric radius parameter becomes 30. That is below
                            // 100, so prepareRadius replaces it with METERS_100. A value of "250"
                            // gives 250f.
                            prepareData(
                                t.parameter.value?.value?.toIntOrNull() ?: 30,
                                t.location,
                                t.locations,
                                context,
                                listener
                            )
                            ClmLogger.log("QEightGeofenceManager | start() - onSuccess()")
                            LogUtils.log(TAG, "Q8Geofence - start()", "AFTER")
                        }
                    }

                    override fun onError(e: Throwable) {
                        ClmLogger.log("QEightGeofenceManager | ${e.localizedMessage}")
                        LogUtils.log(Q8GeofenceBootCompleteJobIntentService::class.java.simpleName, "Q8Geofence - start()", Date(System.currentTimeMillis()).toString())
                    }

                })
                .addTo(disposables)
    }

    private fun prepareData(radiusInMeters:Int,
                            location: Location,
                            locations: List<TelmedexLocation>,
                            context: Context,
                            listener: Q8GeofenceListener?){
        LogUtils.log(TAG, "Q8Geofence - prepareData()", "BEFORE")
        val prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, SHARED_PREFERENCES_MODE)

        // Skips all work while the running flag is true, so geofences aren't re-registered on
        // every start().
        if(isGeofenceNotRunningAndLocationsIsNotEmpty(prefs, locations)) {

            val currentLatLng = LatLng(location.latitude, location.longitude)

            val radius = prepareRadius(radiusInMeters)

            val eightyLocations = prepareLocationsList(locations, currentLatLng)

            val fiftyNearestLocations = eightyLocations.take(LARGE_CIRCLE)
            val twentySeventyNearestLocations = fiftyNearestLocations.take(SMALL_CIRCLE)

            //create geofences from closest 75 locations
            val geofenceList = prepareGeofencesList(
                    fiftyNearestLocations.map {it.location},
                radius,
                currentLatLng,
                twentySeventyNearestLocations.lastOrNull()?.distance
                        ?: radius.toInt()
            )

            if(locationProvider.isLocationPermissionGranted()) {
                // The flag is set before the asynchronous add, so another start() in the meantime
                // is skipped at the running check. Only failure() clears it again.
                prefs.edit().putBoolean(SHARED_PREFERENCES_GEOFENCE_RUNNING_KEY, true).apply()
                // The job service is stopped before geofences are registered, so the two don't run
                // together.
                Q8GeofenceJobServiceManager.stopService(context)
                LogUtils.log(TAG, "Q8Geofence - prepareData()", "stop service")
                startGeofencing(context, geofenceList, prefs, listener)
                LogUtils.log(TAG, "Q8Geofence - prepareData()", "start geofencing")
            }else{
                // Without permission the running flag is left unchanged and no geofences are
                // registered. A later start() will try again.
                listener?.onFailure(QEightPermissionNotGranted())
            }
        }
        LogUtils.log(TAG, "prepareData()", "AFTER")
    }

    /**
     * True only when geofencing isn't flagged as running and there is at least one store.
     */
    private fun isGeofenceNotRunningAndLocationsIsNotEmpty(prefs: SharedPreferences, locations: List<TelmedexLocation>): Boolean =
            !prefs.getBoolean(SHARED_PREFERENCES_GEOFENCE_RUNNING_KEY, false) && locations.isNotEmpty()

    /**
     * Get radius from parameter
     */
    private fun prepareRadius(radiusInMeters: Int): Float =
            if(radiusInMeters < 100) QEightGeofenceRadiusInMeters.METERS_100.meters
            else radiusInMeters.toFloat()

    /**
     * Get locations with coordinates sorted by distance
     */
    private fun prepareLocationsList(locations: List<TelmedexLocation>, currentLatLng: LatLng): List<GeofenceLocation> {
        val eightyLocations = mutableListOf<GeofenceLocation>()

        locations.forEach {
            // A store whose latitude or longitude equals 0.0 is treated as having no coordinates
            // and gets no geofence.
            if (it.addressLatitude != 0.0 && it.addressLongitude != 0.0) {
                val distance = locationUseCase.getDistanceBetweenMeters(currentLatLng, it)
                eightyLocations.add(GeofenceLocation(distance, it))
            }
        }

        // Ascending by distance; sortBy is stable, so stores at equal distance keep their input
        // order.
        if (eightyLocations.size > 1)
            eightyLocations.sortBy { it.distance }

        return eightyLocations
    }

    /**
     * Get geofences
     */
    fun prepareGeofencesList(geofencePoints: List<TelmedexLocation>, radius: Float, latLng: LatLng, maxDistanceForFirstCircle: Int): List<Geofence> {
        // At most 75 store fences plus the exit circle, 76 in all. This stays within the
        // Geofencing API limit of 100 active geofences per app.
        val geofenceList = ArrayList<Geofence>()

        // Add physical marker geofences for each origin point within the list.
        geofencePoints.forEach { point ->
            val geofence = Geofence.Builder() //Builds a new Geofence.
                    .setRequestId(point.id.toString())
                    .setCircularRegion(point.addressLatitude, point.addressLongitude, radius)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER) //The types of geofence transitions the app will be monitoring for this fence
                    .build()
            geofenceList.add(geofence)
        }

        //add large geofence
        geofenceList.add(prepareLargeCircle(latLng, maxDistanceForFirstCircle))

        return geofenceList
    }

    /**
     * Get additional big circle which will make requests for geofence every time if outside of circle
     *
     * distance to 50th closed location
     */
    private fun prepareLargeCircle(currentLatLng: LatLng, maxDistanceForFirstCircle: Int): Geofence{

        // Centred on the current position with an EXIT transition, unlike the store fences, which
        // use ENTER. Leaving it means the device has moved past the nearer stores.
        // GEOFENCE_FAKE_CODE keeps it apart from store fences, whose request ids are store ids.
        return Geofence.Builder() //Builds a new Geofence.
                .setRequestId(GEOFENCE_FAKE_CODE)
                .setCircularRegion(currentLatLng.latitude, currentLatLng.longitude, maxDistanceForFirstCircle.toFloat()) //to distance of 50th location
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT) //The types of geofence transitions the app will be monitoring for this fence
                .build()
    }

    /**
     * Start geofencing client
     */
    private fun startGeofencing(context: Context, geofenceList: List<Geofence>, prefs: SharedPreferences,listener: Q8GeofenceListener?) {
        LocationServices.getGeofencingClient(context)?.let { geofencingClient ->

            geofencingClient.addGeofences(getGeofencingRequest(geofenceList), getGeofencePendingIntent(context))
                    ?.addOnSuccessListener {
                        ClmLogger.log("QEightGeofenceManager | startGeofencing() - onSuccess()")
                        success(prefs, listener)
                    }
                    ?.addOnFailureListener {exception ->
                        ClmLogger.log("QEightGeofenceManager | startGeofencing() - onFailure()")
                        failure(prefs,listener, exception)
                    }
        }
    }

    private fun getGeofencingRequest(geofenceList: List<Geofence>): GeofencingRequest {
        return GeofencingRequest.Builder().apply {
            // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a GEOFENCE_TRANSITION_ENTER notification when the geofence is added and if the device
            // is already inside that geofence
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            // Add the geofences to be monitored by geofencing service.
            addGeofences(geofenceList)
        }.build()
    }

    private var pendingIntent: PendingIntent? = null

    private fun getGeofencePendingIntent(context: Context): PendingIntent {
        // Reuse the PendingIntent if we already have it.
        pendingIntent?.let {
            return it
        }

        val intent = Intent(context, QEightGeofenceBroadcastReceiver::class.java)

        // We use FLAG_UPDATE_CURRENT so that we get the same pending intent back when calling addGeofences() and removeGeofences().
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Cached per manager instance. Request code 0 and the same receiver intent give the same
        // PendingIntent across instances as well.
        this.pendingIntent = pendingIntent
        return pendingIntent
    }

    private fun success(prefs: SharedPreferences, listener: Q8GeofenceListener?){
        // Writes true again; the flag was already set before the add request.
        prefs.edit().putBoolean(SHARED_PREFERENCES_GEOFENCE_RUNNING_KEY, true).apply()
        LogUtils.log(QEightGeofenceManager::class.java.simpleName, "Q8Geofence - onSuccess()", Date(System.currentTimeMillis()).toString())
        listener?.onSuccess()
    }

    private fun failure(prefs: SharedPreferences, listener: Q8GeofenceListener?, exception: Exception){
        prefs.edit().putBoolean(SHARED_PREFERENCES_GEOFENCE_RUNNING_KEY, false).apply()
        // Maps the Play services status code to the listener's exception type.
        val exception1 = QEightGeofenceUtils.getError((exception as ApiException).statusCode)
        LogUtils.log(QEightGeofenceManager::class.java.simpleName, "Q8Geofence - failure()", exception)
        listener?.onFailure(exception1)
    }

    private val LARGE_CIRCLE: Int = 75
    private val SMALL_CIRCLE: Int = 50

    /**
     * Geofence manager callback interface
     * onSuccess associates with geofence adding success method
     * onFailure associates with geofence adding failure method
     */
    interface Q8GeofenceListener{
        fun onSuccess()
        fun onFailure(exception: QEightGeofenceException)
    }

    /**
     * Field order must match the order of the three sources in the zip, because
     * Function3(::GeofenceModel) passes them positionally.
     */
    data class GeofenceModel(val parameter: ClmOptional<Parameter>,
                             val location: Location,
                             val locations: List<TelmedexLocation>)
    /**
     * Distance in meters from the current position, as returned by getDistanceBetweenMeters.
     */
    data class GeofenceLocation(val distance: Int, val location: TelmedexLocation)

    companion object{
        /**
         * Name of shared preferences file
         */
        const val SHARED_PREFERENCES_NAME = "kwiatek"

        /**
         * Mode of shared preferences file
         */
        const val SHARED_PREFERENCES_MODE: Int = Context.MODE_PRIVATE

        /**
         * Key in shared preferences which returns {@Boolean} true if geofence is running
         */
        const val SHARED_PREFERENCES_GEOFENCE_RUNNING_KEY: String = "geofence_running"

        /**
         * Key in shared preferences which returns last notification date
         */
        const val SHARED_PREFERENCES_GEOFENCE_LAST_NOTIFICATION_DATE_KEY: String = "geofence_timestamp"

        /**
         * Key in shared preferences which returns geofence counter
         */
        const val SHARED_PREFERENCES_GEOFENCE_COUNTER_KEY: String = "geofence_counter"

        /**
         * Code associated with RADIUS parameter in backend
         */
        private val GEOFENCE_RADIUS_CODE: String = "LOCATION_GEOFENCE_RADIUS"


        /**
         * Key for fake geofence
         */
        const val GEOFENCE_FAKE_CODE = "FAKE_ID"
    }
}
