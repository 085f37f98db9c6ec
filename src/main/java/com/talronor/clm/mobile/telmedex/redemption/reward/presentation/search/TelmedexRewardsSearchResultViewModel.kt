/*
 * Drives a rewards search results screen. On creation it puts the query in the view state,
 * subscribes to the priced rewards stream narrowed by the current REWARDS filter predicate, and
 * registers a listener that resubscribes whenever that filter changes. It also loads the
 * customer's points balance and logs a search-result view event. Each emission replaces part of
 * the view state through copy. Wishlist toggles go through the reward use case and log an add or
 * remove event named after the matching reward's partner.
 */
package com.talronor.clm.mobile.telmedex.redemption.reward.presentation.search

import android.app.Application
import com.talronor.clm.mobile.telmedex.TelmedexViewModel
import com.talronor.clm.mobile.telmedex.R
import com.talronor.clm.mobile.telmedex.analytics.TelmedexFirebase
import com.talronor.clm.mobile.telmedex.config.CommonConfig
import com.talronor.clm.mobile.telmedex.member.TelmedexMemberContract
import com.talronor.clm.mobile.telmedex.redemption.reward.TelmedexRewardContract
import com.talronor.clm.mobileapp.core.domain.analytics.CLMFirebase
import com.talronor.clm.mobileapp.core.presentation.BaseViewModel
import com.talronor.clm.mobileapp.core.presentation.FilterType
import com.talronor.clm.mobileapp.core.presentation.ViewModelCompletableObserver
import com.talronor.clm.mobileapp.core.presentation.ViewModelObserver
import com.talronor.clm.mobileapp.core.util.injector
import com.github.salomonbrys.kodein.instance
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class TelmedexRewardsSearchResultViewModel(
    override val app: Application,
    override val query: String
) : TelmedexViewModel<TelmedexRewardContract.TelmedexRewardsSearchResultViewState>(app),
    TelmedexRewardContract.TelmedexRewardsSearchResultViewModel {

    /**
     * Holds the current rewards subscription, so a filter change can dispose it before a new one
     * starts.
     */
    private var rewardsDisposable: Disposable? = null
    private val firebase: TelmedexFirebase = app.injector().instance()
    private val rewardUseCase: TelmedexRewardContract.TelmedexRewardUseCase = app.injector().instance()
    private val memberUseCase: TelmedexMemberContract.TelmedexMemberUseCase = app.injector().instance()
    private var rewardsListener: RewardsSearchFilterListener? = null

    init {
        state = state.copy(query = query)
        refreshObserverAndGetRewards()
        rewardsListener = RewardsSearchFilterListener()
        // The listener is registered after the first load, so the initial list comes from the
        // direct call above, not from a filter callback.
        addFilterListener(FilterType.REWARDS, rewardsListener!!)
        getCustomerBalance()

        firebase.log(
            CLMFirebase.StandardEvents.VIEW_SEARCH_RESULT, mapOf(
            CLMFirebase.Parameters.SEARCH_TERM to query,
            CLMFirebase.Parameters.SCREEN_NAME to screenName
        ))
    }

    private fun refreshObserverAndGetRewards() {
        // Disposing first stops emissions under the old predicate from overwriting state after the
        // filter changes.
        rewardsDisposable?.dispose()
        // Captured once per subscription, so every emission of this stream reports the same count;
        // no REWARDS filter gives 0.
        val filtersApplied = (filterSingleton.filters[FilterType.REWARDS])?.activeFilterCount ?: 0
        rewardsDisposable = rewardUseCase.observeRewardsWithPrice("", filterSingleton.filters[FilterType.REWARDS]?.predicate)
            .subscribeWith(ViewModelObserver(this, onNext = { response ->
                state = state.copy(rewards = response, filterAmount = filtersApplied)
            }))
        // Also tracked in disposables, so clearing the base disposables ends it even if onCleared
        // is not the path taken.
        disposables.add(rewardsDisposable!!)
    }

    private fun getCustomerBalance() {
        memberUseCase.getCustomer()
            .subscribeWith(ViewModelObserver(this, showError = CommonConfig.SHOW_ERROR, onNext = { customer ->
                val details = customer.value
                if (details != null) {
                    // The balance pairs mainPointsBalance with the localized points sign.
                    state = state.copy(balance = TelmedexRewardContract.TelmedexPrice(details.mainPointsBalance, app.getString(R.string.labels_core_common_pointsSign)))
                } else {
                    // A customer with no details shows a balance of 0 rather than leaving balance
                    // unset.
                    state = state.copy(balance = TelmedexRewardContract.TelmedexPrice(0, app.getString(R.string.labels_core_common_pointsSign)))
                }
            }))
            .addTo(disposables)
    }

    override fun onAddToWishlistClicked(rewardCode: String, addToWishlist: Boolean) {
        // The analytics event is logged only in onComplete, so a failed wishlist update logs
        // nothing.
        rewardUseCase.setRewardInWishlist(rewardCode, addToWishlist)
            .subscribeWith(ViewModelCompletableObserver(this, onComplete = {
                firebase.log(selectEventType(addToWishlist), CLMFirebase.Parameters.BRAND_NAME, getPartnerNameEN(rewardCode))
            }))
            .addTo(disposables)
    }

    private fun selectEventType(addToWishlist: Boolean): CLMFirebase.StandardEvents {
        return if (addToWishlist) CLMFirebase.StandardEvents.ADD_TO_WISHLIST
        else CLMFirebase.StandardEvents.REMOVE_FROM_WISHLIST
    }

    private fun getPartnerNameEN(rewardCode: String): String {
        // With no reward matching rewardCode, the safe calls give null, and toString turns that
        // into the text "null".
        return state.rewards.firstOrNull { it.reward.code == rewardCode }?.reward?.partnerNameEN.toString()
    }

    override fun onCleared() {
        rewardsDisposable?.dispose()
        // Unregistering stops later filter changes from calling refreshObserverAndGetRewards on
        // this cleared instance.
        rewardsListener?.let { removeFilterListener(FilterType.REWARDS, it) }
        super.onCleared()
    }

    override fun getDefaultViewState() = TelmedexRewardContract.TelmedexRewardsSearchResultViewState()

    /**
     * Declared inner so it can call the enclosing view model's private refresh method.
     */
    inner class RewardsSearchFilterListener : BaseViewModel.FilterChangeListener {
        override fun onFilterChanged() = refreshObserverAndGetRewards()
    }
}
