/*
 * Keeps a local store of household data in step with the remote household service and exposes that
 * store as observables. Most fetch methods get the token from tokenRepository, call
 * remoteRepository after switching to the IO scheduler, then write the response through
 * localRepository on a scheduler built from threadExecutor, often after deleting local rows whose
 * ids the response no longer holds. The get methods read only from localRepository, so they show
 * whatever the last fetch stored. Action methods such as accepting an invitation or leaving the
 * family only call the remote side and write nothing locally, so a matching fetch must follow
 * before stored data reflects them.
 */
package com.talronor.clm.mobile.telmedex.household.data

import com.talronor.clm.mobile.telmedex.balance.data.model.TelmedexBalanceDataContract
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract
import com.talronor.clm.mobile.telmedex.household.data.model.realm.Account
import com.talronor.clm.mobile.telmedex.household.data.model.realm.AccountType
import com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdBalance
import com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdCustomer
import com.talronor.clm.mobile.telmedex.household.data.model.realm.HouseholdInvitationDetails
import com.talronor.clm.mobileapp.core.Architecture
import com.talronor.clm.mobileapp.core.data.repository.filter.Predicate
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.ThreadExecutor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime

/**
 * Implements the LocalRepository interface by delegating to localRepository, so callers can also
 * use every local-store method on this object directly.
 */
class HouseholdRepository(
    private val localRepository: Architecture.LocalRepository,
    private val remoteRepository: HouseholdRemoteRepository,
    private val tokenRepository: Architecture.TokenRepository,
    private val threadExecutor: ThreadExecutor,
) : HouseholdContract.HouseholdRepository, Architecture.LocalRepository by localRepository {


    /**
     * Pairs each HouseholdDataContract type with its realm class. The reads, saves and deletes
     * below name only the contract types, and these pairs are set up in the constructor, before
     * any of those calls can run.
     */
    init {
        localRepository.registerType(
            HouseholdDataContract.HouseholdCustomer::class.java,
            HouseholdCustomer::class.java
        )
        localRepository.registerType(
            HouseholdDataContract.HouseholdBalance::class.java,
            HouseholdBalance::class.java
        )
        localRepository.registerType(
            HouseholdDataContract.Account::class.java,
            Account::class.java
        )
        localRepository.registerType(
            HouseholdDataContract.AccountType::class.java,
            AccountType::class.java
        )
        localRepository.registerType(
            HouseholdDataContract.HouseholdInvitationDetails::class.java,
            HouseholdInvitationDetails::class.java
        )
    }

    /**
     * Gets the token, then sends the update on the IO scheduler. The result is not written
     * locally.
     */
    override fun updateHouseholdCustomer(id: Long, customer: HouseholdDataContract.Request.SendHouseholdCustomer): Completable {
        return tokenRepository
            .getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.updateHouseholdCustomer(tokenOptional.token, id, customer)
            }
    }

    /**
     * Replaces the stored account with the one from the server. Because the keep-list holds only
     * the fetched account, any stored account with another id is deleted first: with ids 1 and 2
     * stored and 2 returned, 1 is removed and 2 is saved.
     */
    override fun fetchHouseholdAccount(withRemove: Boolean): Completable {
        return tokenRepository
            .getToken()
            .observeOn(Schedulers.io())
            .flatMap { tokenOptional ->
                remoteRepository.getHouseholdAccount(tokenOptional.token)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { account ->
                        localRepository.deleteNotExistingIn(listOf(account), HouseholdDataContract.Account::class.java, "id", Architecture.IdFieldType.LONG)
                        localRepository.save(listOf(account))
                    }
            }
            .toCompletable()
    }

    /**
     * Reads only the local store and emits its AccountType row wrapped in a ClmOptional;
     * fetchAccountType is what fills that row.
     */
    override fun getAccountType(accountType: String): Observable<ClmOptional<HouseholdDataContract.AccountType>> {
        return localRepository.getObservable(HouseholdDataContract.AccountType::class.java)
    }

    /**
     * Unlike the other fetches, this one needs no token, and it uses subscribeOn rather than
     * observeOn. The save therefore runs on whatever thread delivers the response, and nothing
     * stale is deleted beforehand.
     */
    override fun fetchAccountType(accountType: String): Completable {
        return remoteRepository
            .getAccountType()
            .subscribeOn(Schedulers.io())
            .map { accountTypeResponse ->
                localRepository.save(accountTypeResponse)
            }
            .toCompletable()
    }

    /**
     * Saves the fetched balance without deleting anything first.
     */
    override fun fetchHouseholdBalance(): Completable {
        return tokenRepository
            .getToken()
            .observeOn(Schedulers.io())
            .flatMap { tokenOptional ->
                remoteRepository.getHouseholdBalance(tokenOptional.token)
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { householdBalance ->
                        localRepository.save(householdBalance)
                    }
            }
            .toCompletable()
    }

    /**
     * Flattens the fetched list into single customers and merges each one with its stored record
     * on the main thread. toList then rebuilds the list, and the store is pruned and saved on the
     * threadExecutor scheduler. For example, with ids 5 and 7 stored and 7 and 9 fetched, 5 is
     * deleted, 7 keeps its locally held fields and 9 is saved as received.
     */
    override fun fetchHouseholdCustomers(): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { tokenOptional ->
                remoteRepository.getHouseholdCustomers(tokenOptional.token)
                    .toObservable()
                    .flatMapIterable { list -> list }
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // This lookup runs on the main thread because of the observeOn above. It
                        // matches the fetched item's id against ID_FIELD.
                        val householdCustomerById = localRepository.getByField(
                            HouseholdDataContract.HouseholdCustomer::class.java,
                            it.id,
                            HouseholdDataContract.HouseholdCustomer.ID_FIELD
                        )

                        // Copies customerId and the three privilege flags from the stored record
                        // onto the fetched item, so the save does not overwrite them.
                        // fetchHouseholdCustomer does the reverse and keeps the list-level fields.
                        if (householdCustomerById != null) {
                            it.customerId = householdCustomerById.customerId
                            it.redemptionPrivilege = householdCustomerById.redemptionPrivilege
                            it.childEnrolmentPrivilege = householdCustomerById.childEnrolmentPrivilege
                            it.takeLoanPrivilege = householdCustomerById.takeLoanPrivilege
                        }

                        // The item is returned as is when no stored record exists.
                        it
                    }.toList()
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { list ->
                        localRepository.deleteNotExistingIn(
                            list,
                            HouseholdDataContract.HouseholdCustomer::class.java,
                            HouseholdDataContract.HouseholdCustomer.ID_FIELD,
                            Architecture.IdFieldType.LONG
                        )
                        localRepository.save(list)
                    }
            }
            .toCompletable()
    }

    /**
     * Fetches one customer's details and merges them with the stored record before saving, with no
     * deletion.
     */
    override fun fetchHouseholdCustomer(id: Long): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { tokenOptional ->
                remoteRepository.getHouseholdCustomer(tokenOptional.token, id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        val customerById = localRepository.getByField(
                            HouseholdDataContract.HouseholdCustomer::class.java,
                            id,
                            HouseholdDataContract.HouseholdCustomer.ID_FIELD
                        )

                        // Copies the relationship, the loan and redemption flags, mainIdentifier
                        // and guardianId from the stored record, the fields that
                        // fetchHouseholdCustomers writes. A detail refresh therefore keeps them.
                        if (customerById != null) {
                            it.id = customerById.id
                            it.householdRelationshipType = customerById.householdRelationshipType
                            it.loanEnabled = customerById.loanEnabled
                            it.redemptionEnabled = customerById.redemptionEnabled
                            it.mainIdentifier = customerById.mainIdentifier
                            it.guardianId = customerById.guardianId
                        }

                        it
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { householdCustomer -> localRepository.save(householdCustomer) }
            }
            .toCompletable()
    }

    /**
     * A null predicate is passed straight through to getObservableList.
     */
    override fun getHouseholdCustomers(predicate: Predicate?): Observable<List<HouseholdDataContract.HouseholdCustomer>> =
        localRepository.getObservableList(HouseholdDataContract.HouseholdCustomer::class.java, predicate)

    override fun getHouseholdCustomer(id: Long): Observable<ClmOptional<HouseholdDataContract.HouseholdCustomer>> =
        localRepository.getObservable(HouseholdDataContract.HouseholdCustomer::class.java, HouseholdDataContract.HouseholdCustomer.ID_FIELD, id)

    /**
     * Reads the TelmedexBalanceWrapper type, not HouseholdBalance, which is the type
     * fetchHouseholdBalance saves.
     */
    override fun getHouseholdBalance(): Observable<ClmOptional<TelmedexBalanceDataContract.TelmedexBalanceWrapper>> =
        localRepository.getObservable(TelmedexBalanceDataContract.TelmedexBalanceWrapper::class.java)

    override fun getHouseholdAccount(): Observable<ClmOptional<HouseholdDataContract.Account>> =
        localRepository.getObservable(HouseholdDataContract.Account::class.java)

    /**
     * Runs the same query as getSentHousehold. Only the predicate, for example one on
     * FIELD_IS_SENT, separates received invitations from sent ones.
     */
    override fun getReceivedHousehold(predicate: Predicate): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>> =
        localRepository.getObservableList(HouseholdDataContract.HouseholdInvitationDetails::class.java, predicate)

    override fun getSentHousehold(predicate: Predicate): Observable<List<HouseholdDataContract.HouseholdInvitationDetails>> =
        localRepository.getObservableList(HouseholdDataContract.HouseholdInvitationDetails::class.java, predicate)

    /**
     * Marks each fetched invitation as received, then prunes and saves on the threadExecutor
     * scheduler. The marking runs on the thread that delivers the response.
     */
    override fun fetchReceivedHousehold(): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { tokenOptional ->
                remoteRepository.getReceivedHousehold(tokenOptional.token)
                    .map { list ->
                        list.forEach {
                            it.isSent = false
                            // Joda's DateTime parses expirationDate into epoch millis. When
                            // expirationDate is null, expirationDateLong is left unchanged.
                            it.expirationDate?.let { date -> it.expirationDateLong = DateTime(date).millis }
                        }

                        list
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { list ->
                        localRepository.deleteNotExistingIn(
                            list,
                            HouseholdDataContract.HouseholdInvitationDetails::class.java,
                            "id",
                            Architecture.IdFieldType.LONG,
                            HouseholdDataContract.HouseholdInvitationDetails.FIELD_IS_SENT,
                            false
                        )
                        localRepository.save(list)
                    }
            }
            .toCompletable()
    }

    /**
     * This and the three invitation actions below only call the remote side. The stored
     * invitations change only after fetchReceivedHousehold or fetchSentHousehold runs again.
     */
    override fun acceptInvitation(invitationId: String): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.acceptReceivedInvitation(tokenOptional.token, invitationId)
            }
    }

    override fun rejectInvitation(invitationId: String): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.rejectReceivedInvitation(tokenOptional.token, invitationId)
            }
    }

    override fun cancelInvitation(invitationId: String): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.cancelSentInvitation(tokenOptional.token, invitationId)
            }
    }

    override fun updateInvitation(invitationId: String): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.updateInvitation(tokenOptional.token, invitationId)
            }
    }

    /**
     * Mirrors fetchReceivedHousehold but sets isSent to true, so each fetch replaces only its own
     * half of the shared invitation table.
     */
    override fun fetchSentHousehold(): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMap { tokenOptional ->
                remoteRepository.getSentHousehold(tokenOptional.token)
                    .map { list ->
                        list.forEach {
                            it.isSent = true
                            it.expirationDate?.let { date -> it.expirationDateLong = DateTime(date).millis }

                        }

                        list
                    }
                    .observeOn(Schedulers.from(threadExecutor))
                    .map { list ->
                        localRepository.deleteNotExistingIn(
                            list,
                            HouseholdDataContract.HouseholdInvitationDetails::class.java,
                            "id",
                            Architecture.IdFieldType.LONG,
                            HouseholdDataContract.HouseholdInvitationDetails.FIELD_IS_SENT,
                            true
                        )
                        localRepository.save(list)
                    }
            }
            .toCompletable()
    }

    /**
     * Sends the invite request. Nothing is stored locally, so the new invitation appears only
     * after fetchSentHousehold.
     */
    override fun sentHousehold(customer: HouseholdDataContract.Request.SendInviteMember): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.sentHousehold(tokenOptional.token, customer)
            }
    }

    /**
     * Unlike the other invitation actions, this one takes a Long invitation id.
     */
    override fun removeInvitation(invitationId: Long): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.removeInvitation(tokenOptional.token, invitationId)
            }
    }

    /**
     * This and the membership actions below only call the remote side. fetchHouseholdCustomers
     * must run afterwards for the stored members to reflect the change.
     */
    override fun makeAheadOfFamily(id: Long): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.makeAheadOfFamily(tokenOptional.token, id)
            }
    }

    override fun removeFromFamily(id: Long): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.removeFromFamily(tokenOptional.token, id)
            }
    }

    /**
     * Needs no member id. The call uses only the token.
     */
    override fun leaveFamily(): Completable {
        return tokenRepository.getToken()
            .observeOn(Schedulers.io())
            .flatMapCompletable { tokenOptional ->
                remoteRepository.leaveHousehold(tokenOptional.token)
            }
    }
}
