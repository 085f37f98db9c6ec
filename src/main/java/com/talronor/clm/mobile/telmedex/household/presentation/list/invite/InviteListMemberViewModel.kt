/*
 * Keeps the household invitation screen's view state in step with several use-case streams: the
 * relationship dictionary, the received and sent invitations, the household account and the member
 * list. All subscriptions are opened in init and added to disposables. Each emission copies the
 * current state with only its own fields replaced, so the streams can arrive in any order. The
 * remove, accept and reject actions each run one combined use-case completable, and on error they
 * re-run both invitation fetches.
 */
package com.talronor.clm.mobile.telmedex.household.presentation.list.invite

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.household.HouseholdContract
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract.Account
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract.HouseholdCustomer
import com.talronor.clm.mobile.telmedex.household.data.model.HouseholdDataContract.HouseholdInvitationDetails
import com.talronor.clm.mobileapp.core.data.model.Dictionary
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo

class InviteListMemberViewModel(app: Application) : TelmedexViewModel<HouseholdContract.InviteListViewState>(app), HouseholdContract.InviteListMemberViewModel {

    private val familyUseCase: HouseholdContract.HouseholdUseCase =
            injector(app).instance()

    private val parameterUseCase: SynchronizationContract.SynchronizationUseCase =
            injector(app).instance()

    init {
        parameterUseCase.getDictionary(HouseholdCustomer.HOUSEHOLD_RELATIONSHIP_TYPES)
            .subscribeWith(ViewModelObserver<List<Dictionary>>(this, "getDictionary(${HouseholdCustomer.HOUSEHOLD_RELATIONSHIP_TYPES})", CommonConfig.SHOW_ERROR) { dictionaries ->
                setState(state.copy(relationshipDictionary = dictionaries))
            })
            .addTo(disposables)

        // Starts both invitation fetches once, at creation. The received and sent lists in the
        // state are set only by the two get streams below, never by these completables.
        fetchReceivedAndSentInvitations()

        familyUseCase.getReceivedHousehold()
            .subscribeWith(ViewModelObserver<List<HouseholdInvitationDetails>>(this, "getReceivedHousehold()", CommonConfig.SHOW_ERROR) { householdInvitationDetails ->
                setState(state.copy(listReceived = householdInvitationDetails))
            })
            .addTo(disposables)

        familyUseCase.getSentHousehold()
            .subscribeWith(ViewModelObserver<List<HouseholdInvitationDetails>>(this, "getSentHousehold()", CommonConfig.SHOW_ERROR) { householdInvitationDetails ->
                setState(state.copy(listSent = householdInvitationDetails))
            })
            .addTo(disposables)


        familyUseCase.getHouseholdAccount()
            .subscribeWith(ViewModelObserver<ClmOptional<Account>>(this, "getHouseholdAccount()", CommonConfig.SHOW_ERROR) { optionalAccount ->
                optionalAccount.value?.let {
                    setState(state.copy(account = it))
                }
            })
            .addTo(disposables)

        // The owner goes first, the other members follow sorted by first and last name
        Observable.combineLatest(familyUseCase.getHouseholdCustomersForMemberList(),familyUseCase.getHouseholdAccount(), BiFunction<List<HouseholdCustomer>,ClmOptional<Account>,Pair<List<HouseholdCustomer>,ClmOptional<Account>> >
        { users, account ->
            Pair(users,account)
        }).subscribeWith(ViewModelObserver<Pair<List<HouseholdCustomer>, ClmOptional<Account>>>(this, showError = CommonConfig.SHOW_ERROR) { (listCust,account) ->
            account.value?.run {
                // combineLatest emits only after both sources have emitted at least once. If the
                // account optional is empty, that customer list is dropped and the state keeps its
                // old customers.
                val temporaryList: MutableList<HouseholdCustomer> = mutableListOf()
                // The owner is the first customer whose id equals the account's ownerCustomerId.
                // If no customer matches, the whole list is only sorted.
                val ownerAccount : HouseholdCustomer? = listCust.firstOrNull{ customer ->
                    customer.id == this.ownerCustomerId
                }

                val filteredList = listCust.toMutableList()
                ownerAccount?.let {
                    // Removing the owner from the copy keeps them from appearing twice. For
                    // example, with customers [Zoe, Adam (owner), Bob], the result is [Adam, Bob,
                    // Zoe].
                    filteredList.remove(it)
                    temporaryList.add(it)
                }
                // Customers are sorted by firstName, and lastName breaks ties between equal first
                // names.
                temporaryList.addAll(filteredList.sortedWith(compareBy(HouseholdCustomer::firstName,HouseholdCustomer::lastName)))
                val finalList = temporaryList.toList()
                // The account is written again here together with the customers, so both fields
                // come from the same combined emission.
                setState(state.copy( customers = finalList, account = this ))
            }

        }).addTo(disposables)
    }


    /**
     * The two completables run independently, so a failure in one does not stop the other. Each
     * failure is reported through its own observer label.
     */
    override fun fetchReceivedAndSentInvitations() {
        familyUseCase.fetchReceivedHousehold()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchReceivedAndSentInvitations()", CommonConfig.SHOW_ERROR))
            .addTo(disposables)

        familyUseCase.fetchSentHousehold()
            .subscribeWith(ViewModelCompletableObserver(this, "fetchSentHousehold()", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    /**
     * This is the empty state in use before any stream has emitted.
     */
    override fun getDefaultViewState(): HouseholdContract.InviteListViewState {
        return HouseholdContract.InviteListViewState()
    }

    override fun removeSent(idSent: Long) {
        // doOnError starts the refetch before the observer receives the error, so the error is
        // still reported.
        familyUseCase.removeInvitationAndFetchSentHousehold(idSent)
            .doOnError { fetchReceivedAndSentInvitations() }
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)
    }

    override fun acceptReceived(idReceive: Long) {
        // The use case takes the invitation id as a string, so the Long is converted first.
        familyUseCase.acceptInvitationAndFetchReceivedHouseholdAndFetchSentHouseholdAndFetchHouseholdCustomers(idReceive.toString())
            .doOnError { fetchReceivedAndSentInvitations() }
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)

    }

    override fun rejectReceived(idReceive: Long) {
        // Only the received list is fetched after a rejection, but an error still re-runs both
        // fetches.
        familyUseCase.rejectInvitationAndFetchReceivedHousehold(idReceive.toString())
            .doOnError { fetchReceivedAndSentInvitations() }
            .subscribeWith(ViewModelCompletableObserver(this))
            .addTo(disposables)

    }

}
