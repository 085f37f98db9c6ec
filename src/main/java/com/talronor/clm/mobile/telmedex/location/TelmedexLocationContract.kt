/*
 * Gathers the contracts of the location feature inside one interface. Repository and use-case
 * interfaces load and query TelmedexLocation data as RxJava Observable, Single and Completable
 * streams. View-model interfaces publish view-state data classes, and screen and presenter
 * interfaces render those states and pass user actions back. The map, list, details, search, brand
 * filter and journey planner screens each get their own view, presenter, view model or state
 * types. Navigation targets are Serializable sealed route classes, and the companion constants
 * name record fields and view types for every implementer.
 */
package com.talronor.clm.mobile.telmedex.location

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.fragment.app.Fragment
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexJourneyPlannerLatLng
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocation
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.TelmedexLocationTrackResult
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.Response.TelmedexGoogleMatrix.TelmedexDrivingDistance
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract.TelmedexPartner
import com.talronor.clm.mobile.telmedex.util.dictionary.data.model.TelmedexDictionary
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.ClmSearchContract.SearchItem
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.presentation.BaseView
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.presentation.SuccessResult
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.location.LocationContract
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Serializable

interface TelmedexLocationContract {

    companion object {

        /**
         * Each value is a literal field name. Changing the string changes the key that every user
         * of the constant refers to, while renaming the constant does not.
         */
        const val LOCATION_STATUS_FIELD = "status"
        const val LOCATION_ID_FIELD = "id"
        const val LOCATION_BRAND_FIELD = "partnerCode"
        const val LOCATION_VISA_FIELD = "visa"
        const val LOCATION_MASTERCARD_FIELD = "mastercard"
        const val LOCATION_FAVOURITE_FIELD = "isFavourite"
        const val LOCATION_BANCONTACT_FIELD = "bancontact"
        const val LOCATION_IDEAL_FIELD = "ideal"
        const val LOCATION_SOFORT_FIELD = "sofort"

        /**
         * Ids 0 to 5 are distinct from one another, so a single when over these six picks exactly
         * one branch per id.
         */
        const val VIEW_TYPE_LOCATION = 0
        const val VIEW_TYPE_OPENING_HOURS = 1
        const val VIEW_TYPE_WEBSITE = 2
        const val VIEW_TYPE_PHONE = 3
        const val VIEW_TYPE_DESCRIPTION = 4
        const val VIEW_TYPE_BOTTOM_BUTTONS = 5
        /**
         * This shares the value 1 with VIEW_TYPE_OPENING_HOURS, so code that receives only the
         * bare Int cannot tell these two apart.
         */
        const val VIEW_TYPE_FILTER_BRANDS_SELECT = 1
    }

    /**
     * Each constant carries an explicit Int equal to its current ordinal (0, 1, 2). Code that maps
     * back from the Int should use value, because reordering the constants would change ordinal
     * but not value.
     */
    enum class LocationScreenType(val value: Int) {
        LOCATION_TYPE(0),
        PARTER_LOCATION_TYPE(1),
        SEARCH_LOCATION_TYPE(2),
    }

    /**
     * The return type sets the contract of each method. A Single gives one result and ends, an
     * Observable can keep emitting, and a Completable reports only success or an error.
     */
    interface TelmedexLocationRepository : Architecture.Repository, Architecture.LocalRepository {

        /**
         * This emits Booleans rather than data, so the locations themselves have to be read
         * through a get or observe method.
         */
        fun fetchLocations(): Observable<Boolean>

        fun fetchCachedLocations(): Observable<Boolean>

        /**
         * Only completion or an error comes back, so the fetched location must be read separately
         * with getLocation or observeLocation.
         */
        fun fetchLocation(id: Long): Completable

        fun getLocations(filterPredicate: CLMFilterPredicate? = null): Observable<List<TelmedexLocation>>

        /**
         * A call with no arguments resolves to this overload, not the three-parameter one. Kotlin
         * prefers the candidate that leaves fewer defaulted parameters unused, one here against
         * three.
         */
        fun observeLocations(predicate: Predicate? = null): Observable<List<TelmedexLocation>>

        /**
         * This takes a non-null Predicate, so getSingleLocations() with no arguments, or with
         * named filter and sort arguments, resolves to the overload below.
         */
        fun getSingleLocations(predicate: Predicate): Single<List<TelmedexLocation>>

        fun getSingleLocations(
            clmFilterPredicate: CLMFilterPredicate? = null,
            clmSortPredicate: CLMSortPredicate? = null
        ): Single<List<TelmedexLocation>>

        /**
         * Filter, count and sort are separate nullable predicates, each defaulting to null. Pass
         * them by name to reach this overload, since a bare observeLocations() picks the
         * single-predicate version above.
         */
        fun observeLocations(
            filterPredicate: CLMFilterPredicate? = null,
            clmCountPredicate: CLMCountPredicate? = null,
            clmSortPredicate: CLMSortPredicate? = null
        ): Observable<List<TelmedexLocation>>

        fun getLocation(locationId: Long): Single<TelmedexLocation>

        /**
         * ClmOptional lets an emission stand for absence without ending the stream, which
         * getLocation's Single cannot do.
         */
        fun observeLocation(locationId: Long): Observable<ClmOptional<TelmedexLocation>>

        /**
         * This returns the data-model TelmedexJourneyPlannerLatLng, while the use case's method of
         * the same name returns Maps LatLng, so a conversion sits between the two layers.
         */
        fun getJourneyPlannerLatLng(): Single<List<TelmedexJourneyPlannerLatLng>>

        companion object {
            // These are reachable as TelmedexLocationRepository.COMMA_SEPARATOR and EMPTY_STRING
            // from any caller.
            const val COMMA_SEPARATOR = ","
            const val EMPTY_STRING = ""
        }
    }

    /**
     * This exception carries no message or cause, so the type alone identifies the failure. Catch
     * it by type.
     */
    class DirectionApiException : Exception()

    /**
     * These marker results declare no fields, so subscribers can tell them apart only with an is
     * check on the class.
     */
    class LocationPrepareSearchPredicateSuccessResult : SuccessResult()

    class SavedRecentSearchLocationsSuccessResult : SuccessResult()

    /**
     * Several methods here return TelmedexLocationTrackResult, a type the repository never
     * returns, so that wrapping happens at this layer.
     */
    interface TelmedexLocationUseCase : Architecture.UseCase {

        fun getLastLocation(): Single<Location>

        /**
         * A no-argument call passes forceUpdate = false. The Observable<Boolean> result matches
         * the repository fetch methods.
         */
        fun updateLocations(forceUpdate: Boolean = false): Observable<Boolean>

        /**
         * The radius is an Int here but a Double in getClosestLocations, and this method streams
         * single results while that one streams lists, so the two are not interchangeable.
         */
        fun getClosestLocation(nearbyRadiusMeters: Int): Observable<TelmedexLocationTrackResult>

        fun getClosestLocations(locationNearbyRadius: Double): Observable<List<TelmedexLocationTrackResult>>

        /**
         * Both the radius and the Float accuracy are required, with no defaults.
         */
        fun getGoodLocations(
            locationNearbyRadius: Double,
            accuracy: Float
        ): Observable<List<TelmedexLocationTrackResult>>

        /**
         * Every parameter here defaults to null, unlike the Predicate overload below, so
         * getLocationList() with no arguments resolves to this version.
         */
        fun getLocationList(
            clmFilterPredicate: CLMFilterPredicate? = null,
            clmSortPredicate: CLMSortPredicate? = null
        ): Single<List<TelmedexLocation>>

        fun getLocationList(predicate: Predicate): Single<List<TelmedexLocation>>

        /**
         * This returns a plain Int, not a stream, so it runs on whatever thread calls it.
         */
        fun getDistanceBetweenMeters(latLng: LatLng, location: TelmedexLocation): Int

        /**
         * The predicate is nullable and favouriteOnly defaults to false, so observeLocationList()
         * can be called with no arguments.
         */
        fun observeLocationList(
            predicate: Predicate? = null,
            favouriteOnly: Boolean = false
        ): Observable<List<TelmedexLocation>>

        fun observeClosestLocation(nearbyRadiusMeters: Int): Observable<TelmedexLocationTrackResult>

        /**
         * Both Geocoder-based methods take the Geocoder as a parameter, so the caller decides
         * which Context and Locale it was built with.
         */
        fun getCurrentCountryCode(geocoder: Geocoder): Observable<String>

        fun getAddressFromLocation(location: Location, geocoder: Geocoder): Single<List<Address>>

        /**
         * These two checks return plain Booleans synchronously. They have the same names as the
         * checks on TelmedexSimpleLocationProvider.
         */
        fun isProviderEnabled(): Boolean

        fun isLocationPermissionGranted(): Boolean

        /**
         * This has the same name as the repository's getLocation but returns
         * TelmedexLocationTrackResult. getLocationById is the variant that returns the bare
         * TelmedexLocation.
         */
        fun getLocation(locationId: Long): Single<TelmedexLocationTrackResult>

        fun observeCountryLocationsList(predicate: Predicate?): Observable<List<TelmedexLocation>>

        fun getLocationById(locationId: Long): Single<TelmedexLocation>

        /**
         * As with the repository's observeLocation, ClmOptional lets the stream report absence
         * without terminating.
         */
        fun observeLocationById(locationId: Long): Observable<ClmOptional<TelmedexLocation>>

        fun observeCountryLocationsListWithDistance(
            predicate: Predicate? = null
        ): Observable<List<TelmedexLocationTrackResult>>

        /**
         * Only success or failure comes back, so the refreshed location is read afterwards through
         * getLocationById or observeLocationById.
         */
        fun updateLocation(locationId: Long): Completable

        fun getJourneyPlannerLatLng(): Single<List<LatLng>>
    }

    interface TelmedexDrivingDistanceRepository : Architecture.Repository {

        /**
         * Origins, destinations, key and units are all single strings here, so any set of places
         * must already be combined into one string before this call.
         */
        fun getDrivingDistance(
            orginLocations: String,
            destinationLocations: String,
            apiKey: String,
            units: String
        ): Single<TelmedexDrivingDistance>
    }

    interface TelmedexDrivingDistanceUseCase : Architecture.UseCase {

        /**
         * This accepts lists and a Context, while the repository accepts single strings and no
         * Context, so turning each list into one string belongs to this layer.
         */
        fun getDrivingDistance(
            orginLocations: List<String>,
            destinationLocations: List<String>,
            apiKey: String,
            context: Context
        ): Single<TelmedexDrivingDistance>
    }

    interface TelmedexDirectionsUseCase {

        /**
         * The return value is a Completable, so only success or failure comes back; the polyline
         * itself is not part of it.
         */
        fun getDirectionsPolyline(from: LatLng, to: LatLng, apiKey: String, context: Context): Completable
    }

    /**
     * This state is rendered by TelmedexLocationView, TelmedexLocationMainView and
     * TelmedexLocationListView. Most fields change only through copy(). lastSelectedPosition, zoom
     * and locationTypeList are var, so they can be set on an existing instance. Because they take
     * part in equals and hashCode, such a change alters the equality of a state that may already
     * have been emitted, and copies made earlier keep the old values. Every flag defaults to false
     * and every list to empty, so TelmedexLocationViewState() is a complete starting state.
     */
    data class TelmedexLocationViewState(
        val locations: List<TelmedexLocation> = listOf(),
        val locationsToList: List<TelmedexLocationTrackResult> = listOf(),
        val activeFilter: Int = 0,
        val renderView: Boolean = false,
        val isFilterApplied: Boolean = false,
        val refreshLocation: Boolean = false,
        val showProgress: Boolean = false,
        val navigateToCurrentLocation: Boolean = false,
        val navigateToCurrentLocationWithAnimation: Boolean = false,
        var lastSelectedPosition: LatLng? = null,
        var zoom: Float? = null,
        var locationTypeList: List<TelmedexDictionary> = listOf(),
        val currentLocation: LatLng? = null,
        val userCountryCode: String = "",
        val showAllLocation: Boolean = false,
        val isOfferFilter: Boolean = false,
        val isLogged: Boolean = false,
        val partners: List<TelmedexPartner> = listOf(),
        val zoomParameter: Float = 0f,
        val zoomSearchParameter: Float = 0f,
        val getLocationsListError: Boolean = false,
        val getLocationInProgress: Boolean = false
    )

    /**
     * Besides render, several methods act on the map directly, so the map position can change
     * outside a state update.
     */
    interface TelmedexLocationView : Architecture.Screen<TelmedexLocationPresenter>, BaseView {

        fun render(state: TelmedexLocationViewState)

        fun onMapDestroy()

        fun moveMapTo(location: LatLng, zoom: Float)

        fun moveMapWithAnimationTo(location: LatLng, zoom: Float)

        fun showProgress()

        fun hideProgress()

        fun setLocationPermissionGranted()

        fun showUserLocation()

        fun clearMap()

        fun moveMapToLocationWithNearestLocation(currentLocation: LatLng, locations: List<TelmedexLocation>, zoom: Float)

        fun calculateMapPosition(state: TelmedexLocationViewState)

        fun showBottomLayout()

        fun hideBottomLayout()

    }

    interface TelmedexLocationPresenter : Architecture.Presenter {

        fun lastOrMyPosition()

        fun myLocationClicked()

        /**
         * zoom is nullable here, matching the nullable var zoom in TelmedexLocationViewState.
         */
        fun setLastSelectedPosition(position: LatLng, zoom: Float?)

        fun getCurrentLocation(): LatLng?

        fun renderView()

        fun navigateToDetails(locationId: Long)

        fun onFilterPressed()

        fun onSearchPressed()

        fun isLocationPermissionGranted(): Boolean

        fun getPartners() : List<TelmedexPartner>


        fun onNavigateClicked(latLng: LatLng)

        fun onWebsiteClicked(locationId: Long, storeWebUrl: String)

        fun onPhoneClicked(locationId: Long, phoneNumber: String)

        /**
         * This maps a nullable location type to a nullable image id, so callers must handle null
         * on both sides.
         */
        fun getLocationImageId(locationType: String?): String?

        fun clearShowProgress()

    }

    interface TelmedexLocationViewModel : Architecture.ViewModel<TelmedexLocationViewState> {

        fun getUserCountry()

        fun getLocations()

        fun updateLocations()

        fun refreshCountryLocationsList()

        fun getCurrentLocation(navigateToCurrent: Boolean, withAnimation: Boolean = false)

        fun clearShowProgress()

        /**
         * Because this is a mutable property on the interface, every implementation has to store
         * it, and callers may reassign it at any time.
         */
        var maxLocationSize: Int

        fun clearDependentPredicate()

        fun clearDependentSearchPredicate()

        /**
         * This has the same signature as the method on TelmedexLocationMainPresenter, and both
         * also declare isDependentPredicateActiv.
         */
        fun getDependentSearchQuery(): String?

        fun isDependentPredicateActiv(): Boolean

    }

    /**
     * locationType is a mutable property, so each implementation has to store it and callers may
     * reassign it at any time.
     */
    interface TelmedexLocationMainView : Architecture.Screen<TelmedexLocationMainPresenter>, BaseView {

        fun render(state: TelmedexLocationViewState)

        fun showFilterSearchView()

        fun hideFilterSearchView()

        var locationType: LocationScreenType

        /**
         * This receives only the count of active filters, the same Int type as activeFilter in the
         * view state.
         */
        fun renderActiveFiltersAmount(activeFilter: Int)

    }

    interface TelmedexLocationListView : Architecture.Screen<TelmedexLocationListPresenter>, BaseView {

        fun render(state: TelmedexLocationViewState)

        var locationType: LocationScreenType

    }

    interface TelmedexLocationMainPresenter : Architecture.Presenter {

        fun onSearchButtonClick()

        fun onFilterButtonClick()

        fun refreshFilterAmount(position: Int)

        fun onBackPressed()

        fun hideOrShowFilterSearchView(position: Int)

        fun getDependentSearchQuery(): String?

        fun isDependentPredicateActiv(): Boolean
    }

    interface TelmedexLocationListPresenter : Architecture.Presenter {

        /**
         * The id is nullable here, unlike TelmedexLocationSearchPresenter.showLocationDetails,
         * which requires a non-null Long.
         */
        fun showLocationDetails(locationId: Long?)

    }

    /**
     * getLocation returns TelmedexLocationDetails synchronously, the same Serializable type that
     * TelmedexLocationDetailsRoute carries.
     */
    interface TelmedexLocationDetailsViewModel : Architecture.ViewModel<TelmedexLocationDetailsViewState> {

        fun getLocation(): TelmedexLocationDetails

        /**
         * This returns Unit, so any distance it obtains has to reach the view through the
         * published state.
         */
        fun getRealDistance(lastKnownLocation: LatLng, location: LatLng)

        fun updateLocation()
    }

    /**
     * shouldGetRealDistance defaults to true. Like services and paymentMethods, it is a var that
     * can be changed on an existing instance, and copies made earlier keep the old value. partners
     * defaults to null rather than an empty list, so null and empty are different states here.
     */
    data class TelmedexLocationDetailsViewState(
        var shouldGetRealDistance: Boolean = true,
        val lastKnownLocation: LatLng? = null,
        val zoom: Float = 0f,
        val drivingDistance: TelmedexDrivingDistance? = null,
        val location: TelmedexLocation? = null,
        val locationsList: List<TelmedexLocation> = emptyList(),
        val activeFilter: Int = 0,
        val showProgress: Boolean = false,
        var services: List<String> = emptyList(),
        var paymentMethods: List<String> = emptyList(),
        val isLogged: Boolean = false,
        val partners: List<TelmedexPartner>? = null,
        val availablePartnerCategories: List<String> = emptyList(),
        val activePartnerCategories: List<String> = emptyList()
    )

    /**
     * This shares its simple name with TelmedexLocationRoutes.TelmedexLocationDetailsRoute, so code
     * importing both needs an alias or qualified names.
     */
    sealed class TelmedexLocationDetailsRoute : Serializable {
        /**
         * The route carries only plain Double coordinates, which serialize without further work.
         */
        class TelmedexLocationDetailsMapRoute(val latitude: Double, val longitude: Double) :
            TelmedexLocationDetailsRoute()
    }

    interface TelmedexLocationDetailsView : Architecture.Screen<TelmedexLocationDetailsPresenter>, BaseView {

        fun render(state: TelmedexLocationDetailsViewState)

    }

    interface TelmedexLocationDetailsPresenter : Architecture.Presenter {

        fun navigateTo(latitude: Double, longitude: Double)

        /**
         * There are two overloads. This one takes raw coordinates and the next takes a
         * TelmedexLocation, and both require non-null location and partner lists.
         */
        fun showOnMap(
            latitude: Double, longitude: Double, zoom: Float,
            locationList: List<TelmedexLocation>,
            partners: List<TelmedexPartner>
        )

        fun showOnMap(
            location: TelmedexLocation, zoom: Float,
            locationList: List<TelmedexLocation>,
            partners: List<TelmedexPartner>
        )

        fun onPartnerClicked(partnerCode: String)

        fun onWebsiteClicked(storeWebUrl: String)

        fun onPhoneClicked(phoneNumber: String)
    }

    /**
     * Every route is Serializable, so every field a route carries must be serializable too.
     * TelmedexLocationDetails and TelmedexLocationSearchData are. A field of any other type compiles
     * but fails with NotSerializableException only when the route is actually serialized.
     */
    sealed class TelmedexLocationRoutes : Serializable {
        /**
         * This has the same simple name as the sealed class
         * TelmedexLocationContract.TelmedexLocationDetailsRoute. Where both are in scope, qualify it
         * as TelmedexLocationRoutes.TelmedexLocationDetailsRoute.
         */
        class TelmedexLocationDetailsRoute(val location: TelmedexLocationDetails) : TelmedexLocationRoutes()
        class TelmedexLocationSearchRoute(val searchData: TelmedexLocationSearchData) : TelmedexLocationRoutes()
        class TelmedexLocationFilterRoute(val number: Int) : TelmedexLocationRoutes()
        /**
         * A plain Kotlin object that implements Serializable has no readResolve, so deserializing
         * it yields a new instance. Match object routes with is checks, because == and identity
         * comparisons then fail. The same holds for every object route in this class.
         */
        object TelmedexLocationJourneyPlannerRoute : TelmedexLocationRoutes()
        object TelmedexLocationOfferListRoute : TelmedexLocationRoutes()
        class TelmedexLocationOfferDetailsRoute(val code: String) : TelmedexLocationRoutes()
        class TelmedexLocationPartnerRoute(val partnerCode: String) : TelmedexLocationRoutes()
        object TelmedexLocationJourneyPlannerMapRoute : TelmedexLocationRoutes()
        object TelmedexLocationDetailsPaymentRoute : TelmedexLocationRoutes()
        /**
         * maxAmount has the same Int type as the mutable maxAmount on
         * TelmedexLocationFilterViewModel.
         */
        class TelmedexLocationSelectBrandRoute(val maxAmount: Int) : TelmedexLocationRoutes()
        object TelmedexLocationSearchResultRoute: TelmedexLocationRoutes()
    }

    /**
     * offers defaults to null, so for receivers null and an empty list remain distinct.
     */
    class TelmedexLocationDetails(val locationId: Long, val offers: List<String>? = null) : Serializable


    /**
     * TelmedexLocationSearchData() passes favouriteOnly = false.
     */
    class TelmedexLocationSearchData(val favouriteOnly: Boolean = false) : Serializable


    interface TelmedexLocationSearchPresenter : Architecture.Presenter {

        fun showLocationDetails(locationId: Long)

        fun onSearchDoneClicked()

        fun onClearInputSearchPressed()

        fun onSearchRecentItemClicked(item: SearchItem.SearchRecentItem)
    }

    interface TelmedexLocationSearchView :
        Architecture.Screen<TelmedexLocationSearchPresenter>,
        BaseView {

        fun render(state: TelmedexLocationSearchViewState)

        /**
         * Text changes are exposed as an Observable<String>, so a subscriber receives them instead
         * of a callback.
         */
        fun searchEditTextTextChanged(): Observable<String>

        fun cleanSearchInput()
    }

    /**
     * locationsAmount defaults to -1, a value no real count can take, so 0 remains a genuine
     * result. brands, selectedBrand, temporaryBrand, selectedBrandChanged and searchText are var,
     * and changing them on an existing instance also changes its equality and hash.
     * TelmedexLocationFilterView and TelmedexLocationFilterSelectView both render this same state
     * type.
     */
    data class TelmedexLocationFilterViewState(
        val showProgress: Boolean = false,
        var brands: List<TelmedexPartner> = emptyList(),
        var selectedBrand: TelmedexPartner? = null,
        var temporaryBrand: TelmedexPartner? = null,
        var selectedBrandChanged: Boolean = false,
        var searchText: String = "",
        val locationsAmount: Int = -1
    )

    interface TelmedexLocationFilterView :
        Architecture.Screen<TelmedexLocationFilterPresenter>,
        BaseView {

        fun render(state: TelmedexLocationFilterViewState)

        /**
         * Clicks arrive as Observable<Any>, so only the fact of each emission matters, not its
         * value.
         */
        fun onSelectBrandsClick(): Observable<Any>

        fun onShowButtonClick(): Observable<Any>

    }

    interface TelmedexLocationFilterSelectView :
        Architecture.Screen<TelmedexLocationFilterSelectPresenter>,
        BaseView {

        fun render(state: TelmedexLocationFilterViewState)

        fun onSelectClick(): Observable<Any>

        fun showProgress(showProgress: Boolean)

    }

    interface TelmedexLocationFilterPresenter : Architecture.Presenter {

        fun clearAllFilter()

        fun onBackPressed()
    }

    interface TelmedexLocationFilterSelectPresenter : Architecture.Presenter {

        /**
         * brand is nullable here and in TelmedexLocationFilterViewModel.onItemClick, so a null
         * selection passes through both layers.
         */
        fun onItemClick(brand: TelmedexPartner?)

        fun onSearchChange(text: String)

        fun goToPreviousScreen()

        fun cancelBrandSelected()
    }

    /**
     * maxAmount is a mutable property that every implementation has to store.
     */
    interface TelmedexLocationFilterViewModel : Architecture.ViewModel<TelmedexLocationFilterViewState> {

        fun getBrands()

        fun clearAllFilter()

        fun onItemCanceled()

        fun onItemClick(brand: TelmedexPartner?)

        fun onItemApproved()

        fun onSearchChange(text: String)

        fun applyFilter()

        var maxAmount: Int

        fun resetSelectedBrandChanged()

        fun initFilterValues()
    }

    /**
     * Every field is required and non-null, and equality compares all seven.
     */
    data class TelmedexSearchLocation(
        val id: Long,
        val partnerCode: String,
        val partnerName: String,
        val name: String,
        val description: String,
        val address: String,
        val searchData: String
    )

    /**
     * query is the only var. The default state has no last known location and empty partner and
     * item lists.
     */
    data class TelmedexLocationSearchViewState(
        val lastKnownLocation: LatLng? = null,
        var query: String = "",
        val isRefreshLocation: Boolean = false,
        val isShowProgress: Boolean = false,
        val partners: List<TelmedexPartner> = listOf(),
        val items: List<SearchItem> = listOf(),
    )

    interface TelmedexLocationSearchViewModel :
        Architecture.ViewModel<TelmedexLocationSearchViewState> {

        fun filterLocations(query: String)

        fun saveRecentSearch(query: String)

        fun clearQuery()

        fun refreshLocations(trim: String)

        fun hideFilter()

        fun onSearchDoneClicked(query: String)

        fun requestLastSearchData()

        fun requestAllSearchData()

        companion object {
            // Refer to this constant instead of repeating the literal, so every use stays in step.
            const val SEARCH_TAG = "LocationSearchTag"
        }
    }

    /**
     * If anything relies on ordinal, inserting a new state between existing ones shifts every
     * later state's ordinal.
     */
    enum class TelmedexLocationOpeningState {
        TelmedexLocationOpeningStateUnknown,
        TelmedexLocationOpeningStateFromStatus,
        TelmedexLocationOpeningStateAlwaysOpen,
        TelmedexLocationOpeningStateCurrentlyOpen,
        TelmedexLocationOpeningStateCurrentlyClosed,
    }

    /**
     * Both coordinates are required and have no defaults.
     */
    data class TelmedexLocationConfiguration(
        val unknownLatitude: Double,
        val unknownLongitude: Double
    )

    /**
     * Fragment's equals is identity, so two tabs are equal only when they hold the same fragment
     * object and the same titleRes.
     */
    data class TelmedexLocationTab(val titleRes: Int, val view: Fragment)

    data class TelmedexLocationTabs(val fragmentsWithTitles: List<TelmedexLocationTab>)

    /**
     * This smaller provider offers the last known location as a Single plus two synchronous
     * checks, without the location streams of TelmedexLocationProvider.
     */
    interface TelmedexSimpleLocationProvider {

        fun getLastUserLocation(): Single<Location>

        fun isLocationPermissionGranted(): Boolean

        fun isProviderEnabled(): Boolean
    }

    interface TelmedexLocationProvider : LocationContract.LocationProvider, Architecture.CLMCallback {

        fun isProviderEnabled(): Boolean

        fun observeUserLocation(): Observable<Location>

        /**
         * Both methods return Observables, so they may emit more than one Location, unlike
         * getLastUserLocation on the simple provider.
         */
        fun observeCorrectUserLocation(): Observable<Location>
    }

    interface TelmedexCallPhoneProvider : Architecture.CLMCallback {

        fun isCallPhonePermissionGranted(): Boolean

        /**
         * The outcome arrives through the Listener methods rather than as a return value, so
         * callers must keep the listener available until it is called.
         */
        fun requestCallPhonePermission(listener: Listener)

        interface Listener {
            fun onCallPhonePermissionGranted()

            fun onCallPhonePermissionDenied()
        }
    }

    /**
     * This is a plain coordinate record tagged with locationId, and equality compares all three
     * fields.
     */
    data class TelmedexJourneyPlannerLocation(
        val locationId: Long,
        val latitude: Double,
        val longitude: Double
    )

    interface TelmedexJourneyPlannerView :
        Architecture.Screen<TelmedexJourneyPlannerPresenter>,
        BaseView {

        fun render(state: TelmedexJourneyPlannerViewState)

        fun onPlanJourneyPressed(): Observable<Any>

        fun invalidateForm()

        fun requestToolbarFocus()
    }

    interface TelmedexJourneyPlannerPresenter : Architecture.Presenter {

        fun onPlaceFromClicked()

        fun onPlaceToClicked()

        fun onPlaceFromClear()

        fun onPlaceToClear()
    }

    interface TelmedexJourneyPlannerViewModel : Architecture.ViewModel<TelmedexJourneyPlannerViewState> {

        /**
         * These accept null as well as a Place, so the view model must handle both.
         */
        fun onPlaceFromSelected(place: Place?)

        fun onPlaceToSelected(place: Place?)

        fun planJourney()

        fun clearSuccessPlanJourney()

        fun setRenderView()
    }

    /**
     * isSuccessPlanJourney is the only var, and clearSuccessPlanJourney exists on the view model
     * alongside it. from and to default to empty strings while their positions default to null, so
     * text and coordinates are held separately.
     */
    data class TelmedexJourneyPlannerViewState(
        val from: String = "",
        val to: String = "",
        val showProgress: Boolean = false,
        val renderView: Boolean = false,
        var isSuccessPlanJourney: Boolean = false,
        val fromPosition: LatLng? = null,
        val toPosition: LatLng? = null
    )

    /**
     * lastSelectedPosition, zoom and locationTypeList are var here too, with the same in-place
     * mutation rule as TelmedexLocationViewState.
     */
    data class TelmedexJourneyMapViewState(
        val drivingDistance: TelmedexDrivingDistance? = null,
        val locations: List<TelmedexLocation> = emptyList(),
        val nearbyLocationIds: List<Long> = emptyList(),
        val refreshLocation: Boolean = false,
        val showProgress: Boolean = false,
        val renderView: Boolean = false,
        var locationTypeList: List<TelmedexDictionary> = listOf(),
        var lastSelectedPosition: LatLng? = null,
        var zoom: Float? = null,
        val directionsDetails: List<LatLng> = emptyList(),
        val currentLocation: LatLng? = null
    )

    interface TelmedexJourneyMapPresenter : Architecture.Presenter {

        fun setLastSelectedPosition(position: LatLng, zoom: Float?)

        fun isLocationPermissionGranted(): Boolean

        /**
         * Only the destination is passed here, while
         * TelmedexJourneyMapViewModel.getDrivingDistance also takes the current location.
         */
        fun getDrivingDistance(location: LatLng)

        fun navigateToDetails(locationId: Long)

        fun getLocationImageId(locationType: String?): String?

        fun calculateDistanceToLocation(location: TelmedexLocation)

        fun moveToLastPosition()

        fun clearDrivingDistance()

        fun renderView()

        fun openMapWithLocation(location: TelmedexLocation)
    }

    interface TelmedexJourneyMapView : Architecture.Screen<TelmedexJourneyMapPresenter>, BaseView {

        fun render(state: TelmedexJourneyMapViewState)

        fun onMapDestroy()

        /**
         * zoom is nullable here, while moveMapTo in TelmedexLocationView requires a non-null zoom.
         */
        fun moveMapTo(location: LatLng, zoom: Float?)

        fun moveMapWithCurrentZoomTo(location: LatLng)

        fun showProgress()

        fun hideProgress()

        fun setLocationPermissionGranted()

        fun showUserLocation()

        fun clearMap()

        /**
         * setLocationDistance takes preformatted text, while updateDrivingDistance takes the raw
         * TelmedexDrivingDistance.
         */
        fun setLocationDistance(distance: String)

        fun updateDrivingDistance(drivingDistance: TelmedexDrivingDistance)

        /**
         * The route arrives as a list of points, the same List<LatLng> type as directionsDetails
         * in TelmedexJourneyMapViewState.
         */
        fun showRoute(polyline: List<LatLng>)

        fun showBottomLayout()

        fun hideBottomLayout()
    }

    interface TelmedexJourneyMapViewModel : Architecture.ViewModel<TelmedexJourneyMapViewState> {

        /**
         * Both endpoints are passed explicitly, so this method does not depend on currentLocation
         * already being in the state.
         */
        fun getDrivingDistance(currentLocation: LatLng, location: LatLng)

        fun getCurrentLocation()

        fun clearDrivingDistance()
    }

}
