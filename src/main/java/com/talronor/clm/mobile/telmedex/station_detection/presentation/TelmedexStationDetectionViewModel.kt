/*
 * Backs the station detection screen by combining location, payment and synchronization use cases
 * into a single view state. On construction it waits for two synchronization parameters, a payment
 * radius and a minimum accuracy, and then starts a closest-station search with them. It also
 * refreshes stored locations, records whether the location provider is enabled, fetches payment
 * methods, and loads the location-type dictionary. Each call to refreshClosestStationData restarts
 * a 20-second timeout timer and replaces the previous search subscription, so only the newest
 * search writes results into state. A generation counter keeps timers from earlier refreshes from
 * flipping the timeout flag.
 */
package com.talronor.clm.mobile.telmedex.station_detection.presentation

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.payment.TelmedexPaymentContract
import com.talronor.clm.mobile.telmedex.payment_identifier.TelmedexPaymentIdentifierContract
import com.talronor.clm.mobile.telmedex.station_detection.TelmedexStationDetectionContract
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class TelmedexStationDetectionViewModel(override val app: Application, override val route: TelmedexStationDetectionContract.TelmedexStationDetectionRoutes): TelmedexViewModel<TelmedexStationDetectionContract.TelmedexStationDetectionViewState>(app), TelmedexStationDetectionContract.TelmedexStationDetectionViewModel {

    private val locationUseCase: TelmedexLocationContract.TelmedexLocationUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val paymentUseCase : TelmedexPaymentContract.TelmedexPaymentUseCase = injector(app).instance()
    private val paymentIdentifierUseCase : TelmedexPaymentIdentifierContract.TelmedexPaymentIdentifierUseCase = injector(app).instance()
    /**
     * Holds the current closest-station search so that a refresh, or the first located result, can
     * cancel it; the same subscription is also registered with the shared disposables.
     */
    private var locationDisposable: Disposable? = null
    /**
     * Increases with every startTimer call; a timer may set timeout only if the generation it
     * captured is still the latest.
     */
    private var timerGeneration: Int = 0

    private val TIMEOUT: Long = 20000
    /**
     * The 1.0 defaults here are replaced when the parameters arrive, and they are reused whenever
     * a parameter or its value is null.
     */
    private var paymentRadius: Double = 1.0
    private var accuracy= 1.0F

    private val LOCATION_TYPES: String = "LOCATION_TYPES"


    init {
        state = state

        // zip emits only once both parameter sources have emitted, so the first search waits for
        // both values. Each emitted pair triggers a new refresh.
        val paramsDisposable = Observable.zip(synchronizationUseCase.getParameter("LOCATION_PAYMENT_RADIUS"), synchronizationUseCase.getParameter("LOCATION_PAYMENT_MIN_ACCURACY"),
                BiFunction<ClmOptional<Parameter>, ClmOptional<Parameter>, Pair<Parameter?, Parameter?>> { radiusParameter, accuracyParameter ->
                    radiusParameter.value to accuracyParameter.value
                })
                .subscribeWith(ViewModelObserver(this, showError = false,
                        onNext = {
                            paymentRadius = it.first?.value?.toDouble() ?: 1.0
                            this.accuracy = it.second?.value?.toFloat() ?: 1.0F
                            refreshClosestStationData()
                        }))
        paramsDisposable.addTo(disposables)

        updateLocations()
        getLocationPermission()
        updatePaymentMethods()

        val dictionariesDisposable = synchronizationUseCase.getDictionary(LOCATION_TYPES)
                .subscribeWith(ViewModelObserver(this, showError = false,
                        onNext = {
                            state = state.copy(locationTypeList = it as List<TelmedexDictionary>)
                        }
                ))
        dictionariesDisposable.addTo(disposables)
    }

    private fun updatePaymentMethods() {
        // Payment methods are fetched only when payment identifiers exist; when the call returns
        // null, nothing is requested.
        paymentIdentifierUseCase.getPaymentIdentifiers()?.let { paymentIdentifiers ->
            paymentUseCase.fetchPaymentMethods(paymentIdentifiers.uuidApplication, true)
                    .subscribeWith(ViewModelCompletableObserver(this, showError = false))
                    .addTo(disposables)
        }
    }

    override fun getDefaultViewState() = TelmedexStationDetectionContract.TelmedexStationDetectionViewState()

    override fun refreshClosestStationData() {

        // The timer restarts before the old search is disposed, so timeout reads false again for
        // the new search.
        startTimer()
        locationDisposable?.dispose()

        // An error marks closestStationError without clearing earlier results, and each new result
        // list clears the error again.
        val loadStations = locationUseCase.getGoodLocations(paymentRadius ,accuracy)
                .subscribeBy(
                        onError = {
                            state = state.copy(closestStationError = true)
                            ClmLogger.log("Retrieving closest stationCode error: $it")
                        },
                        onNext = {
                            state = state.copy(locationTrackResults = it, closestStationError = null, selectedItemId = prepareFirstSelectedItem(it))
                            // stop tracking once the closest station has a location
                            if(it.isNotEmpty() && it[0].location!=null){
                                // Disposing here freezes the list at the first emission whose
                                // closest entry is located, until refreshClosestStationData is
                                // called again.
                                locationDisposable?.dispose()
                            }
                        }
                )

        locationDisposable = loadStations
        addToDisposables(loadStations)
    }
    /**
     * Returns the first result's location id, or null when that result has no location; an empty
     * list gives 0. For example, a list whose first location has id 7 selects 7.
     */
    private fun prepareFirstSelectedItem(it: List<TelmedexLocationDataContract.TelmedexLocationTrackResult>): Long? {
        if (it.isNotEmpty())
            return it[0].location?.id
        return 0
    }

    /**
     * Choosing an item also clears any earlier search error.
     */
    override fun setSelectedItem(id: Long?) {
        state = state.copy(closestStationError = null,selectedItemId = id)

    }

    /**
     * Failures are only logged and leave the view state unchanged.
     */
    private fun updateLocations() {

        locationUseCase.updateLocations()
                .subscribeBy(
                        onError = {
                            ClmLogger.log("Updating locations error: $it")
                        }
                )
                .addTo(disposables)
    }

    /**
     * The provider status is read once, during construction, and is not watched afterwards.
     */
    private fun getLocationPermission(){
        if(locationUseCase.isProviderEnabled()){
            state = state.copy(isProviderEnabled = true)
        }
        else{
            state = state.copy(isProviderEnabled = false)
        }
    }


    private fun startTimer()  {
        state = state.copy(timeout = false)
        val generation = ++timerGeneration
        // Each refresh resets timeout and starts a new timer. It flips timeout to true after
        // TIMEOUT, which is 20000 ms or 20 s, unless a later refresh has started its own timer.
        Completable.timer(TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribeOnMainScheduler {
                    // Example: refreshes at 0 s and 5 s create generations 1 and 2. Timer 1 fires
                    // at 20 s, sees that 2 is current and is ignored. Timer 2 fires at 25 s and
                    // sets timeout to true.
                    if (generation == timerGeneration) {
                        state = state.copy(timeout = true)
                    }

                }
    }

}
