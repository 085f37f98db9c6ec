/*
 * Puts the location repository behind the use-case contract. updateLocation applies the error
 * handler's Completable transformer to the repository result. The list and single-location queries
 * return the repository Singles directly. The scheduler applier and application state go to the
 * UseCase base class and are not used by these methods.
 */
package com.talronor.clm.mobileapp.location.domain

import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.location.LocationContract
import com.talronor.clm.mobileapp.location.data.model.Location
import io.reactivex.Completable
import io.reactivex.Single

class LocationUseCase(private val errorHandler: Architecture.ErrorHandler,
                      private val repository: LocationContract.LocationRepository,
                      schedulerApplier: Architecture.SchedulerApplier,
                      applicationState: ApplicationContract.ApplicationState)
    : UseCase(schedulerApplier, applicationState), LocationContract.LocationUseCase {

    /**
     * The errorHandler transformer is applied to the refresh only; the queries below have no such
     * step.
     */
    override fun updateLocation(): Completable =
            repository.updateLocation()
                    .compose(errorHandler.handleErrorOnCompletable())

    override fun observeLocationList(clmFilterPredicate: CLMFilterPredicate, clmSortPredicate: CLMSortPredicate, clmCountPredicate: CLMCountPredicate): Single<List<Location>> {
        // All three predicates are passed unchanged to the repository.
        return repository.observeLocationList(clmFilterPredicate, clmSortPredicate, clmCountPredicate)
    }

    /**
     * The id is passed to the repository as a location code lookup.
     */
    override fun observeLocation(locationId: String): Single<Location> =
            repository.getLocation(locationId)
}
