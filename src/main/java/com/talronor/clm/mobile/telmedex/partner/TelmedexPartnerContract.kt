/*
 * Declares the partner feature's two layers as nested interfaces: a use case for callers and a
 * repository below it. Reads return Observable streams of partner lists, attributes or one
 * optional partner. Updates and follow changes return Completable, so they signal only success or
 * failure and carry no data.
 */
package com.talronor.clm.mobile.telmedex.partner

import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable

interface TelmedexPartnerContract {
    interface TelmedexPartnerUseCase : Architecture.UseCase {
        /**
         * The predicate defaults to null, so callers may omit it, unlike getFollowedPartners,
         * which takes an explicit argument that may still be null.
         */
        fun getPartners(predicate: Predicate? = null): Observable<List<TelmedexPartnerDataContract.TelmedexPartner>>
        fun getPartnersForGuest(predicate: Predicate? = null): Observable<List<TelmedexPartnerDataContract.TelmedexPartner>>
        fun getFollowedPartners(predicate: Predicate?): Observable<List<TelmedexPartnerDataContract.TelmedexPartner>>
        fun getPartnerAttributes(): Observable<List<TelmedexPartnerDataContract.TelmedexPartnerAttribute>>
        /**
         * The ClmOptional wrapper lets the stream emit an absent value for a partner code with no
         * match.
         */
        fun getPartnerDetails(partnerCode: String): Observable<ClmOptional<TelmedexPartnerDataContract.TelmedexPartner>>
        fun followedPartner(partnerCode: String): Completable
        fun deleteFollowedPartner(partnerCode: String): Completable
        /**
         * The forced flag defaults to false and exists only on the whole-list updates, not on
         * updatePartner.
         */
        fun updatePartners(forced: Boolean = false): Completable
        fun updatePartner(partnerCode: String): Completable
        fun updatePartnerAttributes(forced: Boolean = false): Completable
    }

    /**
     * This layer has no guest or followed variants, and its predicate has no default.
     */
    interface TelmedexPartnerRepository : Architecture.Repository, Architecture.LocalRepository {
        fun getPartners(predicate: Predicate?): Observable<List<TelmedexPartnerDataContract.TelmedexPartner>>
        fun getPartnerAttributes(): Observable<List<TelmedexPartnerDataContract.TelmedexPartnerAttribute>>
        fun getPartnerDetails(partnerCode: String): Observable<ClmOptional<TelmedexPartnerDataContract.TelmedexPartner>>
        fun fetchPartners(): Completable
        fun fetchPartner(partnerCode: String): Completable
        fun followPartner(partnerCode: String): Completable
        fun fetchPartnerAttributes(): Completable
        fun deleteFollowedPartner(partnerCode: String): Completable
    }
}
