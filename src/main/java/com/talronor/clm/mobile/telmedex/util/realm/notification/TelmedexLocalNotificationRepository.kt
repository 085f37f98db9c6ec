/*
 * Bridges local storage and the offer REST service for location-based notifications, and delegates
 * the LocalRepository interface to the injected local store. Reads are wrapped in RxJava Singles
 * that report lookup exceptions as errors. Fetching offers first reads the stored token, then
 * downloads offers and news with it. It converts their date strings to epoch milliseconds and
 * replaces the stored offer set with the result.
 */
package com.talronor.clm.mobile.telmedex.util.realm.notification

import com.talronor.clm.mobile.telmedex.offer.data.TelmedexRestOfferRepository
import com.talronor.clm.mobile.telmedex.offer.data.model.TelmedexOfferDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.TokenModel
import com.talronor.clm.mobileapp.core.util.ClmOptional

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.joda.time.DateTime

class TelmedexLocalNotificationRepository(private val localRepository: Architecture.LocalRepository,
                                         private val remoteRepository: TelmedexRestOfferRepository
                                         ): TelmedexLocalNotificationContract.TelmedexLocalNotificationRepository, Architecture.LocalRepository by localRepository {

    init {
        // Runs at construction, so the notification contract type is mapped to its Realm class
        // before any delegated call uses it.
        localRepository.registerType(TelmedexLocalNotificationContract.TelmedexLocalNotification::class.java, TelmedexLocalNotificationRealm::class.java)
    }

    override fun getParameter(code: String): Single<ClmOptional<Parameter>> = Single.create<ClmOptional<Parameter>> {
        try {
            // Looks up the Parameter whose name field equals code; any exception from the lookup
            // reaches subscribers as an error instead of being thrown.
            it.onSuccess(ClmOptional.of(localRepository.getByField(Parameter::class.java, code, "name")))
        }catch (e: Exception){
            it.onError(e)
        }
    }

    override fun fetchOffersForGeofencing(): Completable {
        return getToken()
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                // With no stored token value the chain completes at once and no remote request is
                // made.
                it.value?.let {
                    remoteRepository.getOffersAndNews(it.token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map { list -> list.onEach { offer ->
                                if (offer.startDate != "")
                                    // Empty strings are skipped and leave the Long fields
                                    // untouched; non-empty ones are parsed by Joda as ISO-8601 and
                                    // stored as epoch milliseconds.
                                    offer.startDateLong = DateTime(offer.startDate).millis
                                if (offer.endDate != "")
                                    offer.endDateLong = DateTime(offer.endDate).millis
                            }
                        }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .map {list->
                            localRepository.deleteNotExistingIn(list, TelmedexOfferDataContract.TelmedexOffer::class.java)
                            // Deletion runs before the save, so stored offers missing from the
                            // fetched list are dropped and the rest are written.
                            localRepository.save(list)
                        }.toCompletable()
                } ?: Completable.complete()
            }
    }

    private fun getToken(): Single<ClmOptional<TokenModel>> = Single.create<ClmOptional<TokenModel>> {
        try {
            // Reads the stored TokenModel; fetchOffersForGeofencing uses its value to decide
            // whether to fetch.
            it.onSuccess(ClmOptional.of(localRepository.get(TokenModel::class.java)))
        }catch (e: Exception){
            it.onError(e)
        }
    }
}
