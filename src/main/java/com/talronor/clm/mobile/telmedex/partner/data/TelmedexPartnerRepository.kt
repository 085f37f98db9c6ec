/*
 * Keeps a local store of partners and partner attributes in step with the REST service and serves
 * reads from that store. Fetch methods call remoteRepository on the io scheduler, then switch to a
 * scheduler built from threadExecutor to write through localRepository, and complete without
 * emitting the data. Getter methods read only the local store, as Observables. Follow and unfollow
 * first get a token from tokenRepository, then call the REST service and write nothing locally.
 */
package com.talronor.clm.mobile.telmedex.partner.data

import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartner
import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexPartnerAttribute
import com.talronor.clm.mobile.telmedex.partner.data.model.realm.TelmedexRealmString
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TelmedexPartnerRepository(
    val remoteRepository: TelmedexRestPartnerRepository,
    private val localRepository: Architecture.LocalRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor
) : TelmedexPartnerContract.TelmedexPartnerRepository, Architecture.LocalRepository by localRepository {

    /**
     * Maps each contract interface to its realm class; this runs in the constructor, so the
     * mappings exist before any method below asks localRepository for a contract type.
     */
    init {
        localRepository.registerType(TelmedexPartnerDataContract.TelmedexPartner::class.java, TelmedexPartner::class.java)
        localRepository.registerType(
            TelmedexPartnerDataContract.TelmedexPartnerAttribute::class.java,
            TelmedexPartnerAttribute::class.java
        )
        localRepository.registerType(
            TelmedexPartnerDataContract.TelmedexRealmString::class.java, TelmedexRealmString::class.java
        )
    }

    /**
     * subscribeOn puts the network call on io, and observeOn moves the database work onto
     * threadExecutor's thread.
     */
    override fun fetchPartners(): Completable {
        return remoteRepository
            .getPartners()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                // Every TelmedexRealmString row is wiped on each partner fetch, whatever partner it
                // belongs to, before the new list is stored.
                localRepository.deleteAll(TelmedexPartnerDataContract.TelmedexRealmString::class.java)
                // Pruning against the fresh list happens before save, so the following save writes
                // onto a store already reduced to the fetched set.
                localRepository.deleteNotExistingIn(it, TelmedexPartnerDataContract.TelmedexPartner::class.java)
                localRepository.save(it)
            }
            .ignoreElement()
    }

    /**
     * Same flow as fetchPartners, but realm strings are left alone and the map returns the list
     * unchanged; ignoreElement drops it anyway.
     */
    override fun fetchPartnerAttributes(): Completable {
        return remoteRepository
            .getPartnerAttributes()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(threadExecutor))
            .map {
                localRepository.deleteNotExistingIn(it, TelmedexPartnerDataContract.TelmedexPartnerAttribute::class.java)
                localRepository.save(it)
                it
            }
            .ignoreElement()
    }

    override fun getPartners(predicate: Predicate?): Observable<List<TelmedexPartnerDataContract.TelmedexPartner>> {
        return localRepository.getObservableList(TelmedexPartnerDataContract.TelmedexPartner::class.java, predicate)
    }

    override fun getPartnerAttributes(): Observable<List<TelmedexPartnerDataContract.TelmedexPartnerAttribute>> {
        return localRepository.getObservableList(TelmedexPartnerDataContract.TelmedexPartnerAttribute::class.java)
    }

    /**
     * A freshly fetched partner keeps the logoSflId already stored for the same code; if no stored
     * partner has that code, the remote value stays.
     */
    override fun fetchPartner(partnerCode: String): Completable {
        return remoteRepository.getPartnerDetails(partnerCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { partner ->
                    localRepository.getByCode(
                        TelmedexPartnerDataContract.TelmedexPartner::class.java, partner.code)?.let {
                        partner.logoSflId = it.logoSflId
                    }
                    partner
                }
                .observeOn(Schedulers.from(threadExecutor))
                .map { localRepository.save(it) }
                .ignoreElement()
    }

    /**
     * Looks up by the "code" field and emits a ClmOptional, so a missing partner comes through as
     * an empty value instead of an error.
     */
    override fun getPartnerDetails(partnerCode: String): Observable<ClmOptional<TelmedexPartnerDataContract.TelmedexPartner>> {
        return localRepository.getObservable(
            TelmedexPartnerDataContract.TelmedexPartner::class.java,
            "code",
            partnerCode
        )
    }

    /**
     * The raw token.token string is sent as the Authorization header, and the request is made on
     * io after the token arrives.
     */
    override fun deleteFollowedPartner(partnerCode: String): Completable {
        return tokenRepository
            .getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { token ->
                remoteRepository.deleteFollowedPartner(token.token, partnerCode)
            }
    }

    /**
     * Mirrors deleteFollowedPartner, but sends a PUT to follow instead of a DELETE.
     */
    override fun followPartner(partnerCode: String): Completable {
        return tokenRepository
            .getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { token ->
                remoteRepository.followPartner(token.token, partnerCode)
            }
    }
}
