/*
 * Domain layer for household features: it turns UI requests into repository reads and writes, and
 * sequences token refreshes and re-fetches after each change. Read methods return repository
 * Observables, sometimes after building a Predicate from the PredicateFactory to filter or sort
 * the stored records. Fetch and mutation methods return Completables. Each one chains its
 * repository steps with andThen, so a step starts only after the one before completes, and an
 * error skips all later steps. The resulting chain is then composed with the error handler's and
 * scheduler applier's transformers. Nothing is subscribed here; callers must subscribe to the
 * returned streams.
 */
package com.talronor.clm.mobile.telmedex.household.domain

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobile.telmedex.util.synchronize.TelmedexSynchronizationInterval
import com.talronor.clm.mobileapp.core.ApplicationContract
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Order
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.data.repository.filter.PredicateFactory
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.UseCase
import com.talronor.clm.mobileapp.core.util.ClmOptional
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Date

/**
 * Extends UseCase with the scheduler applier and application state. Each public method delegates
 * to repository or tokenRepository and keeps no state of its own between calls.
 */
class HouseholdUseCase(
    private val errorHandler: Architecture.ErrorHandler,
    private val repository: HouseholdContract.HouseholdRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val schedulerApplier: Architecture.SchedulerApplier,
    private val predicateFactory: PredicateFactory,
    private val applicationState: ApplicationContract.ApplicationState,
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase,
    private val synchronizationInterval: TelmedexSynchronizationInterval.HouseholdSynchronizationIntervalConfig
) : UseCase(schedulerApplier, applicationState), HouseholdContract.HouseholdUseCase {

    /**
     * Selects invitations with FIELD_IS_SENT true and FIELD_STATUS equal to SENT_STATUS. A second
     * predicate then keeps only those whose expirationDateLong is not yet past.
     */
    override fun getSentHousehold(): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>> {
        val predicate = predicateFactory.and(predicateFactory.equal(
            HouseholdDataContract.HouseholdInvitationDetails.FIELD_IS_SENT,
            true
        ), predicateFactory.equal(
            HouseholdDataContract.HouseholdInvitationDetails.FIELD_STATUS,
            HouseholdDataContract.HouseholdInvitationDetails.SENT_STATUS
        ))

        // Date().time is read once, when this method is called, so the cutoff stays fixed for the
        // life of the returned Observable. Called at 1000 ms, an invitation with
        // expirationDateLong 1000 is kept because the comparison is greater-or-equal; one at 999
        // is dropped.
        val predicate2 = predicateFactory.and(predicate, predicateFactory.greaterThanOrEqual(
            "expirationDateLong",
            Date().time
        ))

        // The filtering happens in the repository query through the predicate; no further
        // filtering happens here.
        return repository.getSentHousehold(predicate2)
    }

    /**
     * Builds the same filter as getSentHousehold, only in separate steps. The result is (isSent
     * AND status == SENT_STATUS) AND expirationDateLong >= now.
     */
    override fun getNotExpiredSentInvitation(): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>> {
        val predicate1 = predicateFactory.equal(
            HouseholdDataContract.HouseholdInvitationDetails.FIELD_IS_SENT,
            true
        )

        val predicate2 = predicateFactory.equal(
            HouseholdDataContract.HouseholdInvitationDetails.FIELD_STATUS,
            HouseholdDataContract.HouseholdInvitationDetails.SENT_STATUS
        )

        val predicate = predicateFactory.and(predicate1, predicate2)

        // The field name is written as a literal here, while the other fields use constants from
        // HouseholdInvitationDetails. A rename of that field must be made in this string too.
        val predicate3 = predicateFactory.greaterThanOrEqual("expirationDateLong", Date().time)

        val finalPredicate = predicateFactory.and(predicate, predicate3)

        return repository.getSentHousehold(finalPredicate)
    }

    /**
     * Refreshes the token before fetching the account. If the refresh fails, the fetch is never
     * subscribed.
     */
    override fun fetchHouseholdAccount(): Completable {
        return tokenRepository.refreshTokenImmediately()
            .andThen(repository.fetchHouseholdAccount())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * Unlike fetchHouseholdAccount and fetchHouseholdCustomers, this fetch does not refresh the
     * token first.
     */
    override fun fetchAccountType(accountType: String): Completable {
        return repository.fetchAccountType(accountType)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun fetchHouseholdBalance(): Completable {
        return repository.fetchHouseholdBalance()
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * Same order as fetchHouseholdAccount: the token refresh completes first, then the customer
     * list is fetched.
     */
    override fun fetchHouseholdCustomers(): Completable {
        return tokenRepository.refreshTokenImmediately()
            .andThen(repository.fetchHouseholdCustomers())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * Fetches a single customer by id with no token refresh. updateHouseholdCustomer reuses the
     * same repository call after an update.
     */
    override fun fetchHouseholdCustomer(id: Long): Completable {
        return repository.fetchHouseholdCustomer(id)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * The caller's predicate, possibly null, goes to the repository unchanged.
     */
    override fun getHouseholdCustomers(predicate: Predicate?): Observable<List<HouseholdDataContract.HouseholdCustomer>> {
        return repository.getHouseholdCustomers(predicate)
    }

    /**
     * Excludes the customer whose ID_FIELD equals 0L, then sorts the rest by first name and then
     * last name, both ascending. For example, Ann Zed comes before Bob Abe, and Ann Bell comes
     * before Ann Cole.
     */
    override fun getHouseholdCustomersForMemberList(): Observable<List<HouseholdDataContract.HouseholdCustomer>> {
        val predicate = predicateFactory.sort(
            predicateFactory.not(
                predicateFactory.equal(
                    HouseholdDataContract.HouseholdCustomer.ID_FIELD,
                    0L
                )
            ),
            arrayOf(
                HouseholdDataContract.HouseholdCustomer.FIELD_FIRST_NAME,
                HouseholdDataContract.HouseholdCustomer.FIELD_LAST_NAME
            ),
            arrayOf(Order.ASCENDING, Order.ASCENDING)
        )

        return repository.getHouseholdCustomers(predicate)
    }

    /**
     * Uses the same ascending first-name and last-name sort as the member list. It passes null as
     * the base predicate, so the id-0 exclusion is not applied here.
     */
    override fun getHouseholdCustomersForFamilyList(): Observable<List<HouseholdDataContract.HouseholdCustomer>> {
        val predicate = predicateFactory.sort(
            null,
            arrayOf(
                HouseholdDataContract.HouseholdCustomer.FIELD_FIRST_NAME,
                HouseholdDataContract.HouseholdCustomer.FIELD_LAST_NAME
            ),
            arrayOf(Order.ASCENDING, Order.ASCENDING)
        )

        return repository.getHouseholdCustomers(predicate)
    }

    /**
     * The ClmOptional wrapper lets the stream emit a value even when no customer with this id is
     * stored.
     */
    override fun getHouseholdCustomer(id: Long): Observable<ClmOptional<HouseholdDataContract.HouseholdCustomer>> {
        return repository.getHouseholdCustomer(id)
    }

    override fun getHouseholdBalance(): Observable<ClmOptional<TelmedexBalanceDataContract.TelmedexBalanceWrapper>> {
        return repository.getHouseholdBalance()
    }

    override fun getHouseholdAccount(): Observable<ClmOptional<HouseholdDataContract.Account>> {
        return repository.getHouseholdAccount()
    }

    override fun getAccountType(accountType: String): Observable<ClmOptional<HouseholdDataContract.AccountType>> {
        return repository.getAccountType(accountType)
    }

    /**
     * Mirrors getSentHousehold, but with FIELD_IS_SENT false. It still requires SENT_STATUS and a
     * non-expired expirationDateLong, with the same call-time cutoff.
     */
    override fun getReceivedHousehold(): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>> {
        val predicate = predicateFactory.and(predicateFactory.equal(
            HouseholdDataContract.HouseholdInvitationDetails.FIELD_IS_SENT,
            false
        ), predicateFactory.equal(
            HouseholdDataContract.HouseholdInvitationDetails.FIELD_STATUS,
            HouseholdDataContract.HouseholdInvitationDetails.SENT_STATUS
        ))

        val predicate2 = predicateFactory.and(predicate, predicateFactory.greaterThanOrEqual(
            "expirationDateLong",
            Date().time
        ))

        return repository.getReceivedHousehold(predicate2)
    }

    /**
     * Generic lookup on the field named "id", using the Long id as given.
     */
    override fun getInvitation(id: Long): Observable<ClmOptional<HouseholdDataContract.HouseholdInvitationDetails>> {
        return repository.getObservable(
            HouseholdDataContract.HouseholdInvitationDetails::class.java,
            "id",
            id
        )
    }

    /**
     * The update must complete before that customer is fetched again by the same id. A failed
     * update skips the re-fetch, and the error flows through the error handler's transformer.
     */
    override fun updateHouseholdCustomer(
        id: Long,
        customer: HouseholdDataContract.Request.SendHouseholdCustomer
    ): Completable {

        return repository.updateHouseholdCustomer(id, customer)
            .andThen(repository.fetchHouseholdCustomer(id))
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun fetchReceivedHousehold(): Completable {
        return repository.fetchReceivedHousehold()
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun fetchSentHousehold(): Completable {
        return repository.fetchSentHousehold()
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * After accepting, the chain runs in a fixed order: token refresh, received invitations, sent
     * invitations, customers, then account. Each step waits for the previous one, and the first
     * failure stops the rest. This is the only fetchHouseholdAccount call here that passes true.
     */
    override fun acceptInvitationAndFetchReceivedHouseholdAndFetchSentHouseholdAndFetchHouseholdCustomers(
        invitationId: String
    ): Completable {
        return repository.acceptInvitation(invitationId)
            .andThen(tokenRepository.refreshTokenImmediately())
            .andThen(repository.fetchReceivedHousehold())
            .andThen(repository.fetchSentHousehold())
            .andThen(repository.fetchHouseholdCustomers())
            .andThen(repository.fetchHouseholdAccount(true))
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * After rejecting, only the token and the received invitations are refreshed. The sent list
     * and the customers are not fetched again.
     */
    override fun rejectInvitationAndFetchReceivedHousehold(invitationId: String): Completable {
        return repository.rejectInvitation(invitationId)
            .andThen(tokenRepository.refreshTokenImmediately())
            .andThen(repository.fetchReceivedHousehold())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * Cancel and update run a single repository call. Unlike the other invitation mutations, they
     * fetch no list afterwards.
     */
    override fun cancelInvitation(invitationId: String): Completable {
        return repository.cancelInvitation(invitationId)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun updateInvitation(invitationId: String): Completable {
        return repository.updateInvitation(invitationId)
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * The invite request is sent first, then the sent list is fetched. No token refresh happens in
     * this chain.
     */
    override fun sentInviteHouseholdAndFetchSentHousehold(customer: HouseholdDataContract.Request.SendInviteMember): Completable {
        return repository.sentHousehold(customer)
            .andThen(repository.fetchSentHousehold())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * The invitation id is a Long here but a String in the cancel, reject and accept calls. Only a
     * successful removal triggers the sent-list fetch.
     */
    override fun removeInvitationAndFetchSentHousehold(invitationId: Long): Completable {
        return repository.removeInvitation(invitationId)
            .andThen(repository.fetchSentHousehold())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * Unlike the other Completables, this one applies changeToForeground before the error
     * handler's transformer. It does not compose startOnBackgroundCompletable.
     */
    override fun refreshToken(): Completable {
        return tokenRepository.refreshTokenImmediately()
            .compose(schedulerApplier.changeToForeground())
            .compose(errorHandler.handleErrorOnCompletable())
    }

    /**
     * Family-role changes such as this one, removeFromFamily and leaveFamily share one sequence.
     * The mutation runs first, then a token refresh, then the customers are fetched, then the
     * account, with each step starting only after the previous one completes.
     */
    override fun makeAheadOfFamily(id: Long): Completable {
        return repository.makeAheadOfFamily(id)
            .andThen(tokenRepository.refreshTokenImmediately())
            .andThen(repository.fetchHouseholdCustomers())
            .andThen(repository.fetchHouseholdAccount())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    override fun removeFromFamily(id: Long): Completable {
        return repository.removeFromFamily(id)
            .andThen(tokenRepository.refreshTokenImmediately())
            .andThen(repository.fetchHouseholdCustomers())
            .andThen(repository.fetchHouseholdAccount())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }

    /**
     * leaveFamily takes no id. Its follow-up refresh and fetches match makeAheadOfFamily, with the
     * account fetched without the true flag.
     */
    override fun leaveFamily(): Completable {
        return repository.leaveFamily()
            .andThen(tokenRepository.refreshTokenImmediately())
            .andThen(repository.fetchHouseholdCustomers())
            .andThen(repository.fetchHouseholdAccount())
            .compose(errorHandler.handleErrorOnCompletable())
            .compose(schedulerApplier.changeToForeground())
            .compose(schedulerApplier.startOnBackgroundCompletable())
    }
}
