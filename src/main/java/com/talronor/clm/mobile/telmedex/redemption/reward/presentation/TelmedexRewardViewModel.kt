/*
 * Backs the rewards list screen by turning several reactive streams into one immutable view state.
 * Each stream's callback writes its part through state.copy. On construction the init block starts
 * one-shot refresh Completables, subscribes to the data streams for rewards, partners, customer,
 * balance, rating frequency and the rate-dialog flag, and then registers a filter listener. A
 * change to the shared REWARDS filter rebuilds the rewards subscription with the new predicate. A
 * text query narrows the list locally from allRewards. Wishlist, selection and rating actions log
 * analytics events. Every subscription is added to disposables, and the replaceable rewards
 * subscription is also kept in its own field.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation

import android.app.Application

import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebaseEnhancedEventHelper
import com.talronor.clm.mobile.telmedex.balance.TelmedexBalanceContract
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.member.data.model.TelmedexMemberDataContract
import com.talronor.clm.mobile.telmedex.partner.TelmedexPartnerContract
import com.talronor.clm.mobile.telmedex.partner.data.model.TelmedexPartnerDataContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobile.telmedex.util.extension.removeAccents
import com.talronor.clm.mobileapp.core.data.model.Parameter
import com.talronor.clm.mobileapp.core.data.model.error.ApiError
import com.talronor.clm.mobileapp.core.data.model.realm.Attribute
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.domain.synchronize.SynchronizationContract
import com.talronor.clm.mobileapp.core.domain.user.UserContract
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.ErrorResult
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.ClmOptional
import com.talronor.clm.mobileapp.core.util.injector
import com.talronor.clm.mobileapp.member.data.model.CustomerDetails
import com.github.salomonbrys.kodein.instance

import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

/**
 * State type is the rewards list view state, and the public actions come from the reward contract
 * interface.
 */
class TelmedexRewardViewModel(
        override val app: Application
) : TelmedexViewModel<TelmedexRewardContract.TelmedexRewardListViewState>(app), TelmedexRewardContract.TelmedexRewardViewModel {

    /**
     * Holds the live rewards subscription so that refreshObserverAndGetRewards can dispose it
     * before it subscribes again with a new predicate.
     */
    private var rewardDisposable: Disposable? = null
    private val firebase: TelmedexFirebase = app.injector.instance()
    private val firebaseEnhancedEventHelper: TelmedexFirebaseEnhancedEventHelper = app.injector.instance()
    private val userUseCase: UserContract.UserUseCase = app.injector.instance()
    private val useCase: TelmedexRewardContract.TelmedexRewardUseCase = app.injector.instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector.instance()
    private val partnerUseCase: TelmedexPartnerContract.TelmedexPartnerUseCase = app.injector.instance()
    private val balanceUseCase: TelmedexBalanceContract.TelmedexBalanceUseCase = app.injector.instance()
    private val synchronizationUseCase: SynchronizationContract.SynchronizationUseCase = app.injector.instance()
    /**
     * A named BehaviorSubject taken from the injector. It replays its latest value to each new
     * subscriber, so showAppRatingDialog has to reset it after use.
     */
    private val showRateDialogInRewardsChange: BehaviorSubject<Boolean> = app.injector.instance("ShowRateDialogInRewardsBehavior")
    private var listener: FilterListener?=null

    /**
     * The update calls only run Completables and never write state here. State changes come from
     * the observer callbacks of the other calls.
     */
    init {
        getParameters()
        updateRewardCategory()
        refreshObserverAndGetRewards()
        updateCustomer()
        getCustomerBalance()
        updatePartners()
        getPartners()
        showAppRatingDialog()

        // Kept in a field so that onCleared can unregister this exact instance.
        listener = FilterListener()
        addFilterListener(FilterType.REWARDS, listener!!)
    }

    override fun getDefaultViewState(): TelmedexRewardContract.TelmedexRewardListViewState {

        // Login status is read once, when the default state is built. userIsLogged reads it live
        // instead.
        return TelmedexRewardContract.TelmedexRewardListViewState(isLogged = userUseCase.isLogged())
    }

    private fun updateRewardCategory() {
        useCase
                .updateRewardsCategory()
                .subscribeWith(ViewModelCompletableObserver(
                        this,
                        "updateRewardsCategory",
                        CommonConfig.SHOW_ERROR
                ))
                .addTo(disposables)
    }

    override fun updateRewards() {
        useCase
                .updateRewards()
                .subscribeWith(ViewModelCompletableObserver(this, "updateRewards", CommonConfig.SHOW_ERROR))
                .addTo(disposables)
    }

    override fun refreshObserverAndGetRewards() {
        // Read before subscribing, so every emission of this subscription reports the count that
        // was active when it was made. It is 0 when no REWARDS filter is registered.
        val filterCount = filterSingleton.filters[FilterType.REWARDS]?.getActiveFilterCount() ?: 0

        // Without this dispose, a stream with the old predicate would go on overwriting
        // rewardsList alongside the new one.
        rewardDisposable?.dispose()
        // the view item list event is logged only for the first emitted list
        var isItemViewListEventLogged=false
        rewardDisposable = useCase
                .observeRewardsWithPrice(
                        "",
                        filterSingleton.filters[FilterType.REWARDS]?.getPredicate()
                )
                .subscribeWith(
                        ViewModelObserver<List<TelmedexRewardContract.TelmedexRewardWithPrice>>(this, showError = CommonConfig.SHOW_ERROR) { list ->
                            state = state.copy(
                                    rewardsList = list,
                                    allRewards = list,
                                    activeFilter = filterCount
                            )
                            // The flag is local to each call, so every filter change that
                            // resubscribes logs the event again for its first list.
                            if(!isItemViewListEventLogged) {
                                firebaseEnhancedEventHelper.logViewItemListEvent(list.map { it.reward }, screenName)
                                isItemViewListEventLogged=true
                            }
                        }
                )

        disposables.add(rewardDisposable!!)
    }

    override fun logFirebaseSelectItemEvent(rewardCode: String) {

        // Searches the shown rewardsList, not allRewards. first throws NoSuchElementException if
        // the code is not in the current, possibly text-filtered, list.
        val telmedexRewardWithPrice = state.rewardsList.first { it.reward.code == rewardCode }
        firebaseEnhancedEventHelper.logSelectItemEvent(telmedexRewardWithPrice.reward,screenName)
    }

    override fun logFirebaseRatingPopupEvents(eventName: CLMFirebase.StandardEvents) {
        // Every rating popup event is tagged with the reward-redeem journey value.
        firebase.log(eventName,CLMFirebase.Parameters.JOURNEY,CLMFirebase.Journey.REWARD_REDEEM.value)
    }

    override fun userIsLogged(): Boolean = userUseCase.isLogged()

    private fun updateCustomer() {
        memberUseCase
            .updateCustomer(true)
            .subscribeWith(ViewModelCompletableObserver(this, showError = CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun updatePartners() {
        partnerUseCase
            .updatePartners()
            .subscribeWith(ViewModelCompletableObserver(this,"updatePartners", CommonConfig.SHOW_ERROR))
            .addTo(disposables)
    }

    private fun getPartners() {
        partnerUseCase
            .getPartners()
            .subscribeWith(ViewModelObserver<List<TelmedexPartnerDataContract.TelmedexPartner>>(this, "getPartners", CommonConfig.SHOW_ERROR) { list ->
                state = state.copy(partners = list)
            })
            .addTo(disposables)
    }

    private fun getCustomerBalance() {
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver<ClmOptional<CustomerDetails>>(this, "getCustomer", CommonConfig.SHOW_ERROR) { clmOptional ->
                clmOptional.value?.let {customer ->
                    val attributes = arrayListOf<com.talronor.clm.mobileapp.core.data.model.Attribute>().also {
                        // Only code and value are copied from each customer attribute into a new
                        // list. editAttribute later works on this list.
                        customer.attributes.forEach { attribute ->
                            it.add(Attribute(code = attribute.code, value = attribute.value))
                        }
                    }
                    // The customer is expected to be an TelmedexCustomerDetails; any other subtype
                    // throws here.
                    state = state.copy(customerDetails = customer as TelmedexMemberDataContract.TelmedexCustomerDetails, attributes = attributes)
                }
            })
            .addTo(disposables)

        // A separate stream from the customer one, so totalPoints and customerDetails can arrive
        // in either order.
        balanceUseCase.getTotalHouseholdPointsBalance()
            .subscribeWith(ViewModelObserver<Long>(this, "getTotalHouseholdPointsBalance", CommonConfig.SHOW_ERROR) { points ->
                state = state.copy(totalPoints = points)
            })
            .addTo(disposables)
    }

    override fun filterRewards(query: String) {
        val queryWithoutAccents = query.removeAccents()
        // Filtering always starts from allRewards, not the shown list, so each query is
        // independent. An empty query matches every reward and restores the full list. Both the
        // query and the reward fields have accents removed.
        val filteredList = state.allRewards.filterTo(ArrayList()) {
            // A reward matches if any one of its four fields contains the query,
            // case-insensitively. For example, query "gift" matches a typeName of "Gift Card" even
            // when name and description do not contain it.
            it.reward.name.removeAccents().contains(queryWithoutAccents, ignoreCase = true)
                    || it.reward.statusName.removeAccents().contains(queryWithoutAccents, ignoreCase = true)
                    || it.reward.typeName.removeAccents().contains(queryWithoutAccents, ignoreCase = true)
                    || it.reward.description.removeAccents().contains(queryWithoutAccents, ignoreCase = true)
        }
        // Only rewardsList is replaced. The next emission from the rewards stream resets
        // rewardsList to the full list, which drops the text filter until filterRewards runs
        // again.
        state = state.copy(rewardsList = filteredList)
    }

    /**
     * The state is not changed here. Any wishlist change must reach the screen through the rewards
     * stream.
     */
    override fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean) {
        useCase
            .setRewardInWishlist(rewardCode, addToWishlist)
            .subscribeWith(
                object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        // Logged only after the server call succeeds, with the brand name looked
                        // up in allRewards.
                        firebase.log(selectEventType(addToWishlist), CLMFirebase.Parameters.BRAND_NAME, getPartnerNameEN(rewardCode))
                    }

                    override fun onError(error: Throwable) {
                        // When the API reports that the reward is already wishlisted, this is not
                        // shown as an error. The reward's details are refreshed silently instead.
                        if (error is ApiError) {
                            when (error.error) {
                                "REWARD_ALREADY_ON_WISHLIST" -> refreshReward(rewardCode)
                                else -> postEvent(ErrorResult(error))
                            }
                        } else {
                            postEvent(ErrorResult(error))
                        }
                    }
                }
            )
            .addTo(disposables)
    }

    private fun selectEventType(addToWishlist: Boolean): CLMFirebase.StandardEvents =
        if (addToWishlist) CLMFirebase.StandardEvents.ADD_TO_WISHLIST else CLMFirebase.StandardEvents.REMOVE_FROM_WISHLIST

    private fun getPartnerNameEN(rewardCode: String): String {
        // If no reward has this code, the chain yields null, and toString turns it into the string
        // "null".
        return state.allRewards.firstOrNull { it.reward.code == rewardCode }?.reward?.partnerNameEN.toString()
    }

    /**
     * Public and silent on errors (showError = false). It is used as the recovery path for the
     * already-on-wishlist case.
     */
    fun refreshReward(rewardCode: String) {
        useCase.updateRewardDetails(rewardCode)
                .subscribeWith(ViewModelCompletableObserver(this, showError = false))
                .addTo(disposables)
    }

    override fun onCleared() {
        // Ends the rewards stream and unregisters the listener before the base class clears up.
        // Without the unregister, a later filter change could call refreshObserverAndGetRewards on
        // a cleared ViewModel.
        rewardDisposable?.dispose()
        listener?.let {
            removeFilterListener(FilterType.REWARDS,it)
        }
        super.onCleared()
    }

    private fun getParameters(){
        synchronizationUseCase
                .getParameter("MA_RATING_POPUP_FREQUENCY")
                .subscribeWith(ViewModelObserver<ClmOptional<Parameter>>(this, showError = CommonConfig.SHOW_ERROR) { clmOptional ->
                    clmOptional.value?.let {
                        // The parameter's value is parsed with toInt, so a value that is not a
                        // whole number throws inside this callback. If the parameter is absent,
                        // the default state value stays.
                        state = state.copy(ratingPopupFrequency = it.value.toInt())
                    }
                })
                .addTo(disposables)
    }

    override fun editAttribute(attribute: com.talronor.clm.mobileapp.core.data.model.Attribute) {
        // a copy of the current attribute list is updated, replacing the entry with the same code
        val newAttributes = ArrayList(state.attributes)
        // Replaces any entry with the same code. The new entry is appended at the end, so the list
        // order can change. With a code not yet present, this simply adds the entry.
        newAttributes.removeAll { element -> element.code == attribute.code }
        newAttributes.add(attribute)
        // The state is updated only when the edit succeeds. On failure the screen keeps the
        // previous attributes, and no error is shown.
        memberUseCase
            .editAttributes(newAttributes)
            .subscribeWith(ViewModelCompletableObserver(this, showError = false) {
                state = state.copy(attributes = newAttributes)
            })
            .addTo(disposables)
    }

    private fun showAppRatingDialog() {
        showRateDialogInRewardsChange
                .subscribe { showRateDialog ->
                    if(showRateDialog){
                        // Setting the shared subject back to false uses up the request. Otherwise
                        // its replayed true would open the dialog again for every later
                        // subscriber. This call re-enters the callback with false, and the if
                        // ignores it.
                        showRateDialogInRewardsChange.onNext(false)
                        // showRateDialog in the state stays true. Clearing it is left to whatever
                        // reads the state.
                        state = state.copy(showRateDialog = showRateDialog)
                    }
                }
                .addTo(disposables)
    }

    /**
     * An inner class, so that it can reach this ViewModel's refreshObserverAndGetRewards. Each
     * filter change rebuilds the rewards subscription with the current predicate and count.
     */
    inner class FilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() {
            refreshObserverAndGetRewards()
        }

    }

}
