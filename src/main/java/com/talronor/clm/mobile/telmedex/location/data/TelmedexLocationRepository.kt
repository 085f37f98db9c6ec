/*
 * Keeps a local store of Telmedex locations in step with a remote service and answers reads from
 * that store. fetchLocations, fetchCachedLocations and fetchLocation download location data,
 * decode JSON with Moshi into fetched records, and turn each one into a stored model through
 * mapFetchedLocationToLocation. That mapping normalizes text, builds a search string, reads named
 * attributes and builds opening hours from day attributes. The mapped list is then written on the
 * threadExecutor scheduler. Read and observe methods only query the local repository, and the
 * class also forwards every LocalRepository call to it by interface delegation.
 */
package com.talronor.clm.mobile.telmedex.location.data

import com.talronor.clm.mobile.telmedex.location.TelmedexLocationContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract
import com.talronor.clm.mobile.telmedex.location.data.model.TelmedexLocationDataContract.Response.TelmedexFetchedLocation
import com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexJourneyPlannerLatLng
import com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexLocation
import com.talronor.clm.mobile.telmedex.location.data.model.realm.TelmedexOpeningHour
import com.talronor.clm.mobile.telmedex.util.TelmedexLanguageUtils
import com.talronor.clm.mobile.telmedex.util.extension.removeAccents
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.local.RealmListJsonAdapterFactory
import com.talronor.clm.mobileapp.core.presentation.CLMCountPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMFilterPredicate
import com.talronor.clm.mobileapp.core.presentation.CLMSortPredicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.RealmList
import okhttp3.ResponseBody
import retrofit2.Response
import java.text.Normalizer

/**
 * The constructor takes the remote source, the local store and its executor; tokenRepository is
 * kept but not read by any method here.
 */
class TelmedexLocationRepository
(
    val remoteRepository: TelmedexRestLocationRepository,

    private val localRepository: Architecture.LocalRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor,
) : TelmedexLocationContract.TelmedexLocationRepository, Architecture.LocalRepository by localRepository {

    // Registers the contract types with their Realm model classes when the repository is built,
    // before any query made through it.
    init {
        localRepository.registerType(
            TelmedexLocationDataContract.TelmedexLocation::class.java,
            TelmedexLocation::class.java
        )

        localRepository.registerType(
            TelmedexLocationDataContract.TelmedexJourneyPlannerLatLng::class.java,
            TelmedexJourneyPlannerLatLng::class.java
        )
    }

    // Builds the text stored as searchTextAddress: the name, then each non-empty part joined with
    // one space, in a fixed order of street, city, country name, postal code, description and
    // partner name. Empty parts add no extra space, so name "A", street "" and city "B" give "A B"
    // before accents are removed.
    private fun addAllAddressAndDescriptionAndBrand(location: TelmedexLocation): String {
        val builder = StringBuilder()
        builder.append(location.name)
        if (location.addressStreet.length > 0) {
            builder.append(" " + location.addressStreet)
        }
        if (location.addressCity.length > 0) {
            builder.append(" " + location.addressCity)
        }
        if (location.addressCountryName.length > 0) {
            builder.append(" " + location.addressCountryName)
        }
        if (location.addressPostalCode.length > 0) {
            builder.append(" " + location.addressPostalCode)
        }
        if (location.description.length > 0) {
            builder.append(" " + location.description)
        }
        if (location.partnerName.length > 0) {
            builder.append(" " + location.partnerName)
        }
        // The result is the joined text passed through removeAccents.
        return StringBuilder().append(builder).toString().removeAccents()
    }

    // Turns one fetched record into a stored TelmedexLocation with search text, attribute values
    // and opening hours filled in.
    private fun mapFetchedLocationToLocation(fetchedLocation: TelmedexFetchedLocation): TelmedexLocation {
        //normalizeData
        val id = fetchedLocation.id
        val code = fetchedLocation.code
        // Names, descriptions, address text and e-mail go through the same Normalizer form, while
        // ids, codes, postal code, phone numbers and coordinates are copied as they are.
        val name = Normalizer.normalize(fetchedLocation.name, TelmedexLanguageUtils.normalizerForm)
        val description = Normalizer.normalize(fetchedLocation.description, TelmedexLanguageUtils.normalizerForm)
        val status = fetchedLocation.status
        val statusName = Normalizer.normalize(fetchedLocation.statusName, TelmedexLanguageUtils.normalizerForm)
        val type = fetchedLocation.type
        val typeName = Normalizer.normalize(fetchedLocation.typeName, TelmedexLanguageUtils.normalizerForm)
        val partnerCode = fetchedLocation.partnerCode
        val partnerName = Normalizer.normalize(fetchedLocation.partnerName, TelmedexLanguageUtils.normalizerForm)
        val addressName = Normalizer.normalize(fetchedLocation.address.name, TelmedexLanguageUtils.normalizerForm)
        val addressStreet = Normalizer.normalize(fetchedLocation.address.street, TelmedexLanguageUtils.normalizerForm)
        val addressHouse = Normalizer.normalize(fetchedLocation.address.house, TelmedexLanguageUtils.normalizerForm)
        val addressApartmentNumber = fetchedLocation.address.apartmentNumber
        val addressPostalCode = fetchedLocation.address.postalCode
        val addressCity = Normalizer.normalize(fetchedLocation.address.city, TelmedexLanguageUtils.normalizerForm)
        val addressCountry = fetchedLocation.address.country
        val addressCountryName =
            Normalizer.normalize(fetchedLocation.address.countryName, TelmedexLanguageUtils.normalizerForm)
        val addressRegion = Normalizer.normalize(fetchedLocation.address.region, TelmedexLanguageUtils.normalizerForm)
        val addressEmail = Normalizer.normalize(fetchedLocation.address.email, TelmedexLanguageUtils.normalizerForm)
        val addressPhone = fetchedLocation.address.phone
        val addressMobile = fetchedLocation.address.mobile
        val addressFax = fetchedLocation.address.fax
        val addressAdditionalInfo =
            Normalizer.normalize(fetchedLocation.address.additionalInfo, TelmedexLanguageUtils.normalizerForm)
        val addressLatitude = fetchedLocation.address.latitude
        val addressLongitude = fetchedLocation.address.longitude


        val location = TelmedexLocation(
            id = id,
            code = code,
            name = name,
            description = description,
            status = status,
            statusName = statusName,
            type = type,
            typeName = typeName,
            partnerCode = partnerCode,
            partnerName = partnerName,
            addressName = addressName,
            addressStreet = addressStreet,
            addressHouse = addressHouse,
            addressApartmentNumber = addressApartmentNumber,
            addressPostalCode = addressPostalCode,
            addressCity = addressCity,
            addressCountry = addressCountry,
            addressCountryName = addressCountryName,
            addressRegion = addressRegion,
            addressEmail = addressEmail,
            addressPhone = addressPhone,
            addressMobile = addressMobile,
            addressFax = addressFax,
            addressAdditionalInfo = addressAdditionalInfo,
            addressLatitude = addressLatitude,
            addressLongitude = addressLongitude
        )

        // This runs after construction because it reads the already-normalized fields of the new
        // location.
        location.searchTextAddress = addAllAddressAndDescriptionAndBrand(location)


        // Only the first attribute with a given code is used; if none matches, the field keeps
        // whatever value the model gives it by default.
        fetchedLocation.attributes
            .find { it.code == "storeWebUrl" }
            ?.let {
                location.attributeWebUrl = it.value
            }

        fetchedLocation.attributes
            .find { it.code == "altStorePhoneNum" }
            ?.let {
                location.attributePhoneNumber = it.value
            }


        // Each day name from the weekday and weekend lists is trimmed and looked up in
        // WEEK_VALUES_MAP, which gives a day number and the code of the attribute holding that
        // day's hours. Names missing from the map are dropped, and days without hours come back
        // null and are dropped too. The index passed on is the name's position in the full day
        // list, counting dropped entries, so gaps in order are possible.
        val listOpeningHours = prepareOpeningHoursDays(fetchedLocation)
            .mapIndexedNotNull { index, it: String ->
                TelmedexLocationDataContract.TelmedexOpeningHour.WEEK_VALUES_MAP[it.trim()]?.let {
                    // Builds the opening-hour entry for a day that appears in the map.
                    prepareOpeningHoursForDay(
                        fetchedLocation,
                        index,
                        it
                    )
                }
            }

        // Duplicates are removed using TelmedexOpeningHour equality before the hours are stored.
        location.openingHours = RealmList<TelmedexOpeningHour>().also {
            it.addAll(listOpeningHours.distinct())
        }

        return location
    }

    // Builds one opening-hour entry from the attribute whose code is day.second, or returns null
    // when that attribute is missing or holds only whitespace.
    private fun prepareOpeningHoursForDay(
        fetchedLocation: TelmedexFetchedLocation,
        index: Int,
        day: Pair<Long, String>,
    ): TelmedexOpeningHour? {
        val openHours: String = fetchedLocation.attributes
            .find { it.code == day.second }
            ?.value ?: ""

        // ifBlank turns an empty or whitespace-only value into null, so the whole let is skipped
        // and the day gets no entry.
        return openHours.ifBlank { null }?.let {
            // The compound key joins the location id and day number, so location 42 on day 3 gets
            // "42_3" and each location keeps at most one entry per day number.
            TelmedexOpeningHour(
                compoundKey = fetchedLocation.id.toString() + "_" + day.first.toString(),
                dayNum = day.first,
                order = index,
                openingTimePeriods = it
            )
        }
    }

    // Collects day names from the comma-separated storeWeekdays and storeWeekends attributes,
    // weekdays first, without trimming.
    private fun prepareOpeningHoursDays(fetchedLocation: TelmedexFetchedLocation): List<String> {
        var storeWeekDays: List<String> = emptyList()
        var storeWeekEnd: List<String> = emptyList()

        // a missing attribute is treated as an empty value
        (fetchedLocation.attributes
            .find { it.code == "storeWeekdays" }
            ?.value ?: "")
            .let {
                // A value containing DAY_OF_WEEK_UNSPECIFIED is ignored as a whole and leaves the
                // list empty. An empty value splits into one empty entry.
                if (!it.contains("DAY_OF_WEEK_UNSPECIFIED")) {
                    storeWeekDays = it.split(",")
                }
            }

        (fetchedLocation.attributes
            .find { it.code == "storeWeekends" }
            ?.value ?: "")
            .let {
                if (!it.contains("DAY_OF_WEEK_UNSPECIFIED")) {
                    storeWeekEnd = it.split(",")
                }
            }

        val list = mutableListOf<String>()
        list.addAll(storeWeekDays)
        list.addAll(storeWeekEnd)
        // distinct keeps the first occurrence, so "MONDAY,TUESDAY" with "TUESDAY,SATURDAY" gives
        // MONDAY, TUESDAY, SATURDAY.
        return list.distinct().toList()
    }

    // Downloads every location page by page, maps them and replaces the stored set, emitting true
    // once the write is done. Network work and mapping run on the io scheduler, storage on
    // threadExecutor, and the result is delivered on the Android main thread.
    override fun fetchLocations(): Observable<Boolean> {
        return remoteRepository.getLocationsPaged()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .flatMap { response ->

                val totalCount = response.headers()["x-total-count"]?.toInt() ?: 0
                // A missing x-total-count header counts as 0, which skips paging; a non-numeric
                // value makes toInt throw, which fails the stream. A missing body gives a null
                // list, which is handled below as an empty result.
                val list = response.body()?.string()?.let {
                    Moshi.Builder()
                        .add(RealmListJsonAdapterFactory())
                        .build()
                        .adapter<List<TelmedexFetchedLocation>>(
                            Types.newParameterizedType(
                                List::class.java,
                                TelmedexFetchedLocation::class.java
                            )
                        )
                        .fromJson(it)
                }

                when {
                    list != null -> {
                        val listSize: Int = list.size
                        // Further pages are requested only when the first page is non-empty and
                        // smaller than the total count; otherwise the first page is used as the
                        // whole result.
                        if (totalCount > listSize && listSize > 0) {
                            val resultLocationsList = mutableListOf<TelmedexFetchedLocation>()

                            // Every later page uses the first page's size. With 50 items and a
                            // total of 120, the range gives offsets 50 and 100, each requesting 50
                            // items.
                            val numItemsPerSearch = listSize
                            // remaining pages, each the size of the first one
                            val pageSize = (numItemsPerSearch..totalCount step numItemsPerSearch).map {
                                Architecture.Page(it, numItemsPerSearch)
                            }

                            // One request is built per page. These requests run only when
                            // combineLatest subscribes to them.
                            val listPageResponse =
                                pageSize.map { page ->
                                    remoteRepository.getLocationsPaged(
                                        firstResult = page.firstResult,
                                        maxResults = page.maxResult
                                    ).toObservable()
                                }

                            // Each request emits once, so combineLatest calls this block once,
                            // after every page has answered, with the responses in page order. If
                            // any request fails, the combined stream fails.
                            Observable.combineLatest(listPageResponse) { responses ->

                                responses.forEach { g ->
                                    val responseBody = (g as Response<ResponseBody>).body()
                                    responseBody?.let {
                                        Moshi.Builder()
                                            .add(RealmListJsonAdapterFactory())
                                            .build()
                                            .adapter<List<TelmedexFetchedLocation>>(
                                                Types.newParameterizedType(
                                                    List::class.java,
                                                    TelmedexFetchedLocation::class.java
                                                )
                                            )
                                            .fromJson(it.string())
                                            ?.let {
                                                resultLocationsList.addAll(it)
                                            }
                                    }
                                }

                                // The first page goes in at index 0 so the final list keeps server
                                // order: first page, then the later pages.
                                list.let {
                                    resultLocationsList.addAll(0, it)
                                }

                                Single.just(resultLocationsList)
                            }
                                .singleOrError()
                        } else {
                            // The result is wrapped as Single<Single<List>>, the same shape as the
                            // paged branch, so the flatMap that follows can unwrap all cases the
                            // same way.
                            Observable.just(Single.just(list))
                                .singleOrError()
                        }
                    }
                    else -> {
                        Observable.just(
                            Single.just(emptyList<TelmedexFetchedLocation>())
                        )
                            .singleOrError()
                    }
                }
            }
            .flatMap {
                // Unwraps the inner Single built in each branch above.
                it
            }
            .map {
                it.map {
                    mapFetchedLocationToLocation(it)
                }
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // All stored opening hours are cleared before saving, so hours of days dropped
                // from a location do not stay in the store under their old compound keys.
                localRepository.deleteAll(TelmedexOpeningHour::class.java)
                localRepository.save(it)

                // The stored locations are reconciled against the new list using the LONG id
                // field. This runs after save, and an empty download passes an empty list here.
                localRepository.deleteNotExistingIn(
                    list = it,
                    type = TelmedexLocationDataContract.TelmedexLocation::class.java,
                    idFieldName = "id",
                    idFieldType = Architecture.IdFieldType.LONG
                )
                // The emitted value only signals that the write finished.
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
    }

    // Same mapping and storage pipeline as fetchLocations, but from a single cached-locations
    // request with no paging. A missing body or unparsable content that yields null is stored as
    // an empty list.
    override fun fetchCachedLocations(): Observable<Boolean> {
        return remoteRepository.getCachedLocations()
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .flatMap { response ->
                val list = response.body()?.string()?.let {
                    Moshi.Builder()
                        .add(RealmListJsonAdapterFactory())
                        .build()
                        .adapter<List<TelmedexFetchedLocation>>(
                            Types.newParameterizedType(
                                List::class.java,
                                TelmedexFetchedLocation::class.java
                            )
                        )
                        .fromJson(it)
                }

                when {
                    // A null list takes the same nested Single shape as the other branch, so the
                    // flatMap below unwraps both the same way.
                    list == null -> {
                        Observable.just(
                            Single.just(emptyList<TelmedexFetchedLocation>())
                        )
                            .singleOrError()
                    }
                    else -> {
                        Observable.just(Single.just(list))
                            .singleOrError()
                    }
                }
            }
            .flatMap {
                it
            }
            .map {
                it.map {
                    mapFetchedLocationToLocation(it)
                }
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                localRepository.deleteAll(TelmedexOpeningHour::class.java)
                localRepository.save(it)

                localRepository.deleteNotExistingIn(
                    list = it,
                    type = TelmedexLocationDataContract.TelmedexLocation::class.java,
                    idFieldName = "id",
                    idFieldType = Architecture.IdFieldType.LONG
                )
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
    }

    // Single.create delays the local query until subscription, runs it on the subscribing thread,
    // and turns any exception it throws into onError.
    override fun getSingleLocations(
        clmFilterPredicate: CLMFilterPredicate?,
        clmSortPredicate: CLMSortPredicate?
    ): Single<List<TelmedexLocationDataContract.TelmedexLocation>> {
        return Single.create {
            try {
                val result = localRepository.getList(
                    TelmedexLocationDataContract.TelmedexLocation::class.java,
                    clmFilterPredicate,
                    clmSortPredicate
                )
                it.onSuccess(result)
            } catch (exception: Exception) {
                it.onError(exception)
            }
        }
    }

    override fun getSingleLocations(predicate: Predicate): Single<List<TelmedexLocationDataContract.TelmedexLocation>> {
        return Single.create {
            try {
                val result = localRepository.getList(
                    TelmedexLocationDataContract.TelmedexLocation::class.java,
                    predicate
                )
                it.onSuccess(result)
            } catch (exception: Exception) {
                it.onError(exception)
            }
        }
    }


    override fun observeLocations(
        predicate: Predicate?
    ): Observable<List<TelmedexLocationDataContract.TelmedexLocation>> {
        return localRepository.getObservableList(
            type = TelmedexLocationDataContract.TelmedexLocation::class.java,
            predicate = predicate
        )
    }

    override fun observeLocations(
        filterPredicate: CLMFilterPredicate?,
        clmCountPredicate: CLMCountPredicate?,
        clmSortPredicate: CLMSortPredicate?,
    ): Observable<List<TelmedexLocationDataContract.TelmedexLocation>> {
        return localRepository.getObservableList(
            TelmedexLocationDataContract.TelmedexLocation::class.java,
            filterPredicate,
            clmSortPredicate,
            clmCount = clmCountPredicate
        )
    }

    // Single.just evaluates getCopyByField right away, on the calling thread, when this method is
    // called rather than when the Single is subscribed. Any exception from the query is thrown to
    // the caller instead of reaching onError.
    override fun getLocation(locationId: Long): Single<TelmedexLocationDataContract.TelmedexLocation> {
        return Single.just(
            localRepository.getCopyByField(
                TelmedexLocationDataContract.TelmedexLocation::class.java,
                locationId,
                "id"
            )
        )
    }

    // Emits the location wrapped in ClmOptional so changes to it in the local store can be
    // observed.
    override fun observeLocation(locationId: Long): Observable<ClmOptional<TelmedexLocationDataContract.TelmedexLocation>> {
        return localRepository.getObservable(
            TelmedexLocationDataContract.TelmedexLocation::class.java,
            "id",
            locationId
        )
    }

    // fromCallable runs the query once, on subscription, and delivers an exception as an error.
    override fun getLocations(filterPredicate: CLMFilterPredicate?): Observable<List<TelmedexLocationDataContract.TelmedexLocation>> {
        return Observable.fromCallable {
            localRepository.getList(
                TelmedexLocationDataContract.TelmedexLocation::class.java,
                filterPredicate
            )
        }
    }

    // Same deferred, error-wrapped query as getSingleLocations, for all stored journey-planner
    // coordinates with no filter.
    override fun getJourneyPlannerLatLng(): Single<List<TelmedexLocationDataContract.TelmedexJourneyPlannerLatLng>> {
        return Single.create {
            try {
                val result = localRepository.getList(TelmedexLocationDataContract.TelmedexJourneyPlannerLatLng::class.java)
                it.onSuccess(result)
            } catch (exception: Exception) {
                it.onError(exception)
            }
        }
    }

    // Fetches, maps and saves a single location without clearing opening hours or removing other
    // locations. The saved value is discarded by toCompletable, and completion is not switched to
    // the main thread.
    override fun fetchLocation(id: Long): Completable {
        return remoteRepository.getLocation(id)
            .subscribeOn(Schedulers.io())
            .map {
                mapFetchedLocationToLocation(it)
            }
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                localRepository.save(it)
            }
            .toCompletable()
    }
}
