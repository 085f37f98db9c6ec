/*
 * Drives the locations screen state: at construction it loads dictionaries, zoom parameters, the
 * user country, partners, the device position and two location streams, and each result reaches
 * the view through setState. getLocations builds the map list from observeLocationList, narrowed
 * by the LOCATIONS filter entry and the dependent search query, and every emission calls
 * refreshCountryLocationsList to rebuild the distance-aware list. Both searches add sub-partner
 * locations: partners in state.partners whose mainPartnerCode matches a name hit supply codes, and
 * matching entries are taken from the locations field filled by setLocations. A FilterListener
 * registered in init reruns getLocations on filter changes and is removed in onCleared.
 */
package com.talronor.clm.mobile.telmedex.location.presentation

import android.Manifest
import android.app.Application
import android.location.Location
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.media.presentation.image_picker.util.PermissionUtils
import com.github.salomonbrys.kodein.instance
import com.google.android.gms.maps.model.LatLng
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.rxkotlin.addTo
import java.text.Collator
import java.util.Locale
import io.reactivex.disposables.Disposable

class TelmedexLocationViewModel(app: Application)
    : TelmedexViewModel<TelmedexLocationContract.TelmedexLocationViewState>(app), TelmedexLocationContract.TelmedexLocationViewModel {

    /**
     * Set only by getLocations when no filter is active, so it keeps the size of the last
     * unfiltered map list while filters are applied.
     */
    override var maxLocationSize: Int = 0

    /**
     * Kept so refreshCountryLocationsList can remove the previous subscription from disposables
     * before subscribing again; without this every map emission would leave one more live
     * country-list subscription.
     */
    private var refreshCountryLocationsListDisposable : Disposable? = null

    /**
     * Same role for getLocations, which reruns on every filter change.
     */
    private var getLocationsDisposable : Disposable? = null

    /**
     * Use cases are resolved from the Kodein injector once, when the view model is built.
     */
    private val locationUseCase: TelmedexLocationContract.TelmedexLocationUseCase = injector(app).instance()
    private val partnerUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = injector(app).instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = injector(app).instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = injector(app).instance()
    private val userUseCase: UserContract.UserUseCase = injector(app).instance()

    /**
     * Dictionary keys passed to synchronizationUseCase.getDictionary in init.
     */
    private val DICTIONARY_LOCATION_TYPES: String = "LOCATION_TYPES"
    private val DICTIONARY_LOCATION_STATUSES: String = "LOCATION_STATUSES"

    /**
     * Country locations sorted by partnerName then description, replaced on each setLocations
     * emission; the sub-partner lookups read only this list, so they return nothing until it has
     * emitted.
     */
    private var locations = listOf<TelmedexLocationDataContract.TelmedexLocation>()

    /**
     * Nullable so onCleared removes a listener only if init got as far as registering one.
     */
    private var listener : FilterListener? = null

    init {
        // location types dictionary fetching
        synchronizationUseCase.getDictionary(DICTIONARY_LOCATION_TYPES)
                .subscribeWith(ViewModelObserver(
                        this,
                        showError = CommonConfig.SHOW_ERROR,
                        onNext = { items ->
                            setState {
                                // The dictionary items are cast to List<TelmedexDictionary> without
                                // a type check.
                                copy(locationTypeList = items as List<TelmedexDictionary>, showProgress = false, navigateToCurrentLocation = false)
                            }
                        }
                )).addTo(disposables)

        // location statuses dictionary fetching
        synchronizationUseCase.getDictionary(DICTIONARY_LOCATION_STATUSES)
                .subscribeWith(ViewModelObserver(
                        this,
                        DICTIONARY_LOCATION_STATUSES,
                        showError = CommonConfig.SHOW_ERROR
                )).addTo(disposables)

        // When the optional parameter has no value, state is left untouched and the zoom keeps
        // whatever value it already had.
        synchronizationUseCase.getParameter("EXT_MA_MP_DEFAULT_ZOOM")
                .subscribeWith(ViewModelObserver(
                        this,
                        "getParameter(EXT_MA_MP_DEFAULT_ZOOM)",
                        showError = CommonConfig.SHOW_ERROR,
                        onNext = { optionalSingleSelectParameter->
                            optionalSingleSelectParameter.value?.let {singleSelectParameter ->
                                setState { copy(zoomParameter = singleSelectParameter.value.toFloat()) }
                            }

                        }
                )).addTo(disposables)
        synchronizationUseCase.getParameter("EXT_MA_MP_SEARCH_ZOOM")
                .subscribeWith(ViewModelObserver(
                        this,
                        "getParameter(EXT_MA_MP_SEARCH_ZOOM",
                        showError = CommonConfig.SHOW_ERROR,
                        onNext = { optionalSingleSelectParameter->
                            optionalSingleSelectParameter.value?.let {singleSelectParameter ->
                                setState { copy(zoomSearchParameter = singleSelectParameter.value.toFloat()) }
                            }

                        }
                )).addTo(disposables)
        // The country is read synchronously, while setLocations, getLocations, updatePartners,
        // getCurrentLocation and getPartners only subscribe here, so their results arrive later in
        // no fixed order.
        getUserCountry()

        // store country dependent locations
        setLocations()
        // locations fetching
        getLocations()
        // updating partners
        updatePartners()
        // current location and partners fetching
        getCurrentLocation(false)
        getPartners()

        // Filters handler
        listener = FilterListener()
        // Registered after the first loads; from then on each LOCATIONS filter change reruns
        // getLocations.
        addFilterListener(FilterType.LOCATIONS, listener!!)

    }

    /**
     * No onNext handler is passed, so this call changes no state in this class itself.
     */
    override fun updateLocations() {
        locationUseCase.updateLocations()
                .subscribeWith(ViewModelObserver(
                        this,
                        showError = CommonConfig.SHOW_ERROR
                )).addTo(disposables)
    }

    /**
     * Completable refresh of partners, tagged "updatePartners"; the partner list in state is set
     * by getPartners, not here.
     */
    private fun updatePartners() {
        partnerUseCase.updatePartners()
                .subscribeWith(ViewModelCompletableObserver( this, "updatePartners", CommonConfig.SHOW_ERROR)).addTo(disposables)
    }

    /**
     * isLogged is read when the default state is built; getPartners reads it again to choose its
     * source.
     */
    override fun getDefaultViewState(): TelmedexLocationContract.TelmedexLocationViewState {
        return TelmedexLocationContract.TelmedexLocationViewState(isLogged = userUseCase.isLogged())
    }

    /**
     * One-shot read of the last known device position; the two flags from the caller are stored
     * only on success.
     */
    override fun getCurrentLocation(navigateToCurrent: Boolean, withAnimation: Boolean) {
        locationUseCase.getLastLocation()
                .subscribeWith(
                        object: DisposableSingleObserver<Location>(){
                            override fun onSuccess(t: Location) {
                                setState {
                                    copy(currentLocation = LatLng(t.latitude,t.longitude)
                                            ,navigateToCurrentLocation = navigateToCurrent, navigateToCurrentLocationWithAnimation = withAnimation, showProgress = false, refreshLocation = false)
                                }
                            }

                            // A failed read clears currentLocation and both navigation flags, so
                            // the view never navigates to a stale point.
                            override fun onError(e: Throwable) {
                                setState {
                                    copy(currentLocation = null, navigateToCurrentLocation = false, navigateToCurrentLocationWithAnimation = false, showProgress = false, refreshLocation = false)
                                }
                            }
                        }
                ).addTo(disposables)
    }

    override fun getLocations() {
        // Clears any earlier list error before the new subscription starts.
        setState {
            copy(getLocationsListError = false)
        }
        // Filter count, predicate and search query are captured once here; later edits reach this
        // stream only through a rerun of getLocations.
        val filterCount = (filterSingleton.filters[FilterType.LOCATIONS]?.activeFilterCount ?: 0)
        val predicate = (filterSingleton.filters[FilterType.LOCATIONS]?.predicate)
        val dependentSearchPredicate = getDependentSearchQuery()
        // Removing the old subscription from the composite also disposes it, so only one map list
        // stream stays active.
        getLocationsDisposable?.let { disposables.remove(it) }
        // Entries with latitude or longitude exactly 0.0 are dropped before any search, so they
        // never appear on the map.
        getLocationsDisposable = locationUseCase.observeLocationList(predicate)
                .map { res -> res.filter { it.addressLatitude != 0.0 && it.addressLongitude != 0.0 } }
                .subscribeWith(ViewModelObserver(
                        this,
                        showError = CommonConfig.SHOW_ERROR,
                        onNext = { l ->


                            val filterResults = l.filter { checkSearchFilterCondition(it, dependentSearchPredicate) }

                            var searchResults = listOf<TelmedexLocationDataContract.TelmedexLocation>()

                            if (dependentSearchPredicate.isNotEmpty()) {
                                // With query "ab", a location of partner "Lab One" matches here;
                                // the following line merges these partners' sub-partner locations
                                // into the checkSearchFilterCondition matches, removes duplicate
                                // ids and sorts by partnerName then description. An empty query
                                // matches every location in checkSearchFilterCondition and adds no
                                // sub-partner entries.
                                searchResults = l.filter { it.partnerName.contains(dependentSearchPredicate, ignoreCase = true) }
                            }

                            // get locations connecting to partners that contain the search formula
                            searchResults = (filterResults + this.getSubPartnerLocations(searchResults)).distinctBy { it.id }.sortedWith(compareBy({it.partnerName}, {it.description}))


                            if (filterCount > 0) {
                                // With active filters the map shows all results and drops the last
                                // selected position.
                                setState {
                                    copy(
                                            locations = searchResults,
                                            activeFilter = filterCount,
                                            showProgress = true,
                                            isFilterApplied = (predicate != null),
                                            renderView = true,
                                            refreshLocation = true,
                                            navigateToCurrentLocation = false,
                                            lastSelectedPosition = null,
                                            showAllLocation = true
                                    )
                                }
                            } else {
                                // Unfiltered results record their size in maxLocationSize and
                                // leave lastSelectedPosition as it was.
                                maxLocationSize = searchResults.size
                                setState {
                                    copy(
                                            locations = searchResults,
                                            activeFilter = filterCount,
                                            showProgress = true,
                                            isFilterApplied = (predicate != null),
                                            renderView = true,
                                            refreshLocation = true,
                                            navigateToCurrentLocation = false,
                                            showAllLocation = false
                                    )
                                }
                            }
                            refreshCountryLocationsList()
                        }
                )).addTo(disposables)
    }

    /**
     * Logged-in users and guests fetch partners through different use case calls; the list in
     * state feeds the sub-partner lookups.
     */
    private fun getPartners() {
        val partnersSingle = when(userUseCase.isLogged()) {
            true -> {
                partnerUseCase.getPartners()
            }
            false -> {
                partnerUseCase.getPartnersForGuest()
            }
        }
        partnersSingle.subscribeWith(ViewModelObserver(
                this,
                "getPartners",
                showError = CommonConfig.SHOW_ERROR,
                onNext = { partners ->
                    setState{ copy(partners = partners)}
                }
        )).addTo(disposables)
    }

    // store country dependent locations
    private fun setLocations() {
        // The predicate is read only once, when init calls this; FilterListener reruns
        // getLocations, not this method.
        val predicate = (filterSingleton.filters[FilterType.LOCATIONS]?.predicate)
        locationUseCase.observeCountryLocationsList(predicate)
                .map { res -> res.sortedWith(compareBy({it.partnerName}, {it.description})) }
                .subscribeWith(ViewModelObserver(
                        this,
                        onNext = { l ->
                            locations = l
                        }
                )).addTo(disposables)
    }

    /**
     * Case-insensitive substring match on description, partnerName or addressCity; any one field
     * is enough.
     */
    fun checkSearchFilterCondition(location : TelmedexLocationDataContract.TelmedexLocation, searchPredicate: String) : Boolean {
        return if( location.description.contains(searchPredicate, ignoreCase = true)
                || location.partnerName.contains(searchPredicate, ignoreCase = true)
                || location.addressCity.contains(searchPredicate, ignoreCase = true)) {
            return true
        } else {
            false
        }
    }

    /**
     * If the results hold partner code A and a partner with code B has mainPartnerCode A, every
     * location in the locations field with partnerCode B is returned; with no partners or no
     * country locations loaded the result is empty.
     */
    fun getSubPartnerLocations(results: List<TelmedexLocationDataContract.TelmedexLocation>): List<TelmedexLocationDataContract.TelmedexLocation> {
        val mainPartnerCodes = results.map { it.partnerCode }
        val subPartnerCodes: MutableList<String> = state.partners.filter { mainPartnerCodes.contains( it.mainPartnerCode) }.map { it.code }.toMutableList()
        return locations.filter { subPartnerCodes.contains(it.partnerCode) }
    }

    /**
     * Same lookup over tracked results; each result must carry a non-null location, or the !!
     * throws.
     */
    fun getSubPartnerTrackedLocations(results: List<TelmedexLocationDataContract.TelmedexLocationTrackResult>): List<TelmedexLocationDataContract.TelmedexLocation> {
        val mainPartnerCodes = results.map { it.location!!.partnerCode }
        val subPartnerCodes: MutableList<String> = state.partners.filter { mainPartnerCodes.contains( it.mainPartnerCode) }.map { it.code }.toMutableList()
        return locations.filter { subPartnerCodes.contains(it.partnerCode) }
    }

    override fun getUserCountry() {
        val  country = memberUseCase.getCustomerCountryOrDeviceCountryOrDefault()

        setState {
            copy(userCountryCode = country)
        }

    }

    /**
     * Resets the progress and navigation flags together.
     */
    override fun clearShowProgress() {
        setState { copy(showProgress = false, getLocationInProgress = false, navigateToCurrentLocation = false) }
    }

    /**
     * Rebuilds the list view from the country stream with distances, using the same search rules
     * as getLocations; it is called after every map list emission.
     */
    override fun refreshCountryLocationsList() {
        val predicate = (filterSingleton.filters[FilterType.LOCATIONS]?.predicate)
        val dependentSearchPredicate = getDependentSearchQuery()

        // Removing the previous subscription first keeps one country-list stream alive however
        // often the map list emits.
        refreshCountryLocationsListDisposable?.let { disposables.remove(it) }

        refreshCountryLocationsListDisposable = locationUseCase.observeCountryLocationsListWithDistance(predicate)
                .subscribeWith(ViewModelObserver(
                        this,
                        onNext = { t ->

                            val filterResults = t.filter { checkSearchFilterCondition(it.location!!, dependentSearchPredicate) }

                            var searchResults = listOf<TelmedexLocationDataContract.TelmedexLocationTrackResult>()

                            if (dependentSearchPredicate.isNotEmpty()) {
                                // Partner-name hits only decide which sub-partners to add; the
                                // combined list is built from the checkSearchFilterCondition
                                // matches.
                                searchResults = t.filter { it.location!!.partnerName.contains(dependentSearchPredicate, ignoreCase = true)
                                }
                            }

                            // get locations connecting to partners that contain the search formula
                            val subLocations = getSubPartnerTrackedLocations(searchResults)

                            val mutableSearchRes = filterResults as MutableList<TelmedexLocationDataContract.TelmedexLocationTrackResult>

                            for (subLoc in subLocations) {
                                // Sub-partner entries get distance 0, so
                                // sortByDistanceAndDescription places them after every entry with
                                // a known distance.
                                mutableSearchRes.add(TelmedexLocationDataContract.TelmedexLocationTrackResult(subLoc, 0))
                            }

                            val filterAndSearchResults = mutableSearchRes.distinctBy {it.location!!.id}

                            val collator = Collator.getInstance(Locale.getDefault())

                            val finalResult = when(PermissionUtils.isPermissionGranted(app.applicationContext, arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION))) {
                                // With fine or coarse location permission the list is ordered by
                                // distance.
                                true -> filterAndSearchResults.sortByDistanceAndDescription()
                                // Without permission the order is partnerName compared by a
                                // Collator for the default locale, then description.
                                false -> filterAndSearchResults.sortedWith(compareBy<TelmedexLocationDataContract.TelmedexLocationTrackResult, String>(collator) { it.location!!.partnerName }.thenBy { it.location!!.description })
                            }

                            setState {
                                copy(
                                        locationsToList = finalResult,
                                        showProgress = true,
                                        isFilterApplied = predicate != null
                                )
                            }
                        }
                ))
        refreshCountryLocationsListDisposable?.addTo(disposables)
    }

    /**
     * Clears only the dependent predicate of the LOCATIONS entry, then calls setFilterPredicates
     * for it; with no LOCATIONS entry the assignment is skipped.
     */
    override fun clearDependentPredicate() {
        (filterSingleton.filters[FilterType.LOCATIONS])?.dependentPredicate = null
        setFilterPredicates(FilterType.LOCATIONS)
    }

    /**
     * Clears both the search predicate and its query text, so getDependentSearchQuery returns an
     * empty string afterwards.
     */
    override fun clearDependentSearchPredicate() {
        (filterSingleton.filters[FilterType.LOCATIONS])?.dependentSearchPredicate = null
        (filterSingleton.filters[FilterType.LOCATIONS])?.dependentSearchQuery = null
        setFilterPredicates(FilterType.LOCATIONS)
    }

    /**
     * An empty result makes checkSearchFilterCondition accept every location.
     */
    override fun getDependentSearchQuery() : String {
        return (filterSingleton.filters[FilterType.LOCATIONS])?.dependentSearchQuery ?: ""
    }

    /**
     * True only while the LOCATIONS entry exists and holds a dependent predicate.
     */
    override fun isDependentPredicateActiv() : Boolean {
        return (filterSingleton.filters[FilterType.LOCATIONS])?.dependentPredicate != null
    }


    /**
     * Inner class, so onFilterChanged calls getLocations on this view model instance.
     */
    inner class FilterListener: BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            getLocations()
        }
    }

    /**
     * The listener is removed before super.onCleared.
     */
    override fun onCleared() {
        listener?.let {
            removeFilterListener(FilterType.LOCATIONS, it)
        }
        super.onCleared()
    }

    // located entries (distance > 0) first, then by distance, then by description
    fun List<TelmedexLocationDataContract.TelmedexLocationTrackResult>.sortByDistanceAndDescription(): List<TelmedexLocationDataContract.TelmedexLocationTrackResult> {
        return this.sortedWith(
        object : Comparator<TelmedexLocationDataContract.TelmedexLocationTrackResult> {
            override fun compare(p0: TelmedexLocationDataContract.TelmedexLocationTrackResult?, p1: TelmedexLocationDataContract.TelmedexLocationTrackResult?): Int {
                if (p0 != null && p1 != null) {
                    return when {
                        // Distances 0, 500 and 120 end up in the order 120, 500, 0; entries with
                        // equal distance are then ordered by description.
                        p0.distanceMeters > 0 && p1.distanceMeters == 0 -> -1
                        p0.distanceMeters == 0 && p1.distanceMeters > 0 -> 1
                        else -> p0.distanceMeters.compareTo(p1.distanceMeters)
                    }
                }
                return 0
            }
        }.thenBy{p0 -> p0.location!!.description})
    }

}
