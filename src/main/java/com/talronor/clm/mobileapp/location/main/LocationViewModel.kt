/*
 * Keeps the location list screen state. Partners keep streaming in, and locations are read once at
 * start and again after updateLocation completes.
 */
package com.talronor.clm.mobileapp.location.main

import android.app.Application
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.util.ClmLogger
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.location.LocationContract
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy

class LocationViewModel(app: Application) : BaseViewModel<LocationContract.LocationState>(app), LocationContract.LocationViewModel {

    /**
     * Declared before init, so both fields are set when init subscribes; moving init above them
     * would leave them null there.
     */
    private val useCase: LocationContract.LocationUseCase = injector(app).kodein.instance()
    private val partners: Observable<List<LocationContract.Partner>> = injector(app).kodein.instance()

    init {
        addToDisposables(partners.subscribeBy(
            onError = { ClmLogger.log("Partners error: $it") },
            onNext = { state = state.copy(partners = it) }))
        // If the update fails, the error is only logged and no second fetch runs, so state keeps
        // the first result.
        addToDisposables(useCase.updateLocation().subscribeBy(
            onError = { ClmLogger.log("Locations update error: $it") },
            onComplete = { fetchLocations() }))
        fetchLocations()
    }

    private fun fetchLocations() {
        // Filter and sort predicates are read from singleton on each call, so the second fetch
        // sees any change made in between; the count passed is Int.MAX_VALUE.
        addToDisposables(useCase.observeLocationList(singleton.filterPredicate, singleton.sortPredicate, CLMCountPredicate(Int.MAX_VALUE))
            .subscribeBy(
                onError = { ClmLogger.log("Locations error: $it") },
                onSuccess = { state = state.copy(locations = it) }))
    }

    override fun getDefaultViewState() = LocationContract.LocationState()
}
